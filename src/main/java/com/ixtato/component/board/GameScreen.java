/*
 * Keeps a keyboard panel and up to two key stages, a base stage in slot 0 and an overlay in slot
 * 1, and sends touch events to the selected key of whichever stage is current. onTouch asks the
 * current stage to select the key under the finger, calls onUp on the key it left and onTap on the
 * key it entered. After startTimer, a static Timer running RefreshTask repeats a held key.
 * resetStage and prepareStage return to slot 0 and then run chainStage and redraw, so the stage
 * repaints its keys. submit commits a chosen Word through the service's InputController, pushing
 * undo frames and updating the word caches.
 */
package com.ixtato.component.board;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.cache.CacheProvider;
import com.ixtato.cache.WordCache;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.core.ThreadPools;
import com.ixtato.game.InputController;
import com.ixtato.game.MessageHandler;
import com.ixtato.game.PanelLayout;
import com.ixtato.model.SpellState;
import com.ixtato.model.UndoFrame;
import com.ixtato.model.Word;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.KeyFactory;

import java.util.Timer;
import java.util.Vector;

/**
 * GameScreen class.
 */
public abstract class GameScreen {
	
	public static PanelLayout engine = null;
	/** Timer ticks since the selection last changed.  */
	protected static int frames = 0;
	/** Timer for repeating a held key.  */
	private static Timer timer = new Timer();
	public KeyPanel panel;
	public MotionEvent lastEvent;
	/**
	 * Slot 0 is the base stage and slot 1 an overlay; stageIndex is one-based, so 1 picks slot 0
	 * and 2 picks slot 1.
	 */
	protected Stage[] stages = new Stage[2];
	/**
	 * 0 sends touches to key selection and 1 sends them to onDrag; any other value ignores them.
	 */
	public int mode = 0;
	private int stageIndex = 0;
	/**
	 * RefreshTask cancels itself on its next tick once this is false, so key repeat only runs
	 * while it is true.
	 */
	public boolean animating = false;
	public boolean locked = false;
	private Context context;

	public GameScreen(Context context) {
		this.context = context;
	}

	public static void start(Context context) {
		KeyboardSettings settings =  new KeyboardSettings(context);
		settings.loadSettings();
	}

	public final void highlight(int[] region) {
		panel.clipRegion(region);
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so the shared timer is replaced. frames
	 * restarts at 0 and RefreshTask ticks every 50 ms, repeating the selected key once frames
	 * reaches 13 (13 × 50 = 650 > 600).
	 */
	public final void startTimer() {
		timer.cancel();
		timer = new Timer();
		frames = 0;
		RefreshTask task = new RefreshTask(this);
		timer.schedule(task, 50, 50);
	}

	public final void onTouch(MotionEvent evt) {
		switch (mode) {
		case 0:
			float x = evt.getX();
			float y = evt.getY();
			BaseKey lastSel = this.getStage().getSelectedPiece();

			// select is true only when the selection moved to another cell or to none. The old key
			// is then released before the new one is tapped, and the repeat count restarts.
			if (this.getStage().select(x, y)) {
				frames = 0;
				if (lastSel != null) lastSel.onUp(this);
				BaseKey btn = this.getStage().getSelectedPiece();
				if (btn != null) btn.onTap(this);
			} else {
				// Selection unchanged: a holdable previous key is tapped again on every such
				// event.
				if (lastSel != null) {
					if (lastSel.isHoldable()) {
						lastSel.onTap(this);
					}
				}
			}
			break;
		case 1:
			this.onDrag(evt.getX(), evt.getY());
			break;
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void onDrag(float x, float y) {
	}

	/**
	 * Return the current key stage.
	 */
	public Stage getStage() {
		// A stageIndex of zero or less is treated as 1, so before any stage is set this returns
		// stages[0], which may be null.
		if (this.stageIndex <= 0) {
			this.stageIndex = 1;
		}
		return this.stages[this.stageIndex - 1];
	}

	public void onReset() {
	}
	
	private void clearStage() {
		if (this.getStage() != null) {
			this.getStage().resetAll();
		}
	}

	/**
	 * Reset the current key stage.
	 */
	public final void refresh() {
		// The canvas is cleared before resetAll re-renders the keys, then a redraw is requested.
		clearCanvas();
		clearStage();
		redraw();
	}

	public final void playAnimation(int R_id) {
		if (KeyboardSettings.isAnimationEnabled()) {
			clearCanvas();
			clearStage();
			Animation animation = AnimationUtils.loadAnimation(getContext(), R_id);
			panel.startAnimation(animation);
		} else refresh();
	}

	public void clearCanvas() {
		// SRC mode replaces every pixel, alpha included, instead of blending the fill over the old
		// key drawings.
		panel.getCanvas().drawColor(ColorUtil.applyAlphaScale(0), PorterDuff.Mode.SRC);
	}

	public Context getContext() {
		return context;
	}

	public boolean canPass(int x) {
		return false;
	}

	/**
	 * Get current service object on MainService.
	 */
	public final MainService getService() {
		// Null when the context is not a MainService.
		return this.context instanceof MainService ? (MainService) context : null;
	}

	/**
	 * Commits the chosen word.
	 */
	public void submit(Word record) {
		// getService() is dereferenced directly, so the context must be a MainService.
		InputController inputController = getService().inputController;
		SpellState composition = inputController.snapshotComposition();
		// The word covers fewer letters than the composition has pairs, for example initial "ab"
		// against five pairs.
		boolean trimmed = record.initial.length() < composition.pairs.size();

		// The word covers only the first part of the composition.
		if (trimmed) {
			// The cache list and a composition snapshot are fetched before the loop below changes
			// the live composition.
			Vector schedule = CacheManager.getList();
			Word copy = new Word(record);
			SpellState last = inputController.snapshotComposition();
			SpellState current = inputController.composition;

			int len = record.initial.length();
			Vector pairs = new Vector(len);
			// Moves the first len pairs, in order, from the live composition into the undo frame;
			// with len 2 and five pairs, three remain.
			for (int i = len; i-- > 0;) {
				pairs.add(current.pairs.get(0));
				current.removeAt(0);
			}
			SpellState.pushHistory(new UndoFrame(pairs, len));

			inputController.flush();
			CacheManager.pushHistory(copy);
			CacheManager.clearIndices();
			WordCache.commit(copy, last, schedule);
			return;
		}

		// Full-length word while candidates show: the whole composition becomes one undo frame,
		// sized by the word's text length.
		if (inputController.hasCandidates()) {
			try {
				SpellState last = inputController.snapshotComposition();

				int len = record.text.length();
				SpellState.pushHistory(new UndoFrame(last.pairs, len));

				Word prev = new Word(record);
				Vector schedule = CacheManager.getList();

				// With suggestions on, the suggestion panel is cleared and redrawn, and a load
				// starts under an incremented FrameCounter.state.
				if (CacheProvider.enableSuggest) {
					inputController.service.pyController.clearCanvas();
					inputController.service.pyController.redraw();
					WordCache.loadSuggestions(record.getText(), inputController, ++FrameCounter.state);
				}

				WordCache.commit(prev, last, schedule);

				Vector params;
				// The saved history plus this word is written by SubmitTask on the single-thread
				// pool; with no history the cache store is only flushed.
				if (CacheManager.hasHistory()) {
					params = CacheManager.copyHistory();
					params.add(prev);
					ThreadPools.singleThreadPool.execute(new SubmitTask(this, params));
				} else CacheRegistry.getCacheStore().flushAsync();

				if (!CacheProvider.enableSuggest)
					this.getService().facController.clearStage();
				else
					MessageHandler.sendWhat(8);

			} catch (Exception err) {
				ErrorReporter.logError(err);
			}
		} else {
			// No candidates: the word is stored against the current composition, input is cleared,
			// and bumpTopCount gets the text length.
			WordCache.updateWord(record, composition, CacheManager.getList());
			inputController.clearAll();
			SpellState.bumpTopCount(record.getText().length());
		}
	}

	public void onPause() {
	}

	public void onStart() {
		panel.loadBoardLayout();
		// Width fills the parent and height comes from the board layout, so loadBoardLayout must
		// run first.
		panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panel.getBoardHeight()));
		panel.ensureNormalBitmap();
		this.setMode(0);
	}

	public final void selectStage(int index) {
		// Replaces the base stage only when the current stage is of another kind; the new stage is
		// not committed or drawn here.
		if (!this.getStage().isKind(index)) {
			this.setStage(KeyFactory.createHandler(index, this));
		}
	}

	/**
	 * Set the specific key stage.
	 */
	public final void setStage(Stage stage) {
		stage.screen = this;
		this.stages[0] = stage;
		this.stageIndex = 1;
	}
	
	/**
	 * Use this method to change the stage.
	 */
	public final void pushStage(Stage stage) {
		// The base stage stays in slot 0, so resetStage can return to it.
		this.stageIndex = 2;
		this.stages[this.stageIndex - 1] = stage;
		stage.screen = this;
	}
	
	/**
	 * Reset the stage.
	 */
	public final void resetStage() {
		// Back to slot 0, so chainStage passes the base stage as both previous and current.
		this.stageIndex = 1;
		this.chainStage();
		this.redraw();
	}
	
	/**
	 * All keys in the prepared specified stage.
	 */
	public final boolean chainStage() {
		// onChange clears the canvas by default, and commit redraws every key; the result is false
		// when the grid is null.
		Stage prev = this.stages[0];
		Stage curr = this.getStage();
		curr.onChange(prev);
		return curr.commit();
	}
	
	/**
	 * Refresh the screen by calling on the current thread directly.
	 */
	public final void redraw() {
		if (panel != null) {
			// invalidate is only valid on the UI thread; any thread whose id differs from
			// FrameCounter.getTimestamp() uses postInvalidate.
			if (Thread.currentThread().getId() != FrameCounter.getTimestamp()) {
				panel.postInvalidate();
			} else {
				panel.invalidate();
			}
		}
	}
	
	/**
	 * Refresh the specified area.
	 */
	public final void redrawRect(int[] area) {
		// area is left, top, right, bottom; null invalidates the whole panel.
		if (area != null) {
			if (Thread.currentThread().getId() != FrameCounter.getTimestamp()) {
				panel.postInvalidate(area[0], area[1], area[2], area[3]);
			} else {
				panel.invalidate(area[0], area[1], area[2], area[3]);
			}
		} else {
			panel.postInvalidate();
		}
	}
	
	/**
	 * Activate buttons according to specified type.
	 */
	public final void openStage(int index) { 
		if (!this.getStage().isKind(index)) {
			this.pushStage(KeyFactory.createHandler(index, this));
		}
	}
	
	public final void prepareStage() {
		// Moves the current stage, overlay or base, into slot 0 and drops the overlay index, then
		// shows, commits and redraws it.
		this.stages[0] = this.getStage();
		this.stageIndex = 1;
		this.stages[0].onShow();
		this.chainStage();
		this.redraw();
	}
	
	/**
	 * Load field information.
	 */
	public abstract boolean loadRecord(Word word);
	
	/**
	 * Create grid keys for the stage.
	 */
	public abstract BaseKey[][] createGrid(int index);
	public abstract Stage createStage();
}
