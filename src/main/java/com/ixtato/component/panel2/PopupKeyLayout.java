/*
 * Arranges a center key and up to eight neighbours in a 3x3 grid around the center key's bounds,
 * then keeps a padded bounding box of them. commit hands a PopupUpdater to a thread pool. The
 * updater runs drawKeys, which highlights the box and draws the keys onto the panel, then
 * showPreview, which copies that box of the panel bitmap to a spot near the top of the board. Both
 * updater classes hold the EMPTY_INTS monitor, so their drawing never interleaves.
 */
package com.ixtato.component.panel2;

import com.ixtato.core.ThreadPools;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.config.FrameCounter;
import com.ixtato.emoji.ErrorReporter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixtato.component.panel.KeyPanel;
import com.ixtato.config.ColorUtil;

/***
 * 弹出键盘布局管理
 *
 */
public final class PopupKeyLayout extends Stage {
	/** 弹窗绘制的同步锁 */
	public static final int[] EMPTY_INTS = new int[0];

	/** 弹窗的边界 */
	private float[] paddedBounds;

	/** 高亮弹窗区域并绘制其中的键 */
	static void drawKeys(PopupKeyLayout owner) {
		// 高亮区域
		final int[] region = owner.getRegion(owner.screen);
		owner.screen.highlight(region);
		BaseKey[][] allKeys = owner.getGrid();
		final BaseKey centerKey = allKeys[1][1];
		final int index = allKeys.length;
		for (int row = 0; row < index; row++) {
			for (BaseKey k : allKeys[row]) {
				if (k != null) {
					if (k == centerKey) {
						(k).drawFace(owner.screen);
					} else {
						k.render(owner.screen);
					}
				}
			}
		}
	}

	/** 将弹窗区域复制到面板上方显示预览 */
	static void showPreview(PopupKeyLayout owner) {
		final KeyPanel panel = owner.screen.panel;
		Bitmap bitmap = panel.getBitmap();
		final int[] source = owner.getRegion(owner.screen);
		final int sourceLeft = source[0];
		final int sourceTop = source[1];
		final int sourceRight = source[2];
		final int sourceBottom = source[3];
		int width = sourceRight - sourceLeft;
		int height = sourceBottom - sourceTop;
		// The destination keeps the source's size, is centered horizontally on the board and sits
		// a quarter of the remaining height from the top. Example: a board spanning 0..720 and a
		// width of 200 give left 260.
		int left = (panel.getBoardRight() + panel.getBoardLeft() - width) / 2;
		int top = (panel.getBoardHeight() - height) / 4;
		int right = width + left;
		int bottom = height + top;
		Paint p = new Paint();
		p.setColor(ColorUtil.paletteOpaque(0));
		panel.clipRegion(new int[] { left, top, right,
				bottom });
		Rect src = new Rect(sourceLeft, sourceTop, sourceRight, sourceBottom);
		Rect dest = new Rect(left, top, right, bottom);
		panel.getCanvas().drawBitmap(bitmap, src, dest, null);
		owner.screen.redraw();
	}

	/** 根据指定的中心Key和相关联keys进行布局  */
	public PopupKeyLayout(GameScreen screen, BaseKey centerKey, BaseKey[] keys) {
		super(screen);
		BaseKey[][] layout = new BaseKey[3][3];
		int index = 0;
		for (int row = 0; row < layout.length; row++) {
			for (int col = 0; col < layout[row].length; col++) {
				// The eight neighbours are taken from keys in row-major order, skipping the
				// center, so keys needs at least eight entries; null entries leave empty cells.
				if (row != 1 || col != 1) {
					layout[row][col] = keys[index++];
				}
			}
		}
		setGrid(layout);
		setCenterKey(centerKey);
		layout = getGrid();
		float[] cellBounds = layout[1][1].bounds;
		float width = cellBounds[2] - cellBounds[0];
		float height = cellBounds[3] - cellBounds[1];
		for (int row = 0; row < layout.length; row++) {
			for (int col = 0; col < layout[row].length; col++) {
				if (row != 1 || col != 1) {
					if (layout[row][col] != null) {
						// Each neighbour is offset by one center-cell size per step away from row
						// 1, column 1. Example: center bounds 100,200,150,260 put [0][0] at
						// 50,140,100,200.
						float left = cellBounds[0] + (col - 1) * width;
						float top = cellBounds[1] + (row - 1) * height;
						layout[row][col].setBounds(left, top, left + width, top
								+ height);
					}
				}
			}
		}
		float top = Float.MAX_VALUE;
		float left = Float.MAX_VALUE;
		float right = 0;
		float bottom = 0;
		BaseKey[][] grid = getGrid();
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[row].length; col++) {
				if (grid[row][col] != null) {
					float[] bounds = grid[row][col].bounds;
					if (bounds[1] < top)
						top = bounds[1];
					if (bounds[0] < left)
						left = bounds[0];
					if (bounds[2] > right)
						right = bounds[2];
					if (bounds[3] > bottom)
						bottom = bounds[3];
				}
			}
		}
		// Padding is 10 layout units left and right and 20 above and below.
		paddedBounds = new float[] { left - 10, top - 20, right + 10,
				bottom + 20 };
	}

	/** 设置中心使用的key */
	public void setCenterKey(BaseKey key) {
		getGrid()[1][1] = key;
	}

	@Override
	public int getKind() {
		return 0;
	}

	@Override
	protected void initCells() {
	}

	@Override
	public boolean commit() {
		try {
			// Drawing happens on the pool thread; a failed submission is logged and reported as
			// false.
			final int actionCode = FrameCounter.state;
			ThreadPools.singleThreadPool.execute(new PopupUpdater(this,
					actionCode));
		} catch (Exception e) {
			ErrorReporter.logError(e);
			return false;
		}
		return true;
	}

	@Override
	protected BaseKey[][] buildGrid() {
		return null;
	}

	@Override
	public void onChange(Stage stage) {
	}

	@Override
	public boolean select(float x, float y) {
		// Touches that hit no key in this popup are rejected before Stage handles them.
		return hitTest(x, y) == null ? false : super.select(x, y);
	}

	private int[] getRegion(GameScreen screen) {
		KeyPanel p = screen.panel;
		// Layout coordinates run 0..3628800 across the board, so x scales by board width plus
		// board left, y scales by board height, and the result is clamped to the bitmap. Example:
		// 1814400 on a 720-wide board at left 0 gives 360.
		int l = (int) (p.getBoardLeft() + (p.getBoardWidth() * paddedBounds[0] / 3628800.0F));
		int t = (int) (p.getBoardHeight() * paddedBounds[1] / 3628800.0F);
		int r = (int) (p.getBoardLeft() + (p.getBoardWidth() * paddedBounds[2] / 3628800.0F));
		int b = (int) (p.getBoardHeight() * paddedBounds[3] / 3628800.0F);
		Bitmap source = p.getBitmap();
		if (l <= 0)
			l = 0;
		if (t <= 0)
			t = 0;
		if (b >= source.getHeight())
			b = source.getHeight();
		if (r >= source.getWidth())
			r = source.getWidth();
		return new int[] { l, t, r, b };
	}
}
