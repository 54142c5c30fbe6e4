package com.renvirio.version3;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void screens() throws Exception {
		Class<?>[] all = { UISetActivity.class, ColorDefindeActivity.class, ExplainActivity.class, SummaryActivity.class, HanCryptolaliaActivity.class, WelcomeAndVoteActivity.class, NewInforActivity.class, ThanksActivity.class, CikuManager.class, CikuBatchActivity.class, InputStatisticActivity.class, MarginalActivity.class };
		for (Class<?> c : all) {
			try {
				Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
				View content = a.findViewById(android.R.id.content);
				TextView t = a.findViewById(com.renvirio.version3dto.R.id.content);
				System.out.println("DBG " + c.getSimpleName() + " ok " + (t != null ? t.getText().toString().substring(0, Math.min(20, t.getText().length())) : ""));
			} catch (Throwable e) { System.out.println("DBG " + c.getSimpleName() + " FAIL " + e); e.printStackTrace(System.out); }
		}
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BatchActivity.class).putExtra("cikuName", "emotion");
		Robolectric.buildActivity(BatchActivity.class, i).setup();
		System.out.println("DBG batch ok");
	}
}
