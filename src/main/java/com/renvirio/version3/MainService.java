/*
 * Input method service whose keyboard is a LinearLayout with a key panel and a FAC panel, plus a
 * pinyin panel inflated separately and shown in its own window above the keyboard. initViews
 * builds the views and binds each panel to its controller, from onCreateInputView or from
 * showWindow when keyboardView is still null. showWindow refreshes metrics, starts GameScreen and
 * the three controllers, and attaches the view. hideWindow does the reverse: it updates and drops
 * the static GameScreen.engine, clears input, removes the pinyin window and closes any popup. The
 * controllers and keyboardView are shared by every later call, so initViews has to have run before
 * hideWindow, hidePopupWindow or updateBackground touch them.
 */
package com.renvirio.version3;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvirio.version3dto.R;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.callback.ToastHandlerProvider;
import com.ixtato.component.panel2.SymbolPanel;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.FACPanel;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.component.panel.PYPanel;
import com.ixtato.component.panel.PanelWindow;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.PopupWindows;
import com.ixtato.game.BlankPanel;
import com.ixtato.game.BoardPanel;
import com.ixtato.game.GamePanel;
import com.ixtato.game.InputBuffer;
import com.ixtato.game.InputController;
import com.ixtato.game.MessageHandler;
import com.ixtato.game.ToastHandler;
import com.ixtato.keyboard.storage.KeyboardSettings;

/**
 * Input method service that builds its keyboard views lazily and hands out its ToastHandler
 * through ToastHandlerProvider.
 */
public class MainService extends InputMethodService implements ToastHandlerProvider {
	public LinearLayout keyboardView;
	public LinearLayout middleLayout;
	public InputBuffer inputBuffer;
	public GamePanel keyController;
	public BoardPanel facController;
	public BlankPanel pyController;
	private LinearLayout pinyinLayout;
	public InputController inputController;
	/**
	 * Stays null if onCreate throws before the handler is built, so getToastHandler can return
	 * null.
	 */
	ToastHandler toastHandler = null;
	/**
	 * The touch listeners are built with the service and reused for each rebuild of the views in
	 * initViews.
	 */
	public View.OnTouchListener keyTouchListener = new KeyPanelTouchListener(this);
	public ModeSwitch mode = new ModeSwitch(this);
	/**
	 * Non-null only while a popup is open; hidePopupWindow dismisses it and sets it back to null.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * Built on the first visible call to setPopupVisible and dropped by resetPopup, so the next
	 * show builds a new one.
	 */
	private PanelWindow candidatePopup = null;
	private View.OnTouchListener facTouchListener = new FacPanelTouchListener(this);
	private View.OnTouchListener pyTouchListener = new PyPanelTouchListener(this);

	/**
	 * Does nothing when no popup is open. facController and keyController must already exist,
	 * because both showing flags are cleared here.
	 */
	public final void hidePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			facController.locked = false;
			keyController.locked = false;
		}
	}

	@Override
	public void onCreate() {
		// The outer catch covers the dictionary install and ToastHandler creation. If either
		// fails, toastHandler stays null.
		try {
			super.onCreate();
			DictionaryInstaller.installDictionaries(this);
			// A failure in cache or metrics setup is logged here and does not stop
			// toastHandler from being created.
			try {
				CacheRegistry.initialize(this);
				LayoutMetrics.initFromContext(this);
				FrameCounter.setTimestamp(Thread.currentThread().getId());
			} catch (Exception e) {
				ErrorReporter.logError(e);
			}
			toastHandler = new ToastHandler(this);
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			// Hiding first clears the engine, input and pinyin window before the framework applies
			// the new configuration. Metrics are read again at the next showWindow.
			hideWindow();
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	@Override
	public void hideWindow() {
		try {
			// The static engine reference is cleared after updateLayout, so a hidden window keeps no
			// engine.
			if (GameScreen.engine != null) {
				GameScreen.engine.updateLayout();
				GameScreen.engine = null;
			}
			// The controllers are reset only when CacheManager reports a current cache.
			if (CacheManager.hasCurrent()) {
				keyController.resetStage();
				inputController.clearAll();
			}
			if (inputBuffer != null) {
				inputBuffer.clear();
			}
			// Detaches the pinyin window and drops it, so the next setPopupVisible(true) builds a
			// new PanelWindow.
			resetPopup();
			CacheManager.trimCache();
			hidePopupWindow();
			// The framework hide runs last. An exception in any earlier step skips it, and that
			// exception is only logged.
			super.hideWindow();
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	@Override
	public void showStatusIcon(int iconResId) {
	}

	@Override
	public View onCreateInputView() {
		// Every call builds a new set of views and controllers. On failure, whatever keyboardView
		// holds at that moment is returned, which may be null or only partly built.
		try {
			initViews();
			return this.keyboardView;
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
		return this.keyboardView;
	}

	/**
	 * The pinyin layout is inflated on its own because setPopupVisible shows it in a separate
	 * window, not inside keyboardView. Each panel fills its parent's width.
	 */
	private void initViews() {
		// Each call replaces the controllers and buffer, so state held by an earlier build is
		// lost.
		this.inputController = new InputController(this);
		this.inputBuffer = new InputBuffer(this);
		this.keyboardView = (LinearLayout) getLayoutInflater().inflate(R.layout.sevicer_main, null);
		this.middleLayout = (LinearLayout) this.keyboardView.findViewById(R.id.layout_middle);
		KeyPanel keyPanel = (KeyPanel) this.keyboardView.findViewById(R.id.keyPanel);
		FACPanel facPanel = (FACPanel) this.keyboardView.findViewById(R.id.FACPanel);
		facPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, facPanel.getBoardHeight()));
		// The key panel height comes from LayoutMetrics.keyPanelHeight, cut to int. The FAC and
		// pinyin panels use their own getBoardHeight.
		keyPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) LayoutMetrics.keyPanelHeight));
		this.pinyinLayout = ((LinearLayout) getLayoutInflater().inflate(R.layout.pingying_panel, null));
		PYPanel pyPanel = (PYPanel) this.pinyinLayout.findViewById(R.id.PYPanel);
		pyPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pyPanel.getBoardHeight()));
		// Each controller gets its panel here, before showWindow calls its onStart.
		this.pyController = new BlankPanel(this);
		this.pyController.panel = pyPanel;
		this.keyController = new GamePanel(this);
		this.keyController.panel = keyPanel;
		this.facController = new BoardPanel(this);
		this.facController.panel = facPanel;
		pyPanel.setOnTouchListener(this.pyTouchListener);
		keyPanel.setOnTouchListener(this.keyTouchListener);
		facPanel.setOnTouchListener(this.facTouchListener);
		// Called after every controller exists.
		MessageHandler.init(this);
	}

	@Override
	public void showWindow(boolean showInput) {
		try {
			Log.i("IO", "showWindow");
			// Runs on every show, so a configuration change is picked up the next time the window
			// appears.
			LayoutMetrics.initFromContext(this);
			if (this.keyboardView == null) {
				initViews();
			}
			super.showWindow(showInput);
			updateBackground();
			GameScreen.start(this);
			this.facController.onStart();
			this.keyController.onStart();
			this.pyController.onStart();
			MessageHandler.sendMessage(1, null);
			// setInputView runs only when the view has no parent. Android throws if a view that
			// already has a parent is added to another.
			if (this.keyboardView.getParent() == null) {
				setInputView(this.keyboardView);
			}
			// Tests bit 0x2 of inputType. For example, 3 passes (3 & 2 = 2) and 1 does not (1 & 2
			// = 0).
			if ((2 & getCurrentInputEditorInfo().inputType) != 0) {
				SymbolPanel.show(this.keyController);
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	public final void updateBackground() {
		if (KeyboardSettings.isBackgroundEnabled()) {
			// keyboardView must exist. showWindow guarantees this by calling initViews first.
			this.keyboardView.setBackgroundDrawable(BackgroundCache.getBackground(this));
		} else {
			this.keyboardView.setBackgroundColor(ColorUtil.paletteOpaque(0));
		}
	}

	public final void setPopupVisible(boolean visible) {
		try {
			if (visible) {
				if (this.candidatePopup == null) {
					this.candidatePopup = PopupWindows.createPanel(this, this.pinyinLayout);
				}
				// Falls back to the measured height of the pinyin panel; when that is 0 because
				// the panel has not been laid out yet, it uses (int) smallKeyHeight.
				int backupKeyHeight = (int) LayoutMetrics.smallKeyHeight;
				int keyHeight;
				if (this.pyController.panel.getHeight() != 0) {
					keyHeight = this.pyController.panel.getHeight();
				} else {
					keyHeight = backupKeyHeight;
				}
				int popupHeight;
				// A positive smallKeyHeight always wins; for example, 48.7 gives 48. The panel
				// height is used only when smallKeyHeight is 0 or below; for example, a panel
				// height of 120 gives popupHeight 120.
				if (LayoutMetrics.smallKeyHeight > 0.0F) {
					popupHeight = (int) LayoutMetrics.smallKeyHeight;
				} else {
					popupHeight = keyHeight;
				}
				PanelWindow popup = this.candidatePopup;
				View hostView = this.keyboardView;
				// The negative offset lifts the window by popupHeight, so its top sits that far
				// above keyboardView's top.
				int offsetY = (-1 * popupHeight);
				// The attached flag keeps the same view from being added to the WindowManager
				// twice.
				if (!popup.attached && popup.view != null) {
					popup.attached = true;
					IBinder token = hostView.getWindowToken();
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.gravity = 8388659;
					// Width and height come from the popup's posX and posY fields as they stand.
					params.width = popup.posX;
					params.height = popup.posY;
					params.format = -3;
					// not focusable, not touch modal
					params.flags = (params.flags & ~0x868218) | 8 | 0x20;
					params.type = 1000;
					params.token = token;
					params.softInputMode = 1;
					params.setTitle("PopupWindow:" + Integer.toHexString(popup.hashCode()));
					// location[1] is keyboardView's y inside its window. With location[1] = 900
					// and popupHeight 120, params.y = 780. x is always 0.
					hostView.getLocationInWindow(popup.location);
					params.x = 0;
					params.y = offsetY + popup.location[1];
					popup.windowManager.addView(popup.view, params);
				}
			} else if (this.candidatePopup != null && this.candidatePopup.attached) {
				PanelWindow popup = this.candidatePopup;
				if (popup.attached) {
					// The flag is cleared before removal, so a removal that throws still leaves
					// the popup marked detached, and the error is logged.
					popup.attached = false;
					try {
						popup.windowManager.removeViewImmediate(popup.view);
					} catch (Exception ex) {
						ErrorReporter.logError(ex);
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	public final void resetPopup() {
		setPopupVisible(false);
		this.candidatePopup = null;
	}

	@Override
	public final ToastHandler getToastHandler() {
		// May be null; see the field.
		return this.toastHandler;
	}
}
