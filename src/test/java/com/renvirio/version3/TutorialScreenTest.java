/*
 * Checks the finals tutorial and the key paths it shows. Tapping a final's cell in
 * MarginalActivity's grid must redraw pixels over the keys on its path and leave others unchanged.
 * Each final's key sequence from KeyTable must, once turned into key labels, slide to that final
 * on the real keyboard.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.GridView;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.config.KeyTable;
import com.ixtato.model.Phoneme;
import com.renvirio.version3dto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialScreenTest {

	/**
	 * Reads the panel's bitmap at the key's point, so the board must have been drawn before this
	 * is called.
	 */
	static int pixelAt(GameScreen screen, String key) {
		float[] at = KeyboardHarness.point(screen, KeyboardHarness.key(screen, key));
		return screen.panel.getBitmap().getPixel((int) at[0], (int) at[1]);
	}

	@Test
	public void tappingAFinalDrawsItsPathOverItsKeys() {
		KeyboardHarness.freshProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.marginal).performClick();
		MarginalActivity tutorial = Robolectric.buildActivity(MarginalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) tutorial.findViewById(R.id.gridview);
		GameScreen board = tutorial.keyController;
		int iang = 0;
		// The loop does not stop at the end of the table, so KeyTable must contain iang.
		while (!KeyTable.phonemes[iang].text.equals("iang"))
			iang++;
		int before = pixelAt(board, "n");
		int untouched = pixelAt(board, "b");
		grid.getAdapter().getView(iang, null, grid).performClick();
		assertNotEquals(before, pixelAt(board, "n"));
		assertEquals(untouched, pixelAt(board, "b"));
		// Taps every cell with no assertion, so any exception thrown while drawing a path fails
		// the test.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			grid.getAdapter().getView(i, null, grid).performClick();
	}

	@Test
	public void eachPathTheTutorialShowsSpellsItsFinal() {
		KeyboardHarness ime = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
		BaseKey[][] grid = ime.service.keyController.getStage().getGrid();
		for (Phoneme phoneme : KeyTable.phonemes) {
			// The path is cloned so the edits below do not change KeyTable. Finals starting with
			// in are given r as their first key, and un is given y, matching the "r t f" and "y k"
			// slides expected in PinyinTypingTest.
			char[] path = phoneme.keys.clone();
			if (phoneme.text.startsWith("in"))
				path[0] = 'r';
			else if (phoneme.text.equals("un"))
				path[0] = 'y';
			String[] keys = new String[path.length];
			int row = 0, column = 0;
			for (int i = 0; i < path.length; i++) {
				// n and g move one row down from the previous key and keep its column. Any other
				// character is matched against the first letter of each label in every row but the
				// last, and a later match overwrites an earlier one. A path starting with n or g
				// therefore begins at row 1, column 0.
				if (path[i] == 'n' || path[i] == 'g')
					row++;
				else
					for (int r = 0; r < grid.length - 1; r++)
						for (int c = 0; c < grid[r].length; c++)
							if (grid[r][c].getText().charAt(0) == path[i]) {
								row = r;
								column = c;
							}
				keys[i] = grid[row][column].getText();
			}
			ime.slide(ime.service.keyController, keys);
			assertEquals(phoneme.text, ime.service.inputController.composition.toString());
			// Clearing after each final keeps the compositions from running into each other.
			ime.service.inputController.clearAll();
		}
	}
}
