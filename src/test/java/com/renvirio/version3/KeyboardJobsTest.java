package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.GridView;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.component.panel2.SymbolPanel;
import com.ixtato.emoji.InputUtils;
import com.renvirio.version3dto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardJobsTest {
	KeyboardHarness ime;
	GameScreen bar, board;

	@Before
	public void startKeyboard() {
		ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		bar = ime.service.keyPanelController;
		board = ime.service.facController;
	}

	void toolbar(String key) {
		ime.tap(bar, KeyboardHarness.key(bar, key));
	}

	@Test
	public void englishLettersWithSuggestionsAndShift() {
		toolbar("english");
		ime.type("h", "e", "l");
		ime.pick("lo");
		assertEquals("hello", ime.text());
		ime.type("shift", "A");
		assertEquals("helloA", ime.text());
	}

	@Test
	public void symbolAndEmoticonPagesCommitTurnAndDelete() throws Exception {
		toolbar("symbol");
		ime.tap(board, KeyboardHarness.key(board, "？"));
		assertEquals("？", ime.text());
		toolbar("symbol");
		ime.swipe(board, KeyboardHarness.key(board, "，"), -150, 0);
		ime.tap(board, KeyboardHarness.key(board, "^"));
		assertEquals("？^", ime.text());
		toolbar("smile");
		ime.swipe(board, KeyboardHarness.key(board, "(T_T)"), 0, 150);
		ime.service.popupWindow.getContentView().findViewById(R.id.ok).performClick();
		ime.settle();
		assertEquals(0, PinyinTypingTest.query("select count(*) from emotion where string = ?", "(T_T)"));
		InputUtils.setClipboardText(ime.service, "(^∇^)");
		ime.swipe(bar, KeyboardHarness.key(bar, "smile"), 0, -150);
		assertEquals(1, PinyinTypingTest.query("select count(*) from emotion where string = ?", "(^∇^)"));
	}

	@Test
	public void punctuationPopupCommitsAfterTheFirstCandidate() {
		ime.type("n", "i");
		ime.pressThenSlide(board, "。", "？");
		assertEquals("你？", ime.text());
		assertTrue(board.getStage() instanceof ChineseLayout);
	}

	@Test
	public void numberPadAndNumberFields() {
		ime.type("number", "5", "return");
		assertEquals("5", ime.text());
		assertTrue(board.getStage() instanceof ChineseLayout);
		assertTrue(new KeyboardHarness(InputType.TYPE_CLASS_NUMBER).service.facController.getStage() instanceof SymbolPanel);
	}

	@Test
	public void editPanelSelectsCopiesCutsAndPastes() {
		ime.editor.setText("hello world");
		ime.swipe(board, KeyboardHarness.key(board, "space"), 0, -150);
		View panel = ime.service.keyboardView.getChildAt(0);
		panel.findViewById(R.id.choiceAll).performClick();
		panel.findViewById(R.id.copy).performClick();
		panel.findViewById(R.id.left).performClick();
		panel.findViewById(R.id.cut).performClick();
		ime.settle();
		assertEquals("d", ime.text());
		panel.findViewById(R.id.parse).performClick();
		assertEquals("hello world", ime.text());
		panel.findViewById(R.id.returnbutton).performClick();
		assertSame(ime.service.middleLayout, ime.service.keyboardView.getChildAt(0));
	}

	@Test
	public void emojiPanelCommitsSwitchesTabsAndGoesBack() {
		toolbar("emoji");
		View panel = ime.service.keyboardView.getChildAt(0);
		GridView grid = (GridView) panel.findViewById(R.id.gridView);
		grid.getAdapter().getView(0, null, grid).performClick();
		panel.findViewById(R.id.emojis_tab_2_nature).performClick();
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals("😀🐶", ime.text());
		panel.findViewById(R.id.emojis_backspace).performClick();
		ime.settle();
		assertEquals("😀", ime.text());
		panel.findViewById(R.id.emojis_back).performClick();
		assertSame(ime.service.middleLayout, ime.service.keyboardView.getChildAt(0));
	}
}
