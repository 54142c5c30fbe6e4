/*
 * Runs the settings app from MainActivity through its menu screens, dialogs, help pages, UI
 * settings, theme and picture import and export, colour editor and reset. Each test gets a
 * MainActivity built in startApp after KeyboardHarness.freshProcess. Started screens are read from
 * Robolectric's queue of started Intents and built with those Intents through open. Dialog buttons
 * are pressed through press, which also idles the main looper. Stored settings are checked through
 * KeyboardSettings, and some tests then build a KeyboardHarness so the keyboard's static state
 * shows what it loaded.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtato.component.board.GameScreen;
import com.ixtato.config.ColorUtil;
import com.ixtato.emoji.FileUtils;
import com.ixtato.emoji.InputUtils;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.renvirio.version3dto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
	MainActivity main;

	@Before
	public void startApp() {
		KeyboardHarness.freshProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the button and returns the screen it started. */
	<T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Clicks the dialog's button; the dialog runs its listener from the main looper. */
	static void press(int button) {
		latestDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainMenuOpensItsScreensAndActs() {
		// buttons and screens are parallel arrays: the button at index i must start the screen at
		// index i, so an entry added to one needs its partner at the same index in the other.
		int[] buttons = { R.id.input_rule_set, R.id.ciku, R.id.input_statistic, R.id.marginal, R.id.explainer,
				R.id.hancryptolalia, R.id.some_word, R.id.newinfor, R.id.thanks };
		Class<?>[] screens = { UISetActivity.class, CikuManager.class, InputStatisticActivity.class, MarginalActivity.class,
				ExplainActivity.class, HanCryptolaliaActivity.class, WelcomeAndVoteActivity.class, NewInforActivity.class,
				ThanksActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Pressing the vote dialog's positive button must put a fixed address on the clipboard,
		// and the join button copies a fixed number without any dialog.
		main.findViewById(R.id.vote).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("author@mail.example", InputUtils.getClipboardText(main));
		main.findViewById(R.id.join).performClick();
		assertEquals("100000000", InputUtils.getClipboardText(main));
		main.findViewById(R.id.baiduTip).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.report).performClick();
		// The report button starts a chooser, so the ACTION_SENDTO Intent is read from the
		// chooser's EXTRA_INTENT, not from the started Intent itself.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void aDisabledInputMethodLeadsToItsSettings() {
		// No enabled input methods are set up in this test, so the MainActivity built in startApp
		// is expected to have already shown a dialog. Its positive button must open the system
		// input method settings.
		assertNotNull(latestDialog());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void anEnabledInputMethodThatIsNotTheDefaultAsksToBeChosen() {
		// The manifest is expected to declare exactly the keyboard service here. services.get(0)
		// fails on an empty list, and the next assertion checks that the first entry is
		// MainService.
		List<ResolveInfo> services = main.getPackageManager().queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE),
				PackageManager.GET_META_DATA);
		InputMethodInfo keyboard;
		try {
			keyboard = new InputMethodInfo(main, services.get(0));
		} catch (Exception e) {
			// The InputMethodInfo constructor declares checked exceptions for reading the
			// service's metadata. Wrapping them in AssertionError turns a bad declaration into a
			// test failure.
			throw new AssertionError(e);
		}
		assertEquals(MainService.class.getName(), keyboard.getServiceName());
		InputMethodManager manager = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
		// The keyboard is now enabled but the secure setting names another default input method.
		// The check runs while an activity starts, so a second MainActivity is built and its toast
		// is read.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Keyboard");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("岁寒输入法不为默认输入法，请将其设置为默认输入法。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetBringsBackTheBundledDictionaryThemeAndKeyLayout() throws Exception {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		GameScreen board = ime.service.keyController;
		// The key layout is changed between two presses of the edit quick setting by sliding b
		// onto p. Then every ci row is deleted and a palette of ten small values is saved, so the
		// reset has something to restore in each of the three places.
		ime.quickSetting(R.id.edit);
		ime.slide(board, "b", "p");
		ime.quickSetting(R.id.edit);
		main.openOrCreateDatabase("ciku.db", 0, null).execSQL("delete from ci");
		new KeyboardSettings(main).saveColors(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
		main.findViewById(R.id.toDefault).performClick();
		// The neutral button of the reset dialog is expected to refill the ci table and restore
		// the first palette colour 0xFF263238. It must also put b back at row 3, column 2 of the
		// key grid.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(KeyboardHarness.query("select count(*) from ci") > 0);
		assertEquals(0xFF263238, ColorUtil.getPalette()[0]);
		assertEquals("b", board.getStage().getGrid()[3][2].getText());
	}

	@Test
	public void helpPagesShowTheirPages() {
		ExplainActivity explain = open(main, R.id.explainer, ExplainActivity.class);
		assertTrue(((TextView) explain.findViewById(R.id.content)).getText().toString().startsWith("使用说明"));
		// The raw explain page must hold no NUL character.
		assertFalse(FileUtils.readRawResource(explain, R.raw.explain).contains("\0"));
		SummaryActivity summary = open(explain, R.id.summary, SummaryActivity.class);
		assertTrue(((TextView) summary.findViewById(R.id.content)).getText().toString().startsWith("功能总结"));
		// buttons, screens and titles are parallel arrays. The page opened by the button at index
		// i must show text starting with the title at index i.
		int[] buttons = { R.id.hancryptolalia, R.id.some_word, R.id.newinfor, R.id.thanks };
		Class<?>[] screens = { HanCryptolaliaActivity.class, WelcomeAndVoteActivity.class, NewInforActivity.class, ThanksActivity.class };
		String[] titles = { "汉字密语", "欢迎", "新版信息", "致谢" };
		for (int i = 0; i < buttons.length; i++) {
			Activity page = open(main, buttons[i], screens[i].asSubclass(Activity.class));
			assertTrue(((TextView) page.findViewById(R.id.content)).getText().toString().startsWith(titles[i]));
		}
	}

	/**
	 * Sends a full tap (down, move, up, 10 ms apart, all at one point) at a fraction of the bar's
	 * width inside its padding, at half its height. For example, a width of 300 with 20 pixels of
	 * padding on each side and fraction 1 gives x = 20 + 260 × 1 = 280.
	 */
	static void drag(View bar, float fraction) {
		long t = SystemClock.uptimeMillis();
		// The view must already be laid out: with width 0 both x and y fall at or before the left
		// edge.
		float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void uiSettingsStoreWhatTheyShow() throws Exception {
		UISetActivity ui = open(main, R.id.input_rule_set, UISetActivity.class);
		((SeekBar) ui.findViewById(R.id.seekBarForAlpha)).setProgress(40);
		((SeekBar) ui.findViewById(R.id.seekBarForFontSize)).setProgress(30);
		((CheckBox) ui.findViewById(R.id.use_background)).setChecked(false);
		((CheckBox) ui.findViewById(R.id.isUsingAnimation)).setChecked(false);
		((CheckBox) ui.findViewById(R.id.isForegroundColorEnableToPicture)).setChecked(false);
		// The settings are read back while the screen is still open, so the values must be stored
		// when the controls change. Index 7 must hold the 40 set on the alpha bar, index 9 must
		// hold 80 after a font-size progress of 30, and indexes 8, 11 and 12 must sum to 0 with
		// the three boxes unchecked.
		KeyboardSettings stored = new KeyboardSettings(ui);
		assertEquals(40, stored.getValue(7), 0);
		assertEquals(80, stored.getValue(9), 0);
		assertEquals(0, stored.getValue(8) + stored.getValue(11) + stored.getValue(12), 0);
		assertEquals("透明度：40%", ((TextView) ui.findViewById(R.id.alpha)).getText().toString());
		// Building a keyboard session here is what makes the static alpha, key scale and
		// background flag reflect the stored values checked next.
		new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		assertEquals(40, ColorUtil.getAlphaPercent());
		assertEquals(0.8f, KeyboardSettings.keyScale, 0.001f);
		assertEquals(false, KeyboardSettings.isBackgroundEnabled());

		ui.findViewById(R.id.outportTheme).performClick();
		File theme = new File(FileUtils.backupDir, "theme.th");
		assertTrue(theme.exists());
		// Value 7 is changed to 10 after the export, so reading 40 again proves the import
		// overwrote it from theme.th.
		stored.setValue(7, 10);
		ui.findViewById(R.id.importTheme).performClick();
		// The picker Intent that importTheme started is answered with RESULT_OK and the exported
		// file's Uri, as a file chooser would.
		shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(theme)));
		assertEquals(40, new KeyboardSettings(ui).getValue(7), 0);

		ui.findViewById(R.id.outportMaterial).performClick();
		File picture = new File(FileUtils.backupDir, "背景图.png");
		assertTrue(picture.exists());
		ui.findViewById(R.id.importMaterial).performClick();
		// Reading 4 as the width of the cached background shows the picture the picker returned
		// was used. The 4×4 PNG is written to external storage before the result is delivered.
		ui.findViewById(R.id.chioce_picture).performClick();
		File chosen = new File(Environment.getExternalStorageDirectory(), "bg.png");
		try (FileOutputStream out = new FileOutputStream(chosen)) {
			android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		assertEquals(4, com.ixtato.keyboard.storage.ImageCache.getInstance(ui).getImage("background").getWidth());
	}

	@Test
	public void coloursAreChosenPerSlotAndSaved() {
		UISetActivity ui = open(main, R.id.input_rule_set, UISetActivity.class);
		ui.findViewById(R.id.edit).performClick();
		ActivityController<ColorDefindeActivity> controller = Robolectric.buildActivity(ColorDefindeActivity.class,
				shadowOf(ui).getNextStartedActivity()).setup();
		ColorDefindeActivity colours = controller.get();
		((CheckBox) colours.findViewById(R.id.allCheck)).setChecked(true);
		((CheckBox) colours.findViewById(R.id.reverseCheck)).setChecked(true);
		((CheckBox) colours.findViewById(R.id.yunColorCheck)).setChecked(true);
		for (int bar : new int[] { R.id.alphaSeekBar, R.id.redSeekBar, R.id.greenSeekBar, R.id.blueSeekBar })
			drag(colours.findViewById(bar), 1f);
		// The first palette slot is read before pausing, to prove that dragging the four bars
		// changed only slot 1.
		int before = ColorUtil.getPalette()[0];
		// Pausing the colour screen is what must save the palette, and loadColors reads it back
		// straight away.
		controller.pause();
		int[] saved = new KeyboardSettings(colours).loadColors();
		// Each bar is dragged to its right end, so the test expects 0xFFFFFFFF in slot 1.
		assertEquals(0xFFFFFFFF, saved[1]);
		assertEquals(before, saved[0]);
		// Zeroing the static palette before building a keyboard session means white in slot 1 can
		// only come from what was saved.
		ColorUtil.setPalette(new int[10]);
		new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		assertEquals(0xFFFFFFFF, ColorUtil.getPalette()[1]);
	}
}
