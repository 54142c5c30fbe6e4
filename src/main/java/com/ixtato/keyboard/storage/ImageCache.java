/*
 * Keeps the keyboard theme images: each KeyImage's bitmap is stored as a compressed blob in the
 * picture table under its key, copied to and from backup files, and held in memory in the
 * KeyImage's bitmap field. getImage finds the KeyImage through imagesByName and reads its row with
 * loadFromDatabase, which shrinks oversized images and writes them back. reloadAll imports backup
 * files into the database, and saveToFiles exports the images to files. The background uses JPEG
 * and every other image uses PNG.
 */
package com.ixtato.keyboard.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtato.cache.BackgroundCache;
import com.ixtato.config.ColorUtil;
import com.ixtato.emoji.FileUtils;
import com.ixtato.emoji.KeyLabelRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ImageCache {

    private static ImageCache instance;
    public static Map imagesByName = KeyImage.buildIndex();
    StyleDbHelper dbHelper;

    public ImageCache(Context context) {
        dbHelper = new StyleDbHelper(context);
    }

    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * context.
     */
    public static ImageCache getInstance(Context context) {
        if (instance != null)
            return instance;
        else {
            instance = new ImageCache(context);
            return instance;
        }
    }

    /**
     * Drops each in-memory bitmap so the next getImage rereads the row and, for non-background
     * images, tints it again.
     */
    public static void clearCache() {
        for (KeyImage keyImage : KeyImage.allImages) {
            keyImage.bitmap = null;
        }
    }

    /**
     * Nothing happens unless FileUtils.ensureBackupDir returns true. Images without a backup file
     * keep their rows; the bitmaps decoded here are dropped afterwards, so later reads come from
     * the stored rows.
     */
    public final void reloadAll() {
        if (FileUtils.ensureBackupDir()) {
            for (KeyImage keyImage : KeyImage.allImages) {
                String filePath = keyImage.getFilePath();
                loadFromFile(keyImage, filePath);
            }
            clearCache();
            BackgroundCache.clearAll();
        }
    }

    /**
     * Non-background images pass through getImage, so their files hold the tinted bitmap. An
     * IOException ends the loop, and the images after it are not written.
     */
    public final void saveToFiles() {
        try {
            if (FileUtils.ensureBackupDir()) {
                for (KeyImage keyImage : KeyImage.allImages) {
                    String key = keyImage.key;
                    Bitmap bitmap = getImage(key);
                    Bitmap.CompressFormat compressFormat = getCompressFormat(keyImage);
                    if (bitmap != null) {
                        File file = new File(keyImage.getFilePath());
                        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                        bitmap.compress(compressFormat, 100, fileOutputStream);
                        fileOutputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown key. The background is reread from the database on every call;
     * any other image is tinted once and cached until clearCache.
     */
    public final Bitmap getImage(String input) {
        //万一没有做映射表
        KeyImage keyImage = (KeyImage) imagesByName.get(input);
        if (keyImage == null) {
            return null;
        } else {
            if (isBackground(keyImage)) {
                return loadFromDatabase(keyImage);
            } else {
                // 对每个标题的图片进行颜色过滤
                if (keyImage.bitmap == null) {
                    Bitmap bitmap = loadFromDatabase(keyImage);
                    keyImage.bitmap = KeyLabelRenderer.tintBitmap(bitmap, ColorUtil.applyAlphaScale(8));
                }
                return keyImage.bitmap;
            }
        }
    }

    private static boolean isBackground(KeyImage keyImage) {
        return keyImage == KeyImage.background;
    }

    /**
     * With no matching row, the bitmap field is left as it was and that value is returned. The
     * write-back needs width and height both above 1080: a 1200x1500 image is shrunk and
     * rewritten, while a 1000x1500 one is returned as read.
     */
    private Bitmap loadFromDatabase(KeyImage keyImage) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select content from picture where key = " + "'" + keyImage.key + "';", null);
        if (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            cursor.close();
            db.close();
            keyImage.bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            // Only an image that shrinkIfTooLarge shrinks is written back, so a later load reads
            // the smaller version.
            if (keyImage.bitmap.getWidth() > 1080 && keyImage.bitmap.getHeight() > 1080) {
                shrinkIfTooLarge(keyImage);
                saveToDatabase(keyImage);
            }
        } else {
            cursor.close();
        }
        db.close();
        return keyImage.bitmap;
    }

    /**
     * Keeps one row per key by updating an existing row or inserting a new one; a null bitmap
     * writes nothing.
     */
    private void saveToDatabase(KeyImage keyImage) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (keyImage.bitmap != null) {
            Cursor cursor = db.rawQuery("select key from picture" + " where key ='" + keyImage.key + "';", null);
            boolean isUpdate = cursor.moveToNext();
            cursor.close();
            if (isUpdate) {
                db.update("picture", toContentValues(keyImage), "key = " + "'" + keyImage.key + "'", null);
            } else {
                db.insert("picture", null, toContentValues(keyImage));
            }
        }
    }

    private static ContentValues toContentValues(KeyImage keyImage) {
        Bitmap.CompressFormat compressFormat = getCompressFormat(keyImage);
        ContentValues values = new ContentValues();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        keyImage.bitmap.compress(compressFormat, 100, bos);
        values.put("key", keyImage.key);
        values.put("content", bos.toByteArray());
        return values;
    }

    private static Bitmap.CompressFormat getCompressFormat(KeyImage keyImage) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        if (isBackground(keyImage))
            compressFormat = Bitmap.CompressFormat.JPEG;
        return compressFormat;
    }

    /**
     * A missing file leaves the bitmap field unchanged; a file that fails to decode sets it to
     * null and stores nothing.
     */
    public final void loadFromFile(KeyImage keyImage, String backupPath) {
        File file = new File(backupPath);
        if (file.exists()) {
            keyImage.bitmap = BitmapFactory.decodeFile(backupPath);
            if (keyImage.bitmap != null) {
                shrinkIfTooLarge(keyImage);
                saveToDatabase(keyImage);
            }
        }
    }

    /**
     * Only the height is checked: a 1920-high bitmap is replaced by the normalized one and the old
     * one is recycled, while a 1080-high one is kept.
     */
    private static void shrinkIfTooLarge(KeyImage keyImage) {
        Bitmap bitmap = keyImage.bitmap;
        int height = bitmap.getHeight();
        if (height > 1080) {
            bitmap = KeyLabelRenderer.normalizeBitmap(bitmap);
            keyImage.bitmap.recycle();
            keyImage.bitmap = bitmap;
        }
    }
}
