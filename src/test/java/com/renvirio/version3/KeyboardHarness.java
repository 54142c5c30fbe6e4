package com.renvirio.version3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.text.InputType;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.Bookmark;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.core.CacheRegistry;
import com.ixtato.core.ThreadPools;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs MainService as the system does: created, input started on a real EditText, its input view
 * shown; touches go to the panels' own touch listeners at the keys' centres.
 */
final class KeyboardHarness {
	final MainService service;
	final EditText editor;
	/** Milliseconds between the moves of a gesture, for keys that ignore moves closer together. */
	long pace = 0;

	/**
	 * Each test has an app of its own, as a new process would: the statics that hold what was read
	 * from the previous test's databases are dropped.
	 */
	static void freshProcess() {
		ReflectionHelpers.setStaticField(CacheRegistry.class, "instance", null);
		ReflectionHelpers.setStaticField(ChineseLayout.class, "layoutCache", null);
	}

	KeyboardHarness(int inputType) {
		freshProcess();
		service = Robolectric.buildService(MainService.class).create().get();
		// On a device the service's inflater makes views whose context is the service.
		ReflectionHelpers.setField(service, "mInflater", LayoutInflater.from(service).cloneInContext(service));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		editor = new EditText(host);
		editor.setInputType(inputType);
		host.setContentView(editor);
		editor.requestFocus();
		// The editor's window has the focus, so the key events the keyboard sends reach it.
		editor.getViewRootImpl().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		EditorInfo info = new EditorInfo();
		InputConnection connection = editor.onCreateInputConnection(info);
		ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
				ClassParameter.from(InputConnection.class, connection), ClassParameter.from(EditorInfo.class, info),
				ClassParameter.from(boolean.class, false));
		Object window = ReflectionHelpers.getField(service, "mWindow");
		ReflectionHelpers.callInstanceMethod(window, "setToken", ClassParameter.from(IBinder.class, new Binder()));
		View view = service.onCreateInputView();
		service.setInputView(view);
		service.showWindow(true);
		layout(service.keyboardView);
		settle();
		// The keyboard comes back in the mode last chosen; a text field's tests start in Chinese.
		if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && !(service.keyController.getStage() instanceof ChineseLayout))
			tap(service.facController, key(service.facController, "chinese"));
	}

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/** Runs the main looper and the background work it hands on until both are done. */
	void settle() {
		for (int round = 0; round < 4; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			drain();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A query handed to a thread that has not yet begun it counts as neither active nor queued, so
	 * the query pool's idle threads end at once, and the pool is done when it has no thread left.
	 */
	private static final ThreadPoolExecutor queries = (ThreadPoolExecutor) ThreadPools.cachedThreadPool;
	static {
		queries.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
	}

	/** Waits for the candidate queries and for what the keyboard queued on its ordered pools. */
	static void drain() {
		for (int wait = 0; wait < 1000 && queries.getPoolSize() > 0; wait++)
			pause(5);
		try {
			for (ExecutorService pool : new ExecutorService[] { ThreadPools.singleThreadPool, ThreadPools.executor,
					ThreadPools.singleThreadPool, ThreadPools.executor })
				pool.submit(new Runnable() {
					public void run() {
					}
				}).get(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the queued background writes, then reads one number. */
	static int query(String sql, String... args) {
		KeyboardHarness.drain();
		Cursor cursor = CacheRegistry.getDbHelper().getReadableDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The key of this screen's stage whose text, or image name for a key without text, is the given one. */
	static BaseKey key(GameScreen screen, String text) {
		for (BaseKey[] row : screen.getStage().getGrid())
			for (BaseKey key : row)
				if (key != null && text.equals(key instanceof Bookmark ? ((Bookmark) key).getRecord().getVisibleText()
						: key.getText().isEmpty() ? key.getImageName() : key.getText()))
					return key;
		throw new AssertionError("no key " + text);
	}

	/** Touches down on the first key, slides over the others and lifts on the last. */
	void slide(GameScreen screen, String... texts) {
		float[][] points = new float[texts.length][];
		for (int i = 0; i < texts.length; i++)
			points[i] = point(screen, key(screen, texts[i]));
		touch(screen.panel, points);
	}

	/** One gesture on the keyboard for each argument, its keys separated by spaces. */
	void type(String... gestures) {
		for (String gesture : gestures)
			slide(service.keyController, gesture.split(" "));
	}

	/** Taps the candidate on the strip. */
	void pick(String word) {
		tap(service.facController, key(service.facController, word));
	}

	/** Opens the quick settings from the toolbar's logo and presses one of its buttons. */
	void quickSetting(int button) {
		tap(service.facController, key(service.facController, "logo"));
		service.popupWindow.getContentView().findViewById(button).performClick();
	}

	void tap(GameScreen screen, BaseKey key) {
		touch(screen.panel, new float[][] { point(screen, key) });
	}

	/** Presses the key, then slides onto the key of the given text on the stage the press brought. */
	void pressThenSlide(GameScreen screen, String first, String then) {
		float[] from = point(screen, key(screen, first));
		long down = SystemClock.uptimeMillis();
		screen.panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
		settle();
		float[] to = point(screen, key(screen, then));
		screen.panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
		screen.panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, to[0], to[1], 0));
		settle();
	}

	/** Touches the key and moves the finger by (dx, dy) pixels before lifting it. */
	void swipe(GameScreen screen, BaseKey key, float dx, float dy) {
		float[] from = point(screen, key);
		touch(screen.panel, new float[][] { from, { from[0] + dx, from[1] + dy } });
	}

	static float[] point(GameScreen screen, BaseKey key) {
		float[] centre = key.getCenter();
		KeyPanel panel = screen.panel;
		return new float[] { centre[0] / 3.6288E06F * panel.getBoardWidth() + panel.getBoardLeft(),
				centre[1] / 3.6288E06F * panel.getBoardHeight() };
	}

	void touch(View panel, float[][] points) {
		long down = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
		long time = down;
		// A finger reports several moves on its way from one key to the next; a third of the way
		// between the centres of two neighbouring keys is still inside one of them.
		for (int i = 1; i < points.length; i++)
			for (int step = 1; step <= 3; step++) {
				float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * step / 3;
				float y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * step / 3;
				panel.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
				pause(pace);
			}
		float[] last = points[points.length - 1];
		panel.dispatchTouchEvent(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP, last[0], last[1], 0));
		settle();
	}

	String text() {
		return editor.getText().toString();
	}
}
