/*
 * Splits the cached candidate list from CacheManager into rows of keys and places them in layout
 * units from 0 to 3628800. loadKeys picks how many candidates fit in one row and records their
 * widths in the static keyWeights array. The builders then turn those widths into proportional
 * bounds: either one strip, with a spacer key at the right end when more candidates follow, or a
 * grid of up to five stacked rows. Every builder must read keyWeights right after each loadKeys
 * call, because the next call overwrites it.
 */
package com.ixtato.emoji;

import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.Bookmark;
import com.ixtato.component.key.ItemKey;
import com.ixtato.component.key.ToolKey;
import com.ixtato.core.CacheManager;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.model.CandidateWord;
import com.ixtato.model.Word;

import java.util.Vector;

public final class KeyLayout {

    private static BaseKey spacerKey;
    // Widths of the keys loaded by the last loadKeys call
    private static float[] keyWeights;

    static {
        spacerKey = null;
        // Twenty slots match the 20-key cap in loadKeys, so the slot index there never passes 19.
        keyWeights = new float[20];
        // One shared spacer instance is used. buildLayoutFrom resets its bounds each time it is
        // placed, so every row that ends in a spacer holds this same object.
        spacerKey = new ToolKey("down", "", 3007);
    }

    public static BaseKey[][] buildLayout() {
        return buildLayoutFrom(0);
    }

    public static BaseKey[][] buildLayoutAt(int cursor) {
        return buildLayoutFrom(cursor);
    }

    private static BaseKey[][] buildLayoutFrom(int offset) {
        // With a spacer, the keys share 3110400 of the 3628800 units, which is six sevenths of the
        // width. The spacer gets the last seventh.
        float totalWidth = 3110400.0F;
        Bookmark[] keysArr = loadKeys(offset);

        if (keysArr.length != 0) {
            int count = keysArr.length;
            int idx = count;
            float widthSum = 0.0F;

            // Sums only the first count slots of keyWeights; older values left in higher slots
            // from earlier calls are ignored.
            while (idx-- > 0) {
                widthSum = keyWeights[idx] + widthSum;
            }

            BaseKey[] row;
            // Compares the whole list size with the index after this row's last key.
            if (CacheManager.listSize() > offset + count) {
                // More candidates remain: reserve the right end for the spacer key
                row = new BaseKey[count + 1];
                row[count] = spacerKey;
                row[count].setBounds(3110400.0F, 0.0F, 3628800.0F, 3628800.0F);
            } else {
                row = new BaseKey[count];
                totalWidth = 3628800.0F;
            }

            float xPos = 0.0F;
            for (int col = 0; col < keysArr.length; col++) {
                row[col] = keysArr[col];
                // Each key's left edge is its share of the weights that come before it. For
                // example, weights 2, 1, 1 over the full 3628800 give bounds 0–1814400,
                // 1814400–2721600 and 2721600–3628800.
                float scaledSpan = totalWidth * xPos / widthSum;
                float widthShare = keyWeights[col] * totalWidth / widthSum;
                row[col].setBounds(scaledSpan, 0.0F, widthShare + scaledSpan, 3628800.0F);
                xPos += keyWeights[col];
            }

            return new BaseKey[][]{ row };
        }

        // An empty candidate list yields a grid with one row of zero keys, not an empty grid.
        return new BaseKey[][]{ keysArr };
    }

    public static BaseKey[][] buildPages(int start) {
        BaseKey[][] pages = new BaseKey[5][];
        int offset = 0;

        // Each pass loads the next run of candidates after those already placed; offset keeps the
        // running count.
        for (int pastRef = 0; pastRef < 5; pastRef++) {
            Bookmark[] keysArr = loadKeys(start + offset);
            if (keysArr.length == 0) {
                // Rows that were not filled stay null; countKeys skips them.
                return pages;
            }
            int count = keysArr.length;
            offset += count;
            float xPos = 0.0F;
            float widthSum = 0.0F;

            for (int col = 0; col < count; col++) {
                widthSum = keyWeights[col] + widthSum;
            }

            for (int idx = 0; idx < count; idx++) {
                float scaledSpan = 3628800.0F * xPos / widthSum;
                float width2 = 3628800.0F * keyWeights[idx] / widthSum;
                // Row height is 725760, one fifth of 3628800, so row r spans r*725760 to
                // (r+1)*725760. No spacer is reserved here, so each row uses the full width.
                keysArr[idx].setBounds(scaledSpan, 725760.0F * pastRef, width2 + scaledSpan, 725760.0F * (pastRef + 1));
                xPos += keyWeights[idx];
            }
            pages[pastRef] = keysArr;
        }

        return pages;
    }

    /**
     * Loads the keys for the candidates starting at the given index, as many as fit
     * in one row, and stores their widths in keyWeights.
     */
    private static Bookmark[] loadKeys(int start) {
        Vector vector = CacheManager.getList();
        Bookmark[] keys;

        // A missing list, or a start at or past the end of the list, gives an empty key array.
        if (vector != null && start < vector.size()) {
            int size = vector.size();
            float totalWidth = 0.0F;
            int slot = 0;
            int end = start;

            // At most 20 keys, one for each slot of keyWeights.
            while (end < size && end - start < 20) {
                int weight = ((Word) vector.get(end)).weight();
                float charWidth = LayoutMetrics.charWidth * weight;
                keyWeights[slot++] = charWidth;
                // Weights below 2 add an extra charWidth/(weight+1) to the running total only, not
                // to keyWeights, so narrow keys count as wider when deciding whether they fit.
                if (weight < 2) {
                    totalWidth = LayoutMetrics.charWidth / (weight + 1) + totalWidth;
                }
                totalWidth += charWidth;

                // A key is kept while the running total stays at or below 90% of boardSpan. For
                // example, with boardSpan 1000, charWidth 100 and all weights 2, the totals are
                // 200, 400, 600, 800 and 1000, so four keys are kept and the fifth is left for the
                // next row.
                if (end - start < 20 && !(totalWidth > LayoutMetrics.boardSpan * 0.9F)) {
                    end++;
                    continue;
                }
                // Always take at least one key
                if (end == start) {
                    end++;
                }
                break;
            }

            keys = new Bookmark[end - start];
            int idx = keys.length;
            // Each index is filled on its own, so going from last to first does not change the
            // result.
            while (idx-- > 0) {
                Word word = (Word) vector.get(idx + start);
                // CandidateWord entries get a new Bookmark and all other words come from
                // ItemKey.obtain(); both then get the word through setRecord.
                if (word instanceof CandidateWord) {
                    keys[idx] = new Bookmark();
                } else {
                    keys[idx] = ItemKey.obtain();
                }
                keys[idx].setRecord(word);
            }
            return keys;
        }

        keys = new Bookmark[0];
        return keys;
    }

    /**
     * Counts only cells that are Bookmark instances. A null grid, null rows and null cells each
     * add zero.
     */
    public static int countKeys(BaseKey[][] grid) {
        int count = 0;

        if (grid != null) {
            for (int row = 0; row < grid.length; row++) {
                if (grid[row] == null) continue;
                for (int col = 0; col < grid[row].length; col++) {
                    if (grid[row][col] != null && grid[row][col] instanceof Bookmark) {
                        count++;
                    }
                }
            }
        }

        return count;
    }
}
