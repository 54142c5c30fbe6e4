package com.renvirio.version3;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	static String strip(GameScreen s) {
		StringBuilder b = new StringBuilder(s.getStage().getClass().getSimpleName() + ":");
		for (BaseKey[] row : s.getStage().getGrid()) { if (row == null) continue; for (BaseKey k : row) if (k != null) b.append(k instanceof Bookmark && ((Bookmark) k).getRecord() != null ? ((Bookmark) k).getRecord().getVisibleText() : k.getText().isEmpty() ? k.getImageName() : k.getText()).append('|'); b.append("//"); }
		return b.toString();
	}
	void dump(KeyboardHarness ime, String what) {
		System.out.println("DBG " + what + " text=[" + ime.text() + "] comp=" + ime.service.candidateController.composition + "\n   strip=" + strip(ime.service.keyPanelController) + "\n   board=" + strip(ime.service.facController).substring(0, Math.min(200, strip(ime.service.facController).length())));
	}
	@Test
	public void english() throws Exception {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		GameScreen bar = ime.service.keyPanelController, k = ime.service.facController;
		ime.tap(bar, KeyboardHarness.key(bar, "english"));
		dump(ime, "english");
		ime.slide(k, "h"); ime.slide(k, "e"); ime.slide(k, "l");
		dump(ime, "typed hel");
		ime.pick("lo");
		dump(ime, "picked hello");
		ime.slide(k, "shift"); ime.slide(k, "H");
		dump(ime, "shift H");
		ime.tap(k, KeyboardHarness.key(k, "space"));
		dump(ime, "space");
		ime.tap(bar, KeyboardHarness.key(bar, "symbol"));
		dump(ime, "symbol");
		ime.tap(k, k.getStage().getGrid()[0][1]);
		dump(ime, "tap sym");
		ime.tap(bar, KeyboardHarness.key(bar, "smile"));
		dump(ime, "smile");
		ime.tap(k, k.getStage().getGrid()[0][0]);
		dump(ime, "tap smile");
		ime.tap(bar, KeyboardHarness.key(bar, "chinese"));
		ime.tap(k, KeyboardHarness.key(k, "number"));
		dump(ime, "number");
		ime.tap(k, KeyboardHarness.key(k, "5"));
		dump(ime, "5");
		ime.tap(k, KeyboardHarness.key(k, "return"));
		dump(ime, "return");
		ime.tap(k, KeyboardHarness.key(k, "，"));
		dump(ime, "comma");
		ime.type("n", "i");
		ime.slide(k, "。", "。");
		dump(ime, "period hold");
		ime.tap(bar, KeyboardHarness.key(bar, "emoji"));
		System.out.println("DBG emoji view=" + ime.service.keyboardView.getChildAt(0));
		ime.tap(bar, KeyboardHarness.key(bar, "logo"));
		System.out.println("DBG popup=" + ime.service.popupWindow);
	}
	@Test
	public void more() throws Exception {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		GameScreen bar = ime.service.keyPanelController, k = ime.service.facController;
		ime.tap(bar, KeyboardHarness.key(bar, "emoji"));
		ViewGroup emoji = (ViewGroup) ime.service.keyboardView.getChildAt(0);
		android.widget.GridView grid = (android.widget.GridView) emoji.findViewById(com.renvirio.version3dto.R.id.gridView);
		KeyboardHarness.layout(ime.service.keyboardView);
		System.out.println("DBG grid children=" + grid.getChildCount() + " adapter=" + grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		emoji.findViewById(com.renvirio.version3dto.R.id.emojis_tab_2_nature).performClick();
		grid.getAdapter().getView(0, null, grid).performClick();
		emoji.findViewById(com.renvirio.version3dto.R.id.emojis_backspace).performClick();
		ime.settle();
		System.out.println("DBG after emoji text=[" + ime.text() + "]");
		emoji.findViewById(com.renvirio.version3dto.R.id.emojis_back).performClick();
		System.out.println("DBG back child=" + (ime.service.keyboardView.getChildAt(0) == ime.service.middleLayout));
		// edit panel
		ime.editor.setText("hello world"); ime.editor.setSelection(5);
		ime.slide(k, "space", "f");
		View cp = ime.service.keyboardView.getChildAt(0);
		System.out.println("DBG controlpanel=" + cp);
		cp.findViewById(com.renvirio.version3dto.R.id.choiceAll).performClick(); ime.settle();
		System.out.println("DBG selectall sel=" + ime.editor.getSelectionStart() + "-" + ime.editor.getSelectionEnd());
		cp.findViewById(com.renvirio.version3dto.R.id.copy).performClick(); ime.settle();
		System.out.println("DBG clip=" + com.ixtato.emoji.InputUtils.getClipboardText(ime.service));
		cp.findViewById(com.renvirio.version3dto.R.id.left).performClick(); ime.settle();
		System.out.println("DBG left sel=" + ime.editor.getSelectionStart() + "-" + ime.editor.getSelectionEnd());
		cp.findViewById(com.renvirio.version3dto.R.id.cut).performClick(); ime.settle();
		System.out.println("DBG cut text=[" + ime.text() + "]");
		cp.findViewById(com.renvirio.version3dto.R.id.parse).performClick(); ime.settle();
		System.out.println("DBG paste text=[" + ime.text() + "]");
		cp.findViewById(com.renvirio.version3dto.R.id.returnbutton).performClick(); ime.settle();
		System.out.println("DBG back child=" + (ime.service.keyboardView.getChildAt(0) == ime.service.middleLayout));
		// candidates
		ime.editor.setText("");
		ime.type("n", "i");
		dump(ime, "ni");
		ime.slide(bar, KeyboardHarness.key(bar, "尼").getText().isEmpty() ? "尼" : "尼", "你");
		dump(ime, "promote 尼");
		ime.tap(bar, KeyboardHarness.key(bar, "down"));
		dump(ime, "expand");
		ime.tap(bar, KeyboardHarness.key(bar, "next"));
		dump(ime, "next page");
		ime.tap(bar, KeyboardHarness.key(bar, "up"));
		dump(ime, "up");
	}
	@Test
	public void third() throws Exception {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		GameScreen bar = ime.service.keyPanelController, k = ime.service.facController;
		ime.type("n", "i");
		ime.swipe(bar, KeyboardHarness.key(bar, "尼"), 0, -100);
		dump(ime, "promote 尼");
		ime.swipe(bar, KeyboardHarness.key(bar, "你好"), 0, 100);
		System.out.println("DBG delete popup=" + ime.service.popupWindow);
		View content = ime.service.popupWindow.getContentView();
		content.findViewById(com.renvirio.version3dto.R.id.ok).performClick(); ime.settle();
		dump(ime, "deleted 你好");
		System.out.println("DBG locked=" + bar.locked + "," + k.locked + " rows=" + PinyinTypingTest.query("select count(*) from ci where str = ?", "你好"));
		ime.tap(bar, KeyboardHarness.key(bar, "你"));
		ime.type("space");
		dump(ime, "dismissed");
		ime.tap(bar, KeyboardHarness.key(bar, "logo"));
		ime.service.popupWindow.getContentView().findViewById(com.renvirio.version3dto.R.id.edit).performClick(); ime.settle();
		System.out.println("DBG editmode=" + k.mode + " locked=" + k.locked);
		ime.slide(k, "b", "p");
		dump(ime, "dragged b to p");
		ime.tap(bar, KeyboardHarness.key(bar, "logo"));
		ime.service.popupWindow.getContentView().findViewById(com.renvirio.version3dto.R.id.edit).performClick(); ime.settle();
		System.out.println("DBG editmode=" + k.mode + " keys=" + PinyinTypingTest.query("select count(*) from keys where boardinfo='aaaa' and info='p'"));
		ime.tap(bar, KeyboardHarness.key(bar, "logo"));
		ime.service.popupWindow.getContentView().findViewById(com.renvirio.version3dto.R.id.shape).performClick(); ime.settle();
		dump(ime, "shape");
		ime.tap(bar, KeyboardHarness.key(bar, "logo"));
		ime.service.popupWindow.getContentView().findViewById(com.renvirio.version3dto.R.id.ciku).performClick(); ime.settle();
		System.out.println("DBG started=" + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
