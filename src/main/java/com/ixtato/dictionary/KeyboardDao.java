/*
 * Reads and updates the keys table that defines keyboard layouts. loadKeys selects the rows whose
 * boardinfo starts with the prefix for board kind 0, then groups them into keyboard rows by the
 * third character of boardinfo. queueSwapUpdate adds two UPDATE statements for a drag swap to the
 * shared pendingStatements vector. flushPending later runs them in one transaction and empties the
 * vector.
 */
package com.ixtato.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.component.key.ActionKey;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.SpellKey;
import com.ixtato.config.KeyFactory;
import com.ixtato.core.CacheRegistry;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.cache.CacheDbHelper;
import com.ixtato.game.DragController;
import com.ixtato.game.GamePanel;
import com.ixtato.model.BitmapCropper;

import java.util.Vector;

public final class KeyboardDao {
	/**
	 * Holds StringBuilder objects, not Strings; flushPending casts each element back before
	 * executing it.
	 */
	final static Vector pendingStatements = new Vector(10,10);

	public static void flushPending(){
		SQLiteDatabase db = CacheRegistry.getDbHelper().getWritableDatabase();
		db.beginTransaction();
		try{
			for (int i =0; i < pendingStatements.size();i++)
				db.execSQL( ((StringBuilder)pendingStatements.get(i)).toString());
			db.setTransactionSuccessful();
		}
		catch(Exception e){ErrorReporter.logError(e);}
		db.endTransaction();
		// Dropped on failure as well, so a failing statement is not retried on every flush.
		pendingStatements.removeAllElements();
	}

	public static BaseKey[][] loadKeys(Context context) {
		String from = KeyFactory.keyCodeOf(0);
		char[] fromChars = from.toCharArray();
		// upper bound: the prefix with its last character raised by one
		fromChars[fromChars.length - 1]++;
		// For a prefix of "ab", to becomes "ac", so the strict range matches only boardinfo values
		// that start with "ab" and are longer than it.
		String to = String.copyValueOf(fromChars);

		CacheDbHelper helper = new CacheDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();

		Vector row = new Vector();
		Vector allKeys = new Vector(4);
		Cursor cursor = db.rawQuery("select * from keys where boardinfo >\"" + from + "\" and boardinfo <\"" + to + "\" order by boardinfo;", null);

		char rowMarker;
		char forwardMarker = 'a';

		while (cursor.moveToNext()) {
			// Rows arrive sorted by boardinfo, so a larger third character starts a new keyboard
			// row and the keys collected so far are closed into an array. Because forwardMarker
			// starts at 'a', the rows marked 'a' form the first group.
			rowMarker = cursor.getString(0).charAt(2);
			if (rowMarker > forwardMarker) {
				BaseKey[] keys = new BaseKey[row.size()];
				for (int i = 0; i < keys.length; i++)
					keys[i] = (BaseKey) row.get(i);

				allKeys.add(keys);
				row.clear();
				forwardMarker = rowMarker;
			}
			// Columns are read by position from select *, so these indexes follow the table's
			// column order.
			String name = cursor.getString(1);
			String info = cursor.getString(2);
			int index = cursor.getInt(3);
			int code = cursor.getInt(4);

			// code 5201 marks an action key
			row.add(code == 5201 ?
				new ActionKey(name, info, index):
				new SpellKey(name, info, index, code)
			);
		}
		// The loop never closes the last row, so it is added here. If no rows matched, this adds a
		// single empty array.
		BaseKey[] keys = new BaseKey[row.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = (BaseKey) row.get(i);

		allKeys.add(keys);
		row.clear();
		// Sized one larger than the number of rows, so the final slot stays null.
		BaseKey[][] definition = new BaseKey[allKeys.size() + 1][];
		for (int i = 0; i < allKeys.size(); i++) {
			definition[i] = (BaseKey[]) allKeys.get(i);
		}

		cursor.close();
		db.close();

		return definition;
	}

	public static void queueSwapUpdate(DragController controller) {
		BitmapCropper first = controller.selections[0];
		BitmapCropper second = controller.selections[1];
		GamePanel panel = controller.game;
		String boardPrefix = KeyFactory.keyCodeOf(panel.getStage().getKind());
		StringBuilder id1 = new StringBuilder(boardPrefix);
		StringBuilder id2 = new StringBuilder(boardPrefix);
		// Taken crosswise: the key now at second's position is written under first's id, and the
		// key at first's position under second's id.
		BaseKey[] keys = new BaseKey[]{panel.getStage().getKey(second.position), panel.getStage().getKey(first.position)};

		// Each coordinate becomes a letter, 0 as 'a' and 1 as 'b', so position {1,2} gives the
		// prefix followed by "bc".
		id1.append((char)(first.position[0]+'a'));
		id1.append((char)(first.position[1]+'a'));

		id2.append((char)(second.position[0]+'a'));
		id2.append((char)(second.position[1]+'a'));

		StringBuilder[] ids = new StringBuilder[]{id1,id2};
		StringBuilder sql;
		for (int i = 0;i < 2;i++) {
			sql = new StringBuilder("update keys set name =").append(BaseKey.quote(keys[i].getImageName())).append(",info =").append(BaseKey.quote(keys[i].getText())).append(" where boardinfo = \"").append(ids[i].toString()).append("\";");
			// Only queued; nothing reaches the database until flushPending runs.
			pendingStatements.add(sql);
		}
	}

}
