/*
 * File helpers for the input method: a fixed backup folder on external storage, stream-to-file
 * copying, reading a raw resource or a UTF-8 stream, and appending text to files in the backup
 * folder. appendToFile and ErrorReporter call ensureBackupDir before they open files there.
 * Failures are printed or logged and turned into false, empty or partial results rather than
 * thrown.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 关于文件操作的一些小工具<br/>
 *
 */
public final class FileUtils {

    /**
     * 备份文件夹
     */
    public static final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "岁寒输入法词库备份文件夹";

    /**
     * Path under backupDir; ensureBackupDir creates only backupDir, not this folder.
     */
    public static final String tempDir = backupDir + "/temp";

    /**
     * 将数据从流中输出到文件
     *
     * @param sourceStream a {@link java.io.InputStream} object.
     * @param targetFile   a {@link java.io.File} object.
     */
    public static boolean copyStream(InputStream sourceStream, File targetFile) {
        byte[] buffer = new byte[1024];
        // Both streams are closed on every path; false tells the caller the copy failed.
        try (sourceStream; FileOutputStream output = new FileOutputStream(targetFile)) {
            int len = 0;
            while ((len = sourceStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readRawResource(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        // All content must fit in this 100 KB buffer; a larger resource makes put throw
        // BufferOverflowException, which the IOException handler does not catch.
        ByteBuffer buf = ByteBuffer.allocate(1024 * 100);
        // 读取缓存区
        byte[] bufb = new byte[1024];

        // 基本的流操作
        try {
            // 标识读完的变量
            int r;
            //当r等于-1时,表示d读取完毕
            while ((r = is.read(bufb)) != -1) {
                buf.put(bufb, 0, r);
            }
            is.close();
        } catch (IOException e) {
            // On a read error the bytes read so far are still returned.
            e.printStackTrace();
        }
        // Built from the bytes read, using the platform default charset.
        return new String(buf.array(), 0, buf.position());
    }

    public static boolean ensureBackupDir() {
        File dir = new File(backupDir);
        // mkdir creates only the last folder, so the parent folder must already exist; the result
        // is true when the folder exists or was made.
        return dir.exists() || dir.mkdir();
    }

    /**
     * Appends to a file in the backup folder. It returns false when the write fails.
     */
    public static boolean appendToFile(String fileName, String content) {
        ensureBackupDir();
        File target = new File(backupDir, fileName);
        try {
            // Append mode: content is added after whatever the file already holds, with no
            // separator.
            FileWriter fw = new FileWriter(target, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static Vector readLines(InputStream is) {
        try {
            // Lines are decoded as UTF-8 and stored without terminators in a raw Vector; on
            // IOException the error is logged and an empty Vector is returned, the same result as
            // an empty stream.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            Vector lines = new Vector();
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
            br.close();
            return lines;
        } catch (IOException e) {
            ErrorReporter.logError(e);
            return new Vector();
        }
    }
}
