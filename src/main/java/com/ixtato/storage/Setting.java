/*
 * Fixed table of setting keys with their defaults. SettingsStore addresses entries by array index,
 * so the order matters; for example, index 9 is fontSize with default 1.0.
 */
package com.ixtato.storage;

/**
 * 键盘各项设置在设置表中的名称及默认值
 *
 */
public final class Setting {

    public static final Setting[] settings = new Setting[] {
            new Setting("style", 0.0),
            new Setting("isassociate", 1.0),
            new Setting("selfdefinded", 0.0),
            new Setting("leftOfBoard", 0.0),
            new Setting("rightOfBoard", 1.0),
            new Setting("bottomOfBoard", 1.0),
            new Setting("heightOfBoard", 1.0),
            new Setting("alpha", 75.0),
            new Setting("useBackground", 1.0),
            new Setting("fontSize", 1.0),
            new Setting("isEnglishAssociate", 1.0),
            new Setting("isForegroundColorEnableToPicture", 1.0),
            new Setting("isUsingAnimation", 1.0),
            };

    String key;

    double defaultValue;

    /**
     * Private, so the thirteen array entries are the only instances.
     */
    private Setting(String key, double defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

}
