package com.ixtato.storage;

import android.database.Cursor;

import com.ixtato.config.LayoutMetrics;
import com.ixtato.game.MessageHandler;
import com.ixtato.model.Word;

import java.util.Vector;

/**
 * Base for searches that fill the shared candidate list from a cursor positioned on its first row.
 */
public class SearchBase {

    /** 填充查询结果，按需弹出查询线程。返回累计权重 */
    public final int fillResults(Cursor cursor, Vector list, int length, int lengthSum, int searchState) {
        Word data;

        // Below the threshold, rows are added until the accumulated weight exceeds
        // candidateRowWidth or the list exceeds 20 entries. At or above it, only one new colored
        // entry is added.
        if (lengthSum < LayoutMetrics.candidateRowWidth) {
            do {
                data = createEntry(false, cursor, length);
                boolean add = list.add(data);

                if (!add) {
                    continue;
                }
                // Each row counts weight times charWidth, capped at candidateRowWidth - 1. From a
                // zero sum, one row alone can never exceed the threshold, so at least two rows are
                // needed.
                int width = (int) (data.weight() * LayoutMetrics.charWidth);
                lengthSum += (width > LayoutMetrics.candidateRowWidth ? (LayoutMetrics.candidateRowWidth - 1) : width);

                if (lengthSum > LayoutMetrics.candidateRowWidth) {
                    finishSearch(searchState);
                    break;
                }

                if (list.size() > 20) {
                    finishSearch(searchState);
                    break;
                }
            } while (cursor.moveToNext());
        } else {
            // 再开颜色
            do {
                // Entries built here are fresh objects, not taken from the pool.
                data = createEntry(true, cursor, length);
                boolean add = list.add(data);
                if (add) {
                    break;
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        return lengthSum;
    }

    /**
     * prepare runs before the thread-check message, so subclasses can adjust the list before
     * others are notified.
     */
    public final void finishSearch(int searchState) {
        this.prepare();
        MessageHandler.sendThreadCheck(searchState);
    }

    /** do something before notifying others that the candidate list is filled fully */
    public void prepare() {
    }

    /**
     * Colored entries are new Word objects; uncolored ones come from Word.obtain.
     */
    public Word createEntry(boolean needColor, Cursor cursor, int length) {
        Word data;
        if (needColor) {
            data = new Word().fromCursor(cursor, length);
        } else {
            // 不开颜色时从缓冲池取对象
            Word base = Word.obtain();
            data = base.fromCursor(cursor, length);
        }
        return data;
    }
    /**
     * 将游标中的结果全部填充
     */
    public final void fillAll(Cursor cursor, Vector list, int start) {
        // The current row is added before moving on. The 512 cap is checked after adding, so a
        // list already at 512 still gains one entry.
        do {
            list.add(createEntry(true, cursor, start));
        } while (cursor.moveToNext() && list.size() < 512);
    }
}
