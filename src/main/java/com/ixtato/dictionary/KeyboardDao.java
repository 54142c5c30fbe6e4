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
		String to = String.copyValueOf(fromChars);

		CacheDbHelper helper = new CacheDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();

		Vector temp = new Vector();
		Vector allKeys = new Vector(4);
		Cursor cursor = db.rawQuery("select * from keys where boardinfo >\"" + from + "\" and boardinfo <\"" + to + "\" order by boardinfo;", null);

		String f;
		char[] cts;
		char c;
		char forwardMarker = 'a';

		while (cursor.moveToNext()) {
			f = cursor.getString(0);
			cts = f.toCharArray();
			c = cts[2];
			if (c > forwardMarker) {
				BaseKey[] bs = new BaseKey[temp.size()];
				for (int i = 0; i < bs.length; i++)
					bs[i] = (BaseKey) temp.get(i);

				allKeys.add(bs);
				temp.clear();
				forwardMarker = c;
			}
			String n = cursor.getString(1);
			String info = cursor.getString(2);
			int index = cursor.getInt(3);
			int code = cursor.getInt(4);

			// code 5201 marks an action key
			temp.add(code == 5201 ?
				new ActionKey(n, info, index):
				new SpellKey(n, info, index, code)
			);
		}
		BaseKey[] ts = new BaseKey[temp.size()];
		for (int i = 0; i < ts.length; i++)
			ts[i] = (BaseKey) temp.get(i);

		allKeys.add(ts);
		temp.clear();
		BaseKey[][] definition = new BaseKey[allKeys.size() + 1][];
		for (int i = 0; i < allKeys.size(); i++) {
			definition[i] = (BaseKey[]) allKeys.get(i);
		}

		cursor.close();
		db.close();

		return definition;
	}

	public static void queueSwapUpdate(DragController controller) {
		BitmapCropper one = controller.selections[0];
		BitmapCropper two = controller.selections[1];
		GamePanel panel = controller.game;
		String boardPrefix = KeyFactory.keyCodeOf(panel.getStage().getKind());
		StringBuilder id1 = new StringBuilder(boardPrefix);
		StringBuilder id2 = new StringBuilder(boardPrefix);
		BaseKey[] keys = new BaseKey[]{panel.getStage().getKey(two.lastPixels), panel.getStage().getKey(one.lastPixels)};

		char code = (char)(one.lastPixels[0]+97);
		char code2 = (char)(one.lastPixels[1]+97);

		id1.append(code);
		id1.append(code2);

		code = (char)(two.lastPixels[0]+97);
		code2 = (char)(two.lastPixels[1]+97);

		id2.append(code);
		id2.append(code2);

		StringBuilder[] ids = new StringBuilder[]{id1,id2};
		StringBuilder sql;
		for (int i = 0;i < 2;i++) {
			sql = new StringBuilder("update keys set name =").append(BaseKey.quote(keys[i].getImageName())).append(",info =").append(BaseKey.quote(keys[i].getText())).append(" where boardinfo = \"").append(ids[i].toString()).append("\";");
			pendingStatements.add(sql);
		}
	}

}
