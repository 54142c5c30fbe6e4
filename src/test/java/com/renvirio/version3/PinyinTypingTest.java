package com.renvirio.version3;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinTypingTest {

	@Test
	public void slidingPinyinCommitsTheWord() {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		ime.slide(ime.service.facController, "n");
		ime.slide(ime.service.facController, "i");
		ime.slide(ime.service.facController, "h");
		ime.slide(ime.service.facController, "a", "o");
		assertEquals("nihao", ime.service.candidateController.composition.toString().replace("'", ""));
		ime.tap(ime.service.keyPanelController, KeyboardHarness.key(ime.service.keyPanelController, "你好"));
		assertEquals("你好", ime.text());
	}
}
