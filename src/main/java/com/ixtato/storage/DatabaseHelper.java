/*
 * Base helper for the app's SQLite files: it opens the database whose file name a DatabaseSpec
 * gives and copies that file to and from a backup directory. exportBackup copies the live database
 * file to the spec's archive name in FileUtils.backupDir. importBackup reads that same archive
 * name back through restoreFrom, which copies any given archive onto the database file. Both
 * copies return the result of FileUtils.copyStream.
 */
package com.ixtato.storage;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public Context context = null;

    private int version;

    private DatabaseSpec spec;

    /**
     * The spec's file name is also the SQLiteOpenHelper database name, which ties the opened
     * database to the file the backups copy.
     */
    public DatabaseHelper(Context context, DatabaseSpec spec, int version) {
        super(context, spec.getFileName(), null, version);
        this.spec = spec;
        this.version = version;
        this.context = context;
    }

    /**
     * 导出数据库到备份目录
     */
    public final boolean exportBackup() {

        // Returns false when the database file does not exist yet, the backup directory cannot
        // be made or the copy fails.
        File dictionary = context.getDatabasePath(spec.getFileName());
        if (!dictionary.exists()) {
            return false;
        }
        InputStream inputStream = null;

        if (!FileUtils.ensureBackupDir()) {
            return false;
        }
        // 用户自定义词库或皮肤名
        File backupFile = new File(FileUtils.backupDir, spec.getArchiveName());
        // An archive of the same name is deleted before the new copy is written.
        if (backupFile.exists()) {
            backupFile.delete();
        }
        try {
            inputStream = new FileInputStream(dictionary);
            return FileUtils.copyStream(inputStream, backupFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean importBackup() {
        String backupPath = FileUtils.backupDir + File.separator + spec.getArchiveName();

        return restoreFrom(backupPath);
    }

    /**
     * 恢复词库或皮肤
     */
    public final boolean restoreFrom(String archivePath) {
        // Writes to the spec's file name inside DictionaryInstaller.getDatabaseDir(context).
        // Returns false for a missing archive or a stream that cannot be opened; otherwise it
        // returns copyStream's result.
        InputStream inputStream = null;
        File input = new File(archivePath);
        if (!input.exists()) {
            return false;
        }
        // 复制到数据库目录中
        File target = new File(DictionaryInstaller.getDatabaseDir(context), spec.getFileName());

        try {
            inputStream = new FileInputStream(input);
            return FileUtils.copyStream(inputStream, target);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
