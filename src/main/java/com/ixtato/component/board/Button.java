package com.ixtato.component.board;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.config.ColorUtil;

/**
 * The <code>Button</code> class indicates the button on the custom keyboard.
 */
public abstract class Button {

	/** Key label. */
	private String text;
	/** Image name. */
	private String imageName;
	/** Key code. */
	public int code;
	public int index;
	public boolean changed = false;
	/** Cleared whenever the text is set. */
	private boolean stale = false;
	/**
	 * Bounds of the key: left, top, right, bottom.
	 */
	public float[] bounds = new float[4];

	public Button(String imageName, String text, int code) {
		// Without an explicit index the key gets -1.
		init(imageName, text, -1, code);
	}

	public Button(String imageName, String text, int index, int code) {
		init(imageName, text, index, code);
	}

	public static String quote(String text) {
		// A single double-quote is wrapped in single quotes: " becomes '"'. Everything else gets
		// double quotes: a becomes "a", and an empty string becomes "". null throws.
		if (text.length() == 1) {
			switch (text.charAt(0)) {
			case '"':
				text = "'" + text + "'";
				break;
			default:
				text = "\"" + text + "\"";
			}
		} else
			text = "\"" + text + "\"";
		return text;
	}

	private void init(String imageName, String text, int index, int code) {
		this.imageName = imageName;
		// setText clears changed and stale, so both start false.
		this.setText(text);
		this.index = index;
		this.code = code;
	}

	/**
	 * Return the (x,y)-coordinate of the center of the button bounds.
	 */
	public final float[] getCenter() {
		// Bounds (0, 0, 100, 40) give (50, 20).
		return new float[] { (bounds[2] + bounds[0]) / 2.0f, (bounds[1] + bounds[3]) / 2.0f };
	}

	/**
	 * Gets the button label.
	 */
	public String getText() {
		return text;
	}

	/** Sets the text label for the key. */
	public final void setText(String text) {
		this.changed = false;
		this.stale = false;
		this.text = text;
	}

	/**
	 * Return the current image name.
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * Gets the key color.
	 */
	public int getColor() {
		return ColorUtil.applyAlphaScale(6);
	}

	public final Bitmap loadBitmap(Context context) {
		return ImageCache.getInstance(context).getImage(getImageName());
	}

	/**
	 * Set bounds.
	 */
	public final void setBounds(float x1, float y1, float x2, float y2) {
		bounds[0] = x1;
		bounds[1] = y1;
		bounds[2] = x2;
		bounds[3] = y2;
	}

	/**
	 * Returns whether the specified point lies inside the key bounds.
	 */
	public final boolean contains(float x, float y) {
		// Left and top are inclusive, right and bottom exclusive, so keys sharing an edge never
		// both contain a point.
		return x >= bounds[0] && x < bounds[2] && y >= bounds[1] && y < bounds[3];
	}
}
