package com.ixtato.keyboard.storage;

import android.content.Context;

import com.ixtato.cache.BackgroundCache;
import com.ixtato.storage.SettingsStore;

/**
 * Settings are stored as numeric values under integer indexes in the style database. The current
 * flags are kept in static fields.
 */
public final class KeyboardSettings extends SettingsStore {

    public static float keyScale = 0.85f;//85%
    private static boolean backgroundEnabled = true;
    private static boolean pictureTintEnabled = true;
    private static boolean animationEnabled = true;

    public KeyboardSettings(Context context) {
        this.helper = new StyleDbHelper(context);
    }

    public KeyboardSettings() {
    }

    public static boolean isPictureTintEnabled() {
        return pictureTintEnabled;
    }

    public static boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public static boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * Indexes 8, 11 and 12 hold the background, the picture tint and the animation. Any stored
     * value above 0 counts as on.
     */
    public final void loadSettings() {
        setBackgroundEnabled(getValue(8) > 0);
        setPictureTintEnabled(getValue(11) > 0);
        setAnimationEnabled(getValue(12) > 0);
    }

    public final void setBackgroundEnabled(boolean enabled) {
        // Writes 1.0 or 0.0 only when the value changes, so repeating the same value does nothing.
        if (enabled != backgroundEnabled) {
            if (enabled)
                setValue(8, 1.0);
            else
                setValue(8, 0.0);
            backgroundEnabled = enabled;
            // Changing the background setting also clears BackgroundCache.
            BackgroundCache.clearAll();
        }
    }


    public final void setPictureTintEnabled(boolean enabled) {
        if (pictureTintEnabled != enabled) {
            if (enabled)
                setValue(11, 1.0);
            else
                setValue(11, 0.0);
            pictureTintEnabled = enabled;
            // Changing the tint drops the cached key image bitmaps so they are rebuilt on next
            // use.
            ImageCache.clearCache();
        }
    }


    public final void setAnimationEnabled(boolean enabled) {
        if (animationEnabled != enabled) {
            if (enabled)
                setValue(12, 1.0);
            else
                setValue(12, 0.0);
            animationEnabled = enabled;
        }
    }
}
