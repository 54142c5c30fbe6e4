/*
 * Starts MainActivity and a text-input keyboard session, prints which stage classes the keyboard's
 * two controllers hold, and writes each screen to a PNG through save. save gives a view a size
 * first when it has none, then draws it into an ARGB bitmap. It returns the file path together
 * with the bitmap's pixel size.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: MainActivity as the launcher starts it, MainService as the system
 * starts it, a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("MainActivity started: " + save(screen, "main-activity.png"));

		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		System.out.println("MainService started on an EditText; keyboard " + ime.service.keyController.getStage().getClass().getSimpleName()
				+ " under " + ime.service.facController.getStage().getClass().getSimpleName() + ": "
				+ save(ime.service.keyboardView, "keyboard.png"));
	}

	static String save(View view, String name) throws Exception {
		// Bitmap.createBitmap throws for a zero width, so a view that was never laid out is first
		// sized by KeyboardHarness.layout. A view that already has a width is drawn at its current
		// size.
		if (view.getWidth() == 0)
			KeyboardHarness.layout(view);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if there is no
		// target folder there.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
	}
}
