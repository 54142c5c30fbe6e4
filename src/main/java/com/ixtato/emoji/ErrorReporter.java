/*
 * Prints an exception to the console and appends it to a report file in the backup folder, one
 * entry per call: a timestamp line, the stack trace and a blank line.
 */
package com.ixtato.emoji;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 错误报告工具
 *
 */
public final class ErrorReporter {

    /**
     * 记录错误
     *
     * @param e 报出来的错误
     */
    public static void logError(Exception e) {
        e.printStackTrace();
        // The folder is created first so the append can open the file; an IOException that still
        // occurs is only printed.
        FileUtils.ensureBackupDir();
        File f = new File(FileUtils.backupDir, "错误报告.txt");
        try {
            FileWriter fw = new FileWriter(f, true);
            PrintWriter pw = new PrintWriter(fw);
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            pw.write(sdf.format(date) + "\n");
            e.printStackTrace(pw);
            pw.println();
            pw.flush();
            pw.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

}
