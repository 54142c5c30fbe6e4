package com.ixtato.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.keyboard.storage.KeyImage;

/**
 * The keyboard's background, made once from the theme's "background" picture.
 */
public final class BackgroundCache {
	private static Drawable background = null;

	public static synchronized Drawable getBackground(Context context) {
		if (background == null) {
			Bitmap bitmap = ImageCache.getInstance(context).getImage(KeyImage.background.key);
			if (bitmap != null)
				background = new BitmapDrawable(context.getResources(), bitmap);
		}
		return background;
	}

	/** Called whenever the picture, the use-background flag or the keyboard's size changes. */
	public static synchronized void clearAll() {
		background = null;
	}
}
