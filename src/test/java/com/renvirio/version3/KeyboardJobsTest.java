/*
 * Drives MainService through KeyboardHarness on a text field that starts in Chinese, with bar as
 * the toolbar and candidate screen and board as the key screen. Each test types, taps or swipes
 * keys found by their text. It then checks the editor's text, the stage a screen shows, or
 * database rows read after KeyboardHarness.query has waited for background work. Swipes of 150
 * pixels up, down or sideways reach actions that a tap does not.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.Bookmark;
import com.ixtato.component.panel2.CustomLayout;
import com.ixtato.component.panel2.DigitPanel;
import com.ixtato.component.panel2.ToolbarLayout;
import com.ixtato.component.panel2.NavPanel;
import com.ixtato.component.panel2.PagedPanel;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.ixtato.statistics.StatisticDbHelper;
import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.component.panel2.SymbolPanel;
import com.ixtato.emoji.InputUtils;
import com.renvirio.version3dto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeyboardJobsTest {
	KeyboardHarness ime;
	GameScreen bar, board;

	@Before
	public void startKeyboard() {
		ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		bar = ime.service.facController;
		board = ime.service.keyController;
	}

	/**
	 * Keys on the bar are found by their text, or by their image name when they have no text.
	 */
	void toolbar(String key) {
		ime.tap(bar, KeyboardHarness.key(bar, key));
	}

	@Test
	public void englishLettersWithSuggestionsAndShift() {
		toolbar("english");
		// Each letter is a gesture of its own, and picking lo completes hello. After help and a
		// delete, the same pick gives hello again.
		ime.type("h", "e", "l");
		ime.pick("lo");
		assertEquals("hello", ime.text());
		ime.type("shift", "A");
		assertEquals("helloA", ime.text());
		ime.type("space", "shift", "h", "e", "l", "p", "delete");
		ime.pick("lo");
		assertEquals("helloA hello", ime.text());
	}

	@Test
	public void symbolAndEmoticonPagesCommitTurnAndDelete() throws Exception {
		toolbar("symbol");
		// The opening bracket commits its pair and puts the cursor between the two, at 1.
		ime.tap(board, KeyboardHarness.key(board, "（"));
		assertEquals("（）", ime.text());
		assertEquals(1, ime.editor.getSelectionStart());
		toolbar("symbol");
		ime.swipe(board, KeyboardHarness.key(board, "，"), -150, 0);
		// The upward swipe moves ^ to the first cell, and it stays there after a round trip
		// through the Chinese stage.
		ime.swipe(board, KeyboardHarness.key(board, "^"), 0, -150);
		toolbar("chinese");
		toolbar("symbol");
		assertEquals("^", board.getStage().getGrid()[0][0].getText());
		// A down-swipe on the bar's symbol key, then number and return on the board, ends on a
		// PagedPanel.
		ime.swipe(bar, KeyboardHarness.key(bar, "symbol"), 0, 150);
		ime.type("number");
		ime.type("return");
		assertTrue(board.getStage() instanceof PagedPanel);
		toolbar("chinese");
		toolbar("symbol");
		ime.swipe(board, KeyboardHarness.key(board, "^"), -150, 0);
		ime.tap(board, KeyboardHarness.key(board, "]"));
		assertEquals("（]）", ime.text());
		toolbar("smile");
		ime.swipe(board, KeyboardHarness.key(board, "(T_T)"), 0, 150);
		// Swiping an emoticon down asks first, and OK deletes its row.
		ime.service.popupWindow.getContentView().findViewById(R.id.ok).performClick();
		ime.settle();
		assertEquals(0, KeyboardHarness.query("select count(*) from emotion where string = ?", "(T_T)"));
		InputUtils.setClipboardText(ime.service, "(^∇^)");
		// Swiping the bar's smile key up stores the clipboard text as a new emoticon.
		ime.swipe(bar, KeyboardHarness.key(bar, "smile"), 0, -150);
		assertEquals(1, KeyboardHarness.query("select count(*) from emotion where string = ?", "(^∇^)"));
		CacheRegistry.getDbHelper().getWritableDatabase().execSQL("delete from emotion");
		toolbar("chinese");
		toolbar("smile");
		assertTrue(board.getStage() instanceof PagedPanel);
		// With the table emptied, the emoticon page opens with an empty first row.
		assertEquals(0, board.getStage().getGrid()[0].length);
	}

	@Test
	public void punctuationPopupCommitsAfterTheFirstCandidate() {
		ime.type("n", "i");
		// The press opens a stage of punctuation; sliding to ？ commits the first candidate 你
		// before it, and the Chinese stage stays.
		ime.pressThenSlide(board, "。", "？");
		assertEquals("你？", ime.text());
		assertTrue(board.getStage() instanceof ChineseLayout);
	}

	@Test
	public void numberPadAndNumberFields() {
		ime.type("number", "5", "return");
		assertEquals("5", ime.text());
		assertTrue(board.getStage() instanceof ChineseLayout);
		// Swiping number up puts digits on the bar, which type into the same field; swiping a
		// digit down restores the toolbar.
		ime.swipe(board, KeyboardHarness.key(board, "number"), 0, -150);
		assertTrue(bar.getStage() instanceof DigitPanel);
		ime.tap(bar, KeyboardHarness.key(bar, "7"));
		assertEquals("57", ime.text());
		ime.swipe(bar, KeyboardHarness.key(bar, "7"), 0, 150);
		assertTrue(bar.getStage() instanceof ToolbarLayout);
		// A number field starts on the symbol panel, since the harness switches to Chinese only
		// for text fields.
		assertTrue(new KeyboardHarness(InputType.TYPE_CLASS_NUMBER).service.keyController.getStage() instanceof SymbolPanel);
	}

	@Test
	public void editPanelSelectsCopiesCutsAndPastes() {
		ime.editor.setText("hello world");
		// Swiping space up replaces the middle layout with the edit panel.
		ime.swipe(board, KeyboardHarness.key(board, "space"), 0, -150);
		View panel = ime.service.keyboardView.getChildAt(0);
		panel.findViewById(R.id.choiceAll).performClick();
		panel.findViewById(R.id.copy).performClick();
		panel.findViewById(R.id.left).performClick();
		panel.findViewById(R.id.cut).performClick();
		ime.settle();
		// After select all, copy, left and cut, only d is left; paste then puts the cut text,
		// hello worl, back before it.
		assertEquals("d", ime.text());
		panel.findViewById(R.id.parse).performClick();
		assertEquals("hello world", ime.text());
		panel.findViewById(R.id.returnbutton).performClick();
		assertSame(ime.service.middleLayout, ime.service.keyboardView.getChildAt(0));
		ime.swipe(board, KeyboardHarness.key(board, "enter"), 0, -150);
		// Swiping enter up pastes the clipboard, still hello worl, at the cursor before d.
		assertEquals("hello worlhello world", ime.text());
	}

	@Test
	public void emojiPanelCommitsSwitchesTabsAndGoesBack() {
		toolbar("emoji");
		View panel = ime.service.keyboardView.getChildAt(0);
		GridView grid = (GridView) panel.findViewById(R.id.gridView);
		grid.getAdapter().getView(0, null, grid).performClick();
		panel.findViewById(R.id.emojis_tab_2_nature).performClick();
		grid.getAdapter().getView(0, null, grid).performClick();
		// After the tab switch, the same grid shows the nature tab's items.
		assertEquals("😀🐶", ime.text());
		panel.findViewById(R.id.emojis_backspace).performClick();
		ime.settle();
		// One backspace removes the whole second emoji.
		assertEquals("😀", ime.text());
		panel.findViewById(R.id.emojis_back).performClick();
		assertSame(ime.service.middleLayout, ime.service.keyboardView.getChildAt(0));
	}

	@Test
	public void toolKeysHideDeleteWhileHeldAndPageTheCandidates() throws Exception {
		ime.editor.setText("abcdef");
		ime.editor.setSelection(6);
		BaseKey delete = KeyboardHarness.key(board, "delete");
		float[] at = KeyboardHarness.point(board, delete);
		long down = SystemClock.uptimeMillis();
		board.panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		// The key repeats from its timer once it has been held for more than 600 ms.
		for (int wait = 0; wait < 50 && ime.text().length() >= 5; wait++) {
			KeyboardHarness.pause(100);
			ime.settle();
		}
		// The loop above stops once fewer than five characters remain, so at least two of the six
		// are gone before the finger lifts.
		board.panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, at[0], at[1], 0));
		ime.settle();
		assertTrue(ime.text().length() < 5);

		ime.type("n", "i");
		ime.pick("你");
		// With candidates shown, down turns the bar into navigation and the board into a page of
		// candidate keys; next and previous page through them.
		ime.tap(bar, KeyboardHarness.key(bar, "down"));
		assertTrue(bar.getStage() instanceof NavPanel);
		assertTrue(board.getStage() instanceof CustomLayout);
		String first = ((Bookmark) board.getStage().getGrid()[0][0]).getRecord().getText();
		ime.tap(bar, KeyboardHarness.key(bar, "next"));
		assertNotEquals(first, ((Bookmark) board.getStage().getGrid()[0][0]).getRecord().getText());
		ime.tap(bar, KeyboardHarness.key(bar, "previous"));
		assertEquals(first, ((Bookmark) board.getStage().getGrid()[0][0]).getRecord().getText());
		ime.tap(bar, KeyboardHarness.key(bar, "up"));
		assertTrue(board.getStage() instanceof ChineseLayout);

		ime.type("space");
		// With nothing composing, the same key hides the keyboard.
		toolbar("down");
		assertFalse(ime.service.isInputViewShown());
	}

	@Test
	public void quickSettingsEditModeSwapsKeysForGood() throws Exception {
		ime.quickSetting(R.id.edit);
		// In edit mode, a slide from b to p swaps the two keys, and leaving edit mode stores the
		// new layout in the keys table.
		ime.slide(board, "b", "p");
		ime.quickSetting(R.id.edit);
		assertEquals("p", board.getStage().getGrid()[3][2].getText());
		assertEquals(1, KeyboardHarness.query("select count(*) from keys where boardinfo = 'aadc' and info = 'p'"));
		assertEquals(0, board.mode);
	}

	@Test
	public void quickSettingsLayoutAdjustIsSavedAndReadBack() throws Exception {
		ime.quickSetting(R.id.shape);
		// Moves are sent 60 ms apart, because keys in this mode ignore moves that are closer
		// together.
		ime.pace = 60;
		ime.swipe(board, KeyboardHarness.key(board, "previous"), 60, 0);
		ime.tap(board, KeyboardHarness.key(board, "choice"));
		// Choice saves the adjusted layout, and reading the metrics back gives a left margin above
		// zero.
		assertTrue(new KeyboardSettings(ime.service).getValue(3) > 0);
		LayoutMetrics.initFromContext(ime.service);
		assertTrue(LayoutMetrics.boardLeftPx > 0);
		assertTrue(board.getStage() instanceof ChineseLayout);
	}

	@Test
	public void quickSettingsOpenTheSettingsScreens() {
		int[] buttons = { R.id.ciku, R.id.input_rule_set, R.id.marginal };
		Class<?>[] screens = { CikuManager.class, UISetActivity.class, MarginalActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			ime.quickSetting(buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(null, ime.service.popupWindow);
	}

	@Test
	public void candidateSwipesDeleteAfterAskingAndPromote() throws Exception {
		int before = KeyboardHarness.query("select fre from zi where str = ?", "尼");
		ime.type("n", "i");
		ime.swipe(bar, KeyboardHarness.key(bar, "尼"), 0, -150);
		// Swiping a candidate up makes it the first item.
		assertEquals("尼", CacheManager.firstItem().getText());
		ime.swipe(bar, KeyboardHarness.key(bar, "你好"), 0, 150);
		ime.service.popupWindow.getContentView().findViewById(R.id.ok).performClick();
		ime.settle();
		assertEquals(0, KeyboardHarness.query("select count(*) from ci where str = ?", "你好"));
		ime.pick("你");
		// The frequency of 尼 ends higher than it started.
		assertTrue(KeyboardHarness.query("select fre from zi where str = ?", "尼") > before);
	}

	@Test
	public void committedCharactersAreCountedPerMinute() throws Exception {
		ime.type("n", "i");
		ime.pick("你");
		// The per-minute counter is set to 3 characters in minute 1000. The row saved for that
		// minute holds exactly 3, so the characters committed later are not added to it.
		ReflectionHelpers.setField(ReflectionHelpers.getStaticField(InputUtils.class, "deleteHelper"), "lastMinute", 1000L);
		ReflectionHelpers.setField(ReflectionHelpers.getStaticField(InputUtils.class, "deleteHelper"), "count", 3);
		ime.type("space");
		ime.type("h", "a o");
		ime.pick("好");
		KeyboardHarness.drain();
		Cursor cursor = new StatisticDbHelper(ime.service).getReadableDatabase().rawQuery("select num from statistic where time = 1000", null);
		assertTrue(cursor.moveToFirst());
		assertEquals(3, cursor.getInt(0));
		cursor.close();
	}
}
