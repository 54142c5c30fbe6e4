/*
 * A key with code 5301 that shows a Word record; Stage.commit skips this code when it clears
 * changed flags. A tap commits the record's visible text to the service. Horizontal swipes either
 * call ToolKey paging or, when CacheManager has no indices, open the panel or finish pending
 * presses. Both drawing paths go through drawCore, sharing the static paint and lineScale, so
 * these are set on every draw.
 */
package com.ixtato.component.key;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renvirio.version3dto.R;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.keyboard.storage.KeyboardSettings;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLayout;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.core.CacheManager;
import com.ixtato.model.Word;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.FrameCounter;

/**
 * Bookmark. 
 */
public class Bookmark extends BaseKey {

	protected static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by every Bookmark and overwritten by each draw call before drawCore reads it.
	 */
	protected static float lineScale = KeyboardSettings.keyScale;
	protected Word record = null;
	
	public Bookmark() {
		super("", "", 5301);
	}

	/**
	 * Draw the button.
	 */
	@Override
	public final void drawKey(GameScreen screen, int background, int textBrush, int[] border) {
		lineScale = KeyboardSettings.keyScale;
		drawCore(screen, background, ColorUtil.paletteOpaque(8), border);
	}

	/**
	 * Draw the button.
	 */
	@Override
	protected final void drawSelected(GameScreen screen, int background, int textBrush, int[] border) {
		// A selected key draws its label larger, capped at 1.0; for example, a keyScale of 0.95
		// becomes 1.05 and is clamped to 1.0.
		lineScale = KeyboardSettings.keyScale + 0.1f;
		if (lineScale > 1.0f) lineScale = 1.0f;
		drawCore(screen, ColorUtil.applyAlphaScale(5), ColorUtil.paletteOpaque(8), border);
	}

	@Override
	public void onUp(GameScreen screen) {
	}

	@Override
	protected void onTapFallback(GameScreen screen) {
		// record must be set before a tap, because its visible text is committed directly.
		FrameCounter.state++;
		String text = record.getVisibleText();
		InputUtils.commitText(screen.getService(), text);
		screen.getService().inputBuffer.reset();
		CacheManager.clearIndices();		
	}

	@Override
	protected final void onSwipeLeft(GameScreen screen) {
		// With no indices, a page sized by the current grid's key count is pushed and the panel
		// opens with the turn_next animation.
		if (!CacheManager.hasIndices()) {
			CacheManager.clearIndices();
			CacheManager.pushPage(KeyLayout.countKeys(screen.getStage().getGrid()));
			ToolKey.openPanel(screen, R.anim.turn_next);
			
		} else ToolKey.turnToNext(screen, screen);
	}

	@Override
	protected final void onSwipeRight(GameScreen screen) {
		if (!CacheManager.hasIndices()) {
			// With no indices, a right swipe finishes every key press still marked as changed in
			// the current stage.
			screen.getStage().applyPending();
		} else ToolKey.turnToLast(screen, screen);
	}
	
	private void drawCore(GameScreen screen, int background, int textBrush, int[] border) {
		KeyPanel panel = screen.panel;
		int x = border[0];
		int y = border[1];
		int bottom = border[3];
		paint.setStrokeWidth(2.0f);
		paint.setColor(background);
		fillRect(screen, border, paint);
		paint.setColor(ColorUtil.applyAlphaScale(5));
		// Keys that do not start at the left edge get a separator line.
		boolean join = bounds[0] != 0.0f;
		if (join) {
			// Subtraction binds tighter than the shift, so the offset is a quarter of the key
			// height; a height of 80 gives 20, and the line runs from y+20 to bottom-20.
			int offset = bottom - y >> 2;
			Canvas board = panel.getCanvas();
			board.drawLine(x - 1, y + offset, x - 1, bottom - offset, paint);
		}
		paint.setColor(textBrush);
		drawIcon(screen, border, paint);
		KeyLabelRenderer.drawTextWrapped(record.getText(), KeyLabelRenderer.scaleBounds(border, lineScale), panel, paint);
	}

	public Word getRecord() {
		return record;
	}

	/**
	 * A new record clears the changed flag, as setText does for labels.
	 */
	public void setRecord(Word record) {
		this.changed = false;
		this.record = record;
	}

	@Override
	public final int getColor() {
		return ColorUtil.applyAlphaScale(4);
	}
}
