/*
 * Copies pixels between a bitmap and an int array for one rectangle. configure must run first: it
 * clamps the rectangle to the bitmap, uses the bitmap width as row stride and grows the array only
 * when it is too small. readPixels and writePixels then move the pixels with getPixels or
 * setPixels. getRect reports the configured rectangle.
 */
package com.ixtato.model;

import android.graphics.Bitmap;
import android.util.Log;

public final class PixelBuffer {
	
	public int[]	pixels	= null;
	int				left;
	int				top;
	int				width;
	int				height;
	int				start;
	int				stride;
	private int		requiredLength;
	
	//read in the bitmap's contents
	public final void readPixels(Bitmap bitmap) {
		if (bitmap == null) {
			Log.i("DEBUG", "pixelsStructure : getPixels(): bitmap is null.");
		}else{
			bitmap.getPixels(pixels, start, stride, left, top, safeWidth(), safeHeight());
		}
	}
	
	public final void writePixels(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.setPixels(pixels, start, stride, left, top, safeWidth(), safeHeight());
		}
	}
	/**
	 * Guarantee that both transfers get at least one row and one column.
	 */
	private int safeHeight() {
		return height > 0 ? height : 1;
	}

	private int safeWidth() {
		return width > 0 ? width : 1;
	}
	//return coordinates of pixel buffer in original source
	public final int[] getRect() {
		return new int[] { left, top, left + width, top + height };
	}
	
	//initialise	
	public final void configure(int[] rect, Bitmap bitmap) {
		final int x = rect[0], y = rect[1];
		final int x2 = rect[2], y2 = rect[3];
		int h = y2 >= bitmap.getHeight() ? bitmap.getHeight() : y2;
		int w = x2 >= bitmap.getWidth() ? bitmap.getWidth() : x2;
		int bmpwidth = bitmap.getWidth();
		start = 0;
		stride = bmpwidth;
		left = x;
		top = y;
		width = Math.abs(w - x);
		width = width > 0 ? width : 1;
		height = Math.abs(h - y);
		height = height > 0 ? height : 1;
		requiredLength = start + stride * (height - 1);
		if (pixels == null || pixels.length < requiredLength + width) {
			pixels = new int[requiredLength + width * 2];
		}
	}
}
