/*
 * Opens a text-input session through KeyboardHarness and checks how MainService stacks its boards.
 * facController must hold a ToolbarLayout stage and keyController a ChineseLayout stage, whose
 * panel sits inside middleLayout and already has a bitmap.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.component.panel2.ToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Test
	public void keyboardShowsToolbarOverChineseLayout() {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		assertTrue(ime.service.facController.getStage() instanceof ToolbarLayout);
		assertTrue(ime.service.keyController.getStage() instanceof ChineseLayout);
		assertSame(ime.service.middleLayout, ime.service.keyController.panel.getParent());
		assertTrue(ime.service.keyController.panel.getBitmap() != null);
	}
}
