/*
 * Settings screen for keyboard appearance. onCreate inflates ui_set, wires the edit, picture and
 * four import/export buttons, two seek bars and three checkboxes to their listeners, and sets
 * their starting values from ColorUtil and KeyboardSettings. onActivityResult turns the returned
 * URI into a file path. By request code it then loads the background image (0 or 1) or restores a
 * style database (2), and calls refreshConfig to clear caches and reload the palette and metrics.
 * The activity also provides a ToastHandler for code that asks through ToastHandlerProvider.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.common.ActivityHelper;
import com.renvirio.version3dto.R;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.callback.ToastHandlerProvider;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.ResultNotifier;
import com.ixtato.emoji.UriPathResolver;
import com.ixtato.game.ToastHandler;
import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.keyboard.storage.KeyImage;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.ixtato.keyboard.storage.StyleDbHelper;

public class UISetActivity extends Activity implements ToastHandlerProvider {
	KeyboardSettings themeConfig;
	LinearLayout settingsView;
	private ToastHandler toastHandler;

	View.OnClickListener editListener = new OpenColorDefineListener(this);

	private View.OnClickListener pictureListener = new PictureChoiceListener(this);

	private View.OnClickListener materialListener = new ThemeButtonListener(this);

	private CompoundButton.OnCheckedChangeListener checkedListener = new NoopCheckedListener(this);

	private SeekBar.OnSeekBarChangeListener alphaSeekListener = new AlphaSeekBarListener(this);

	private SeekBar.OnSeekBarChangeListener fontSeekListener = new FontSizeSeekBarListener(this);

	private CompoundButton.OnCheckedChangeListener switchListener = new SwitchCheckedListener(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Created first, so getToastHandler returns a handler for the rest of onCreate.
		this.toastHandler = new ToastHandler(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DictionaryInstaller.installDictionaries(this);
		LayoutMetrics.initFromContext(this);
		themeConfig = new KeyboardSettings(this);
		settingsView = (LinearLayout)getLayoutInflater().inflate(R.layout.ui_set, null);
		LinearLayout layout = settingsView;
		Button editButton = (Button) layout.findViewById(R.id.edit);
		Button pictureButton = (Button) layout.findViewById(R.id.chioce_picture);
		Button[] materialButtons = {
			(Button) layout.findViewById(R.id.importTheme),
			(Button) layout.findViewById(R.id.outportTheme),
			(Button) layout.findViewById(R.id.importMaterial),
			(Button) layout.findViewById(R.id.outportMaterial)
		};
		// Colours and settings are loaded before the seek bars and checkboxes read them below.
		ColorUtil.loadFromPreferences(this);
		themeConfig.loadSettings();
		editButton.setOnClickListener(editListener);
		pictureButton.setOnClickListener(pictureListener);
		// All four import/export buttons share materialListener.
		for (int i = 0; i < 4; ++i) {
			materialButtons[i].setOnClickListener(materialListener);
		}
		SeekBar alphaSeek = (SeekBar) settingsView.findViewById(R.id.seekBarForAlpha);
		alphaSeek.setMax(100);
		// The listener is attached before setProgress. A SeekBar reports a progress change from
		// code too, so the initial value reaches alphaSeekListener.
		alphaSeek.setOnSeekBarChangeListener(alphaSeekListener);
		alphaSeek.setProgress(ColorUtil.getAlphaPercent());
		SeekBar fontSeek = (SeekBar) settingsView.findViewById(R.id.seekBarForFontSize);
		fontSeek.setMax(50);
		fontSeek.setOnSeekBarChangeListener(fontSeekListener);
		// Maps keyScale to 0..50 progress; for example, 1.0 gives 50 and 0.75 gives 25. SeekBar
		// clamps values outside 0..max.
		fontSeek.setProgress((int)(KeyboardSettings.keyScale * 100 - 50));
		layout = settingsView;
		CheckBox backgroundCheck = (CheckBox) layout.findViewById(R.id.use_background);
		CheckBox foregroundCheck = (CheckBox) layout.findViewById(R.id.isForegroundColorEnableToPicture);
		CheckBox animationCheck = (CheckBox) layout.findViewById(R.id.isUsingAnimation);
		// A box is checked only when its stored value is above 0. The listeners are attached
		// afterwards, so these initial states do not reach switchListener.
		backgroundCheck.setChecked(themeConfig.getValue(8) > 0.0D);
		foregroundCheck.setChecked(themeConfig.getValue(11) > 0.0D);
		animationCheck.setChecked(themeConfig.getValue(12) > 0.0D);
		backgroundCheck.setOnCheckedChangeListener(switchListener);
		foregroundCheck.setOnCheckedChangeListener(switchListener);
		animationCheck.setOnCheckedChangeListener(switchListener);
		setContentView(this.settingsView);
		ActivityHelper.attach(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// With RESULT_OK and null data, getData throws; the catch below logs it and nothing
			// changes.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// Holds the resolved file path, or stays null when no branch can resolve one; in
				// that case nothing is loaded and refreshConfig is skipped.
				String separator = null;
				if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
					if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
						String docId = DocumentsContract.getDocumentId(uri);
						// For example, "primary:Pictures/a.png" gives type "primary" and the path
						// externalStorageDir + "/Pictures/a.png". Other volumes leave the path
						// null, and an id with no colon throws and is logged.
						String[] parts = docId.split(":");
						String type = parts[0];
						if ("primary".equalsIgnoreCase(type)) {
							separator = Environment.getExternalStorageDirectory() + "/" + parts[1];
						}
					} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
						String id = DocumentsContract.getDocumentId(uri);
						// The document id must parse as a long; otherwise NumberFormatException is
						// caught and logged.
						Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
						separator = UriPathResolver.resolvePath(this, contentUri, null, null);
					} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
						String docId = DocumentsContract.getDocumentId(uri);
						String[] parts = docId.split(":");
						String type = parts[0];
						Uri contentUri = null;
						// Any type other than image, video or audio leaves contentUri null when it
						// is passed to resolvePath.
						if ("image".equals(type)) {
							contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						} else if ("video".equals(type)) {
							contentUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
						} else if ("audio".equals(type)) {
							contentUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
						}
						String whereClause = "_id=?";
						// The part after the colon becomes the _id argument; for example,
						// "image:42" selects _id 42.
						String[] args = new String[] {
								parts[1]
						};
						separator = UriPathResolver.resolvePath(this, contentUri, whereClause, args);
					}
				} else if ("content".equalsIgnoreCase(uri.getScheme())) {
					if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
						// For this authority, the last path segment is taken as the path as it
						// stands.
						separator = uri.getLastPathSegment();
					} else {
						separator = UriPathResolver.resolvePath(this, uri, null, null);
					}
				} else if ("file".equalsIgnoreCase(uri.getScheme())) {
					separator = uri.getPath();
				}
				if (separator != null) {
					switch (requestCode) {
					case 0:
					case 1:
						// Both codes load the background image. The suffix test is case-sensitive,
						// so ".PNG" is rejected, and a rejected file still reaches refreshConfig.
						if (!separator.endsWith(".png")
								&& !separator.endsWith(".jpg")) {
							break;
						}
						ImageCache imageCache = ImageCache.getInstance(this);
						KeyImage keyImage = (KeyImage) ImageCache.imagesByName.get("background");
						imageCache.loadFromFile(keyImage, separator);
						keyImage.bitmap = null;
						break;
					case 2:
						// The database is restored only for a .db or .th suffix. A wrong suffix
						// skips restoreFrom and goes straight to the failure notice.
						if ((separator.endsWith(".db") || separator
								.endsWith(".th"))
								&& new StyleDbHelper(this)
										.restoreFrom(separator)) {
							ResultNotifier.showResult(this, 11);
							break;
						}
						ResultNotifier.showResult(this, 12);
						break;
					default:
						break;
					}
					// Runs for every resolved path, including unknown request codes and rejected
					// suffixes.
					refreshConfig(this);
				}
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	@Override
	public final ToastHandler getToastHandler() {
		return this.toastHandler;
	}

	/**
	 * Needs only a Context, so it can be called from outside this activity. It empties ImageCache
	 * and BackgroundCache, then reloads the palette from a new KeyboardSettings and the layout
	 * metrics, so later reads rebuild from stored settings.
	 */
	public static void refreshConfig(Context context) {
		ImageCache.clearCache();
		ColorUtil.setPalette(new KeyboardSettings(context).loadColors());
		BackgroundCache.clearAll();
		LayoutMetrics.initFromContext(context);
	}
}
