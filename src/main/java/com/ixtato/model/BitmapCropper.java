package com.ixtato.model;

import android.graphics.Bitmap;

import com.ixtato.component.key.BaseKey;
import com.ixtato.game.DragController;

public final class  BitmapCropper {
	
	public PixelBuffer	pixels;			
	public BaseKey		key;
	public int[]		lastPoint;		//last accepted point
	public int[]		position;

	public BitmapCropper() {
		pixels		= new PixelBuffer();
		key			= null;
		position	= null;
	}

	//create pixels if necessary, then read the given area of the bitmap
	public final void loadPixels(int[] rect, Bitmap bitmap) {
		if (pixels == null) pixels = new PixelBuffer();
		pixels.configure(rect, bitmap);
		pixels.readPixels(bitmap);
	}
	
	//clamps the point to [0, right] x [0, bottom]; returns true if it moved far enough from the last accepted point
	public final boolean updateBounds(int left, int top, int right, int bottom) {
		if (left < 0) left = 0;
		if (left <= right) right = left;
		if (top < 0) top = 0;
		int[] newBounds = new int[] {right, top <= bottom ? top : bottom};
		if (lastPoint == null || DragController.distance(newBounds, lastPoint) > 6){
			lastPoint = newBounds;
			return true;
		}else{
			return false;
		}
	}

}
