/*
 * A candidate key drawn over the number button background, whose tap hands itself to
 * InputUtils.handleCandidate. Its label size comes from a static zoom that each draw call sets
 * first. renderAt uses keyScale, and a selected key uses keyScale + 0.1, capped at 0.99.
 */
package com.ixtato.component.key;

import android.graphics.Paint;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.keyboard.storage.KeyImage;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.config.ColorUtil;

/**
 * Number piece. 
 */
public class Piece extends BaseKey {
	
	/** Zoom factor.  */
	static float zoom = KeyboardSettings.keyScale;

	public Piece(String label, String candidate) {
		super(label, candidate, 5101);
	}

	public Piece(String label, String candidate, int id, int type) {
		super(label, candidate, id, type);
	}
	
	/**
	 * Caps the zoom at 0.99; for example, a keyScale of 0.95 plus 0.1 gives 1.05, which is stored
	 * as 0.99.
	 */
	private static void setZoom(float zoom){		
		Piece.zoom = zoom;
		if(zoom > 0.99f) Piece.zoom = 0.99f;
	}

	@Override
	public int getColor() {
		return ColorUtil.applyAlphaScale(6);
	}

	@Override
	protected final void drawSelected(GameScreen screen, int background, int textBrush, int[] border) {
		setZoom(KeyboardSettings.keyScale + 0.1f);
		drawKey(screen, background, ColorUtil.paletteOpaque(8), border);
	}

	@Override
	public final void renderAt(GameScreen screen, int[] border) {
		setZoom(KeyboardSettings.keyScale);
		// The normal background comes from getColor, so subclasses change it by overriding that
		// method.
		drawKey(screen, getColor(), ColorUtil.paletteOpaque(8), border);
	}
	
	@Override
	public void drawKey(GameScreen screen, int background, int textBrush, int[] border) {
		KeyPanel panel = screen.panel;
		// A new Paint on each draw, unlike Bookmark's shared static one.
		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setColor(background);
		fillRect(screen, border, pen);
		pen.setColor(textBrush);
		drawIcon(screen, border, pen);
		KeyLabelRenderer.drawTextInRect(getText(), KeyLabelRenderer.scaleBounds(border, zoom), panel, pen);
	}

	@Override
	public KeyImage getIcon() {
		return KeyImage.numberButtonBackground;
	}

	@Override
	protected void onTapFallback(GameScreen screen) {
		InputUtils.handleCandidate(screen.getService(), this);
	}

}
