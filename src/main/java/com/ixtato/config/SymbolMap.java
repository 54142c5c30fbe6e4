/*
 * Builds and caches popup symbol panels. resolveSymbolPanel picks one of four eight-slot key
 * arrays by the pressed key's tint and wraps it in a PopupKeyLayout once per tint. Later calls
 * only pass the new key to the cached panel. The cache is static, so each panel keeps the
 * GameScreen it was first built with.
 */
package com.ixtato.config;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.ExecuteKey;
import com.ixtato.component.panel2.PopupKeyLayout;

public final class SymbolMap {

    // one cached panel per symbol set handled below
    private static PopupKeyLayout[] cache = new PopupKeyLayout[4];

    /**
     * Slots hold null where no key is defined. Arrays 0 and 1 are shared fields, while arrays 2
     * and 3 are built inside resolveSymbolPanel on first use.
     */
    private static BaseKey[] primarySymbols = new BaseKey[]{
            null,
            new ExecuteKey("gth", "！", 9, 5201),
            new ExecuteKey("slh", "…", 9, 5201),
            null,
            new ExecuteKey("mh", "：", 9, 5201),
            null,
            new ExecuteKey("zsyh", "“", 9, 5201),
            new ExecuteKey("zsmh", "《", 9, 5201)
    };

    private static BaseKey[] secondarySymbols = new BaseKey[]{
            new ExecuteKey("fh", "；", 9, 5201),
            new ExecuteKey("wh", "？", 9, 5201),
            null,
            new ExecuteKey("dunh", "、", 9, 5201),
            null,
            new ExecuteKey("ysmh", "》", 9, 5201),
            new ExecuteKey("ysyh", "”", 9, 5201),
            null
    };

    public static PopupKeyLayout resolveSymbolPanel(GameScreen ui, ExecuteKey key) {
        int tint = key.tint;
        // tint must be 0–3; any other value throws ArrayIndexOutOfBoundsException here, before the
        // switch is reached.
        if (cache[tint] == null) {

            BaseKey[] symbols = null;

            switch (tint) {

                case 0:
                    symbols = primarySymbols;
                    break;

                case 1:
                    symbols = secondarySymbols;
                    break;

                case 2:
                    symbols = new BaseKey[]{
                            new ExecuteKey("'", "'", 10, 5101),
                            new ExecuteKey("!", "!", 10, 5101),
                            null,
                            new ExecuteKey(":", ":", 10, 5101),
                            null,
                            new ExecuteKey("(", "(", 10, 5101),
                            new ExecuteKey("#", "#", 10, 5101),
                            null
                    };
                    break;

                case 3:
                    symbols = new BaseKey[]{
                            new ExecuteKey("\"", "\"", 10, 5101),
                            new ExecuteKey("?", "?", 10, 5101),
                            null,
                            new ExecuteKey(";", ";", 10, 5101),
                            null,
                            new ExecuteKey(")", ")", 10, 5101),
                            new ExecuteKey("@", "@", 10, 5101),
                            null
                    };
                    break;
            }

            // The ui and key from the first call for a tint are the ones the panel is built with.
            // Later calls that pass a different ui still get this same panel.
            cache[tint] = new PopupKeyLayout(ui, key, symbols);
        }
        // Runs on every call, the first included, handing the current key to the cached panel.
        cache[tint].setCenterKey(key);
        return cache[tint];
    }
}
