/*
 * Drives the dictionary manager screen under Robolectric, opened as a user opens it from
 * MainActivity. The tests cover import from the text box and from picked files, the association
 * switches, backup and restore, the word and symbol batch editors, and how SqlBatch and
 * KeyboardDao handle a failing statement. Results are read from the database through
 * KeyboardHarness.query, which first waits for background writes, or from the latest toast. Files
 * for import are written into FileUtils.backupDir, where exports also appear.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.ixtato.cache.CacheProvider;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.core.CacheRegistry;
import com.ixtato.dictionary.KeyboardDao;
import com.ixtato.dictionary.SqlBatch;
import com.ixtato.emoji.FileUtils;
import com.renvirio.version3dto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DictionaryManagerTest {
	CikuManager manager;

	@Before
	public void openManager() {
		// Drops the cached statics so this test reads the databases of its own app.
		KeyboardHarness.freshProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ciku).performClick();
		// The manager is built from the intent MainActivity started, so it gets what the ciku
		// button sends.
		manager = Robolectric.buildActivity(CikuManager.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static File write(String name, String text) throws Exception {
		File file = new File(FileUtils.backupDir, name);
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
		return file;
	}

	/** The toast that ResultNotifier posted last. */
	static String toast() {
		// Toasts are posted to the main looper and appear only after it runs.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Backup and restore run on a thread of their own and post their result as a toast. */
	static boolean toastFromItsThread(String start) {
		// Polls up to 800 times with 25 ms pauses, about 20 seconds, running the main looper each
		// time; only the start of the latest toast is compared.
		for (int wait = 0; wait < 800; wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			String text = ShadowToast.getTextOfLatestToast();
			if (text != null && text.startsWith(start))
				return true;
			KeyboardHarness.pause(25);
		}
		return false;
	}

	@Test
	public void associationBoxesAreStoredAndTheKeyboardFollowsThem() {
		((CheckBox) manager.findViewById(R.id.associate)).setChecked(false);
		((CheckBox) manager.findViewById(R.id.english_associate)).setChecked(false);
		// Reading the settings back is what copies the two stored boxes into CacheProvider's
		// switches.
		LayoutMetrics.initFromContext(manager);
		assertEquals(false, CacheProvider.enableSuggest);
		assertEquals(false, CacheProvider.enableLearn);
	}

	@Test
	public void textBoxAddsSymbolsAndEmoticonsOnly() throws Exception {
		// Three cases in turn: with no target chosen the click only warns, with the word target it
		// refuses, and with the emoticon target the text is stored as one emotion row.
		manager.findViewById(R.id.from_edit).performClick();
		assertEquals("无目标词库，请选择一个目标词库！", toast());
		manager.findViewById(R.id.ciku).performClick();
		manager.findViewById(R.id.from_edit).performClick();
		assertEquals("不支持从文本框导入词组，请选择从文本导入。", toast());
		manager.findViewById(R.id.emotion).performClick();
		((EditText) manager.findViewById(R.id.importEditText)).setText("(^-^)v");
		manager.findViewById(R.id.from_edit).performClick();
		assertEquals("导入颜文字成功！", toast());
		assertEquals(1, KeyboardHarness.query("select count(*) from emotion where string = ?", "(^-^)v"));
	}

	@Test
	public void fileImportAddsWordsFromTheirPinyin() throws Exception {
		manager.findViewById(R.id.ciku).performClick();
		manager.findViewById(R.id.from_file).performClick();
		// Confirming the dialog is what starts the picker.
		SettingsAppTest.press(DialogInterface.BUTTON_POSITIVE);
		Intent picker = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		Uri words = Uri.parse("content://com.android.providers.downloads.documents/document/7");
		// The content resolver serves these bytes for the URI; the third line cannot be parsed,
		// yet the two good lines are still stored.
		shadowOf(manager.getContentResolver()).registerInputStream(words,
				new ByteArrayInputStream("'xiao'mao 小猫\nda'gou 大狗\nbad line\n".getBytes(StandardCharsets.UTF_8)));
		shadowOf(manager).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(words));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Words from a file get attr 3, and their codes come from the pinyin: da'gou gives sheng
		// dg and yun a4.
		assertEquals(3, KeyboardHarness.query("select attr from ci where str = ?", "小猫"));
		assertEquals(1, KeyboardHarness.query("select count(*) from ci where str = ? and sheng = 'dg' and yun = 'a4'", "大狗"));
	}

	@Test
	public void aFailingStatementUndoesItsOwnBatchAndNoLaterOne() {
		SQLiteDatabase db = CacheRegistry.getDbHelper().getWritableDatabase();
		String good = "insert into emotion(id, string, fre) values (900, 'ok', 1)", bad = "insert into nowhere values (1)";
		// Each batch holds a good insert followed by a bad one; the count of 0 below shows that
		// the good insert is undone with its batch, for the array form and the Vector form alike.
		SqlBatch.execAll(db, new String[] { good, bad });
		SqlBatch.execAll(db, new Vector<String>(Arrays.asList(good, bad)));
		Vector<StringBuilder> swaps = ReflectionHelpers.getStaticField(KeyboardDao.class, "pendingStatements");
		swaps.add(new StringBuilder(bad));
		// The pending list is emptied even though its statement fails, as the last assertion
		// shows.
		KeyboardDao.flushPending();
		SqlBatch store = CacheRegistry.getCacheStore();
		store.enqueue(bad);
		// A failed flush leaves the store usable, so the good insert in the next batch is stored.
		store.flush();
		assertEquals(0, KeyboardHarness.query("select count(*) from emotion where id = 900"));
		store.enqueue(good);
		store.flush();
		assertEquals(1, KeyboardHarness.query("select count(*) from emotion where id = 900"));
		assertEquals(0, swaps.size());
	}

	@Test
	public void backupAndRestoreOfTheDictionary() throws Exception {
		manager.findViewById(R.id.backup).performClick();
		SettingsAppTest.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(toastFromItsThread("已成功备份词库"));
		// Empties zi directly, so only the restore can fill it again.
		manager.openOrCreateDatabase("ciku.db", 0, null).execSQL("delete from zi");
		manager.findViewById(R.id.restore).performClick();
		SettingsAppTest.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(toastFromItsThread("成功还原备份词库"));
		assertTrue(KeyboardHarness.query("select count(*) from zi") > 0);
	}

	@Test
	public void wordEditorListsExportsAndDeletes() throws Exception {
		manager.findViewById(R.id.ciku).performClick();
		manager.findViewById(R.id.from_file).performClick();
		SettingsAppTest.press(DialogInterface.BUTTON_POSITIVE);
		shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(write("words.txt", "'xiao'mao 小猫\nni'hao'a 你好啊\n"))));
		// Waits until the import is written, before the editor reads it.
		KeyboardHarness.drain();
		manager.findViewById(R.id.batch).performClick();
		CikuBatchActivity editor = Robolectric.buildActivity(CikuBatchActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
		((CheckBox) editor.findViewById(R.id.import_word)).setChecked(true);
		assertEquals(2, ((GridView) editor.findViewById(R.id.gridview)).getAdapter().getCount());
		editor.findViewById(R.id.allCheck).performClick();
		editor.findViewById(R.id.output).performClick();
		// Exporting writes exactly one file whose name begins with 导出文件.
		File[] exports = new File(FileUtils.backupDir).listFiles((dir, name) -> name.startsWith("导出文件"));
		assertEquals(1, exports.length);
		editor.findViewById(R.id.delete).performClick();
		assertEquals(0, KeyboardHarness.query("select count(*) from ci where attr = 3"));
		assertEquals("词数为：0", ((android.widget.TextView) editor.findViewById(R.id.text)).getText().toString());

		manager.findViewById(R.id.from_file).performClick();
		SettingsAppTest.press(DialogInterface.BUTTON_POSITIVE);
		// Importing the exported file brings both words back, so the export uses the format the
		// import reads.
		shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exports[0])));
		assertEquals(2, KeyboardHarness.query("select count(*) from ci where attr = 3"));
	}

	@Test
	public void symbolEditorPutsAheadAndDeletes() throws Exception {
		manager.findViewById(R.id.symbol).performClick();
		manager.findViewById(R.id.batch).performClick();
		BatchActivity editor = Robolectric.buildActivity(BatchActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.gridview);
		int count = grid.getAdapter().getCount();
		// Inverts the selection, then unchecks the last item's view before moving the checked
		// items ahead; only the final delete of every item is asserted.
		editor.findViewById(R.id.reverseCheck).performClick();
		((CheckBox) grid.getAdapter().getView(count - 1, null, grid)).setChecked(false);
		editor.findViewById(R.id.put_ahead).performClick();
		editor.findViewById(R.id.allCheck).performClick();
		editor.findViewById(R.id.delete).performClick();
		assertEquals(0, KeyboardHarness.query("select count(*) from singlesymbol"));
	}
}
