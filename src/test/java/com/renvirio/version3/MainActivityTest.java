/*
 * Builds MainActivity through its full start-up and clicks the statistics menu button.
 * Robolectric's shadow must then show an Intent naming InputStatisticActivity as the next started
 * activity, and the ciku.db database file must exist by that point.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.renvirio.version3dto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuButtonOpensItsScreen() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) activity.findViewById(R.id.input_statistic)).performClick();
		assertEquals(InputStatisticActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.getDatabasePath("ciku.db").exists());
	}
}
