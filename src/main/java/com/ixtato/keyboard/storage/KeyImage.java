/*
 * Defines the fixed set of theme images as static instances. Each has a key, used for database
 * rows and lookups, and a file name for its backup PNG. The mutable bitmap field is shared state
 * that ImageCache fills and clears. allImages lists all 24 instances, and buildIndex maps each key
 * to its instance.
 */
package com.ixtato.keyboard.storage;

import android.graphics.Bitmap;

import com.ixtato.emoji.FileUtils;

import java.io.File;
import java.util.Hashtable;

/**
 * 在这个类中主要提供显示图片相关的方法
 */
public final class KeyImage {

    public final static KeyImage background = new KeyImage("background", "背景图");
    public final static KeyImage logo = new KeyImage("logo", "图标键图片");
    public final static KeyImage chineseKeyboard = new KeyImage("chinese", "中文键盘图片");
    public final static KeyImage englishKeyboard = new KeyImage("english", "英文键盘图片");
    public final static KeyImage symbolKeyboard = new KeyImage("symbol", "符号键盘图片");
    public final static KeyImage smileKeyboard = new KeyImage("smile", "颜文字键盘图片");
    public final static KeyImage emojiKeyboard = new KeyImage("emoji", "emoji键盘图片");
    public final static KeyImage numberKeyboard = new KeyImage("number", "数字键盘图片");
    public final static KeyImage spaceKey = new KeyImage("space", "空格键图片");
    public final static KeyImage enterKey = new KeyImage("enter", "回车键图片");
    public final static KeyImage deleteKey = new KeyImage("delete", "删除键图片");
    public final static KeyImage returnKey = new KeyImage("return", "返回键图片");
    public final static KeyImage shiftKey = new KeyImage("shift", "大小写切换键图片");
    public final static KeyImage previousKey = new KeyImage("previous", "向前键图片");
    public final static KeyImage nextKey = new KeyImage("next", "向后键图片");
    public final static KeyImage upKey = new KeyImage("up", "向上键图片");
    public final static KeyImage downKey = new KeyImage("down", "向下键图片");
    public final static KeyImage choiceKey = new KeyImage("choice", "确定键图片");
    public final static KeyImage chineseButtonBackground = new KeyImage("chineseButtonBackground", "中文键底纹");
    public final static KeyImage englishButtonBackground = new KeyImage("englishButtonBackground", "英文键底纹");
    public final static KeyImage symbolButtonBackground = new KeyImage("symbolButtonBackground", "符号键底纹");
    public final static KeyImage smileButtonBackground = new KeyImage("smileButtonBackground", "颜文字键底纹");
    public final static KeyImage numberButtonBackground = new KeyImage("numberButtonBackground", "数字键底纹");
    public final static KeyImage wordButtonBackground = new KeyImage("wordButtonBackground", "候选词底纹");
    /**
     * Must follow the constants above: static fields initialize in textual order, so declaring
     * this earlier would fill the array with nulls. ImageCache and buildIndex iterate this array,
     * so a new image needs an entry here as well as a constant.
     */
    static KeyImage[] allImages = new KeyImage[]{
            background, logo, chineseKeyboard, englishKeyboard, symbolKeyboard, smileKeyboard, emojiKeyboard, numberKeyboard, spaceKey, enterKey,
            deleteKey, returnKey, shiftKey, previousKey, nextKey,
            upKey, downKey, choiceKey, chineseButtonBackground,
            englishButtonBackground, symbolButtonBackground, smileButtonBackground, numberButtonBackground, wordButtonBackground,
    };
    public Bitmap bitmap;
    public String key;
    private String fileName;

    private KeyImage(String key, String fileName) {
        this.key = key;
        this.fileName = fileName;
    }

    /**
     * The capacity of 21 is only a starting size; the table grows to hold all 24 entries. Keys
     * must be distinct, since a repeated key would replace the earlier instance.
     */
    public static Hashtable buildIndex() {
        Hashtable hashtable = new Hashtable(21);
        for (int i = 0; i < allImages.length; ++i) {
            final KeyImage keyImage = allImages[i];
            hashtable.put(keyImage.key, keyImage);
        }
        return hashtable;
    }

    /**
     * For example, spaceKey resolves to the backup directory, a separator and "空格键图片.png". The
     * background also gets a .png name, though its database row is JPEG.
     */
    public final String getFilePath() {
        return FileUtils.backupDir + File.separator + fileName + ".png";
    }
}
