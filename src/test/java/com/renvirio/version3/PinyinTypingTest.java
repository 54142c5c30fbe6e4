/*
 * Drives a fresh text-input keyboard session through slides, candidate picks, deletes and an undo
 * swipe, and checks the composition held by inputController after each step. Every test starts
 * from the harness built in startKeyboard, so compositions do not carry over between tests.
 * Committed text is read back through the harness, and learned words and frequencies are read from
 * the dictionary database with KeyboardHarness.query.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.PanelWindow;
import com.ixtato.core.CacheManager;
import com.ixtato.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class PinyinTypingTest {
	KeyboardHarness ime;

	@Before
	public void startKeyboard() {
		ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
	}

	String composition() {
		return ime.service.inputController.composition.toString();
	}

	@Test
	public void slidingPinyinCommitsTheWord() {
		// Going by the expected result, the four gestures "n", "i", "h" and "a o" build the two
		// syllables ni and hao, joined by an apostrophe. The syllable strip then holds one
		// syllable per cell of its first row.
		ime.type("n", "i", "h", "a o");
		assertEquals("ni'hao", composition());
		GameScreen strip = ime.service.pyController;
		assertEquals("ni", strip.getStage().getGrid()[0][0].getText());
		assertEquals("hao", strip.getStage().getGrid()[0][1].getText());
		assertTrue(((PanelWindow) ReflectionHelpers.getField(ime.service, "candidatePopup")).attached);
		ime.pick("你好");
		assertEquals("你好", ime.text());
		assertEquals("", composition());
	}

	@Test
	public void slidesSpellInitialsAndFinals() {
		// The expectation pairs the gestures into syllables. "z r" followed by "a n g" gives
		// zhang, "x" with "r t f" gives xing, "e r" gives er, "c y" with "u a i" gives chuai, "y"
		// with "y k" gives yun, and "s h" with "a n" gives shan.
		ime.type("z r", "a n g", "x", "r t f", "e r", "c y", "u a i", "y", "y k", "s h", "a n");
		assertEquals("zhang'xing'er'chuai'yun'shan", composition());
	}

	@Test
	public void slidingBackToTheKeyBeforeTakesTheLastKeyBack() {
		// "i a n a" returns from n to a, so the n is dropped and ia is left. Likewise "a n g n"
		// returns to n, dropping the g, so after "b" it gives ban.
		ime.type("i a n a", "b", "a n g n");
		assertEquals("ia'ban", composition());
	}

	@Test
	public void aFinalThatCannotFollowTheInitialStartsASyllableOfItsOwn() {
		// After the initial b, the slide "o l b" is expected to produce a separate syllable ong,
		// not one joined to the b.
		ime.type("b", "o l b");
		assertEquals("b'ong", composition());
	}

	@Test
	public void candidatesComeInFrequencyOrder() {
		ime.type("n", "i");
		assertEquals("你", CacheManager.firstItem().getText());
		assertEquals("尼", ((Word) CacheManager.getList().get(1)).getText());
		// the last candidate alone on its row has no key for a next row
		assertEquals(1, ime.service.facController.createGrid(CacheManager.listSize() - 1)[0].length);
	}

	@Test
	public void aPartialPickLeavesTheRestAndThePhraseIsLearned() throws Exception {
		ime.type("w", "o", "h", "a o");
		// Picking 我 consumes only the syllable wo, so hao stays in the composition until 好 is
		// picked. The word 我好 built from the two picks is then expected in the ci table with attr
		// 2.
		ime.pick("我");
		assertEquals("我", ime.text());
		assertEquals("hao", composition());
		ime.pick("好");
		assertEquals("我好", ime.text());
		assertEquals(2, KeyboardHarness.query("select attr from ci where str = ?", "我好"));
	}

	@Test
	public void associatedWordsFollowACommitAndTheChosenWordRises() throws Exception {
		int before = KeyboardHarness.query("select fre from zi where str = ?", "你");
		ime.type("n", "i");
		// Space commits the first candidate, 你. The two key lookups on facController find 好 and 们
		// on the candidate bar but do not tap them, so the raised frequency comes from the space
		// commit.
		ime.tap(ime.service.keyController, KeyboardHarness.key(ime.service.keyController, "space"));
		assertEquals("你", ime.text());
		KeyboardHarness.key(ime.service.facController, "好");
		KeyboardHarness.key(ime.service.facController, "们");
		assertTrue(KeyboardHarness.query("select fre from zi where str = ?", "你") > before);
	}

	@Test
	public void backspaceTrimsTheCompositionBeforeTheEditor() {
		// The editor holds "a" with the cursor after it, so deletes that the composition does not
		// absorb reach that character.
		ime.editor.setText("a");
		ime.editor.setSelection(1);
		ime.type("n", "i", "h", "a o", "delete", "delete", "delete");
		assertEquals("n", composition());
		// The composition is "n" here. The first of these deletes empties it, and the second
		// removes the editor's "a", leaving both empty.
		ime.type("delete", "delete");
		assertEquals("", composition());
		assertEquals("", ime.text());
	}

	@Test
	public void swipingEnterRightUndoesTheLastCommit() {
		ime.type("w", "o", "m", "e m");
		ime.pick("我们");
		assertEquals("我们", ime.text());
		// Swiping 150 pixels right with no vertical movement from the enter key takes back the
		// committed 我们. Both its text and its spelling wo'men must return to the composition.
		ime.swipe(ime.service.keyController, KeyboardHarness.key(ime.service.keyController, "enter"), 150, 0);
		assertEquals("wo'men", composition());
		assertEquals("", ime.text());
	}
}
