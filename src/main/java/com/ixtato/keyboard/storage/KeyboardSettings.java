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
    private static boolean soundEnabled = true;
    private static boolean predictionEnabled = true;
    private static boolean highlightEnabled = true;

    public KeyboardSettings(Context context) {
        this.helper = new StyleDbHelper(context);
    }

    public KeyboardSettings() {
    }

    /**
     * Returns predictionEnabled.
     */
    public static boolean getDatabase() {
        return predictionEnabled;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * Indexes 8, 11 and 12 hold sound, prediction and highlight. Any stored value above 0 counts
     * as on.
     */
    public final void loadSettings() {
        setSoundEnabled(getValue(8) > 0);
        setPredictionEnabled(getValue(11) > 0);
        setHighlightEnabled(getValue(12) > 0);
    }

    public final void setSoundEnabled(boolean enabled) {
        // Writes 1.0 or 0.0 only when the value changes, so repeating the same value does nothing.
        if (enabled != soundEnabled) {
            if (enabled)
                setValue(8, 1.0);
            else
                setValue(8, 0.0);
            soundEnabled = enabled;
            // Changing sound also clears BackgroundCache.
            BackgroundCache.clearAll();
        }
    }


    public final void setPredictionEnabled(boolean enabled) {
        if (predictionEnabled != enabled) {
            if (enabled)
                setValue(11, 1.0);
            else
                setValue(11, 0.0);
            predictionEnabled = enabled;
            // Changing prediction drops the cached key image bitmaps so they are rebuilt on next
            // use.
            ImageCache.clearCache();
        }
    }


    public final void setHighlightEnabled(boolean enabled) {
        if (highlightEnabled != enabled) {
            if (enabled)
                setValue(12, 1.0);
            else
                setValue(12, 0.0);
            highlightEnabled = enabled;
        }
    }
}
