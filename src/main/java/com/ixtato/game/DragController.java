/*
 * Holds the state of one key drag on a GamePanel. Slot 0 holds the cropper of the dragged key and
 * slot 1 the key currently under the finger. GamePanel.onDrag fills the slots with setSelection,
 * setSelectionCell and selectAt, then calls dragTo on each move. dragTo writes the cropper's
 * pixels back to the panel bitmap and re-centres its rectangle on the new point, clamped inside
 * the bitmap. It then reloads the pixels there and renders the key into that rectangle.
 * bothSelectedMatch decides whether a drop swaps the keys, and MoveAnimator reuses dragTo to move
 * an unmatched key back.
 */
package com.ixtato.game;

import android.graphics.Bitmap;

import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.model.BitmapCropper;

/**
 * 响应 OnDrag
 */
public final class DragController
{
	public BitmapCropper[] selections = new BitmapCropper[2];
	/**
	 * Set by GamePanel.onDrag when the pressed key may not be dragged; every later move of that
	 * gesture is then ignored.
	 */
	boolean busy = false;
	public GamePanel game = null;

	DragController(GamePanel panel)
	{
		this.game = panel;
	}

	/**
	 * Euclidean distance between the first two entries of each array; (0,0) and (3,4) give 5.
	 */
	public static float distance(int[] a , int[] b)
	{
		float dx = a[0] - b[0], dy = a[1] - b[1];
		float sum = 0;
		sum += dx * dx;
		sum += dy * dy;
		return (float)Math.sqrt(sum);
	}

	public final boolean bothSelectedMatch()
	{
		//获得选择 [1] 和 [0]
		BitmapCropper back = this.selections[1], front = this.selections[0];
		// Both slots need a cropper with a grid position; a position cleared to null by
		// setSelectionCell counts as no match.
		return (back != null && front != null) && (back.position != null && front.position != null) && sameKind(back , front);
	}

	/**
	 * 判断两个选择的 <b>键值是否相同</b>
	 * */
	public static boolean sameKind(BitmapCropper back , BitmapCropper front)
	{
		// Both croppers must already have a key assigned, since their indices are read directly.
		return back.key.index == front.key.index;
	}

	public final void refreshBoard()
	{
		game.clearCanvas();

		Stage count = game.getStage();
		BaseKey[][] pieces = count.getGrid();
		for (int n = 0; n < pieces.length; n++) {
			for (int p = 0; p < pieces[n].length; p++) {
				// Keys with index -1 are skipped, so they stay blank after clearCanvas.
				if (pieces[n][p].index != -1) {
					pieces[n][p].render(count.screen);
				}
			}
		}

		game.panel.postInvalidate();
	}

	public final void selectAt(int index , float x , float y)
	{
		KeyPanel panel = this.game.panel;
		// x is made relative to the board's left edge and divided by the board width, y by the
		// board height; both are then scaled by the same constant.
		x = (x - panel.getBoardLeft()) / panel.getBoardWidth() * 3.6288E+6F;
		y = y / panel.getBoardHeight() * 3.6288E+6F;
		Bitmap memo = panel.getBitmap();

		// The slot must already hold a cropper, which onDrag ensures through setSelection.
		this.selections[index].updateBounds((int)x , (int)y , memo.getWidth() , memo.getHeight());
	}

	public final void dragTo(float x , float y)
	{
		// 获取目标按键
		BitmapCropper selector = this.selections[0];
		KeyPanel panel = this.game.panel;

		if (selector == null)
			return;

		// 本地化并刷新位图图像
		Bitmap panelBMP = panel.getBitmap();
		int w = panelBMP.getWidth(), h = panelBMP.getHeight();

		// If updateBounds reports false, the move is dropped and nothing is redrawn.
		if(!selector.updateBounds((int)x , (int)y , w , h))
			return;

		selector.pixels.writePixels(panelBMP);

		// 刷新画面 - 处理新图像
		int[] oldBounds = selector.pixels.getRect() , newBounds = selector.lastPoint;

		int L = oldBounds[0], T = oldBounds[1], R = oldBounds[2], B = oldBounds[3];

		// Integer halves: a width of 7 gives hw 3, so the new rect starts 3 left of the point and
		// ends 4 to its right.
		int hw = (R - L) / 2, hh = (B - T) / 2;
		int width = R - L, height = B - T;
		L = newBounds[0] - hw;
		T = newBounds[1] - hh;
		R = L + width;
		B = T + height;

		// The rect is shifted rather than shrunk, so its size is kept: L=-5, R=95 becomes L=0,
		// R=100.
		if(L < 0)
		{
			R -= L;
			L = 0;
		}
		else if(R > w)
		{
			L += (w - R);
			R = w;
		}

		if(T < 0)
		{
			B -= T;
			T = 0;
		}
		else if(B > h)
		{
			T += (h - B);
			B = h;
		}

		// 覆盖清空面板
		int[] recalcSelection = new int[] {L , T , R, B};
		int[] oldSelection = oldBounds;
		// Smallest left and top with largest right and bottom of the old and new rects, which is
		// their union.
		int[] canvasJoinTo = new int[4]; //抹除时使用
		// [0.X]
		canvasJoinTo[0] = oldSelection[0] < recalcSelection[0] ? oldSelection[0] : recalcSelection[0];
		// [1.Y]
		canvasJoinTo[1] = oldSelection[1] < recalcSelection[1] ? oldSelection[1] : recalcSelection[1];
		// [2.R]
		canvasJoinTo[2] = oldSelection[2] > recalcSelection[2] ? oldSelection[2] : recalcSelection[2];
		// [3.B]
		canvasJoinTo[3] = oldSelection[3] > recalcSelection[3] ? oldSelection[3] : recalcSelection[3];

		selector.loadPixels(recalcSelection , panelBMP);
		selector.key.renderAt(this.game , selector.pixels.getRect());

		// Redrawing both areas removes the key from its old spot and shows it in the new one.
		this.game.redrawRect(oldBounds);
		this.game.redrawRect(recalcSelection);
	}

	public final void setSelection(int n , BitmapCropper bc)
	{
		// Indices past the last slot are ignored without error.
		if (n < this.selections.length)
			this.selections[n] = bc;
	}

	/**
	 * A null position only clears the cell and leaves key and pixels as they were; slot n
	 * must already hold a cropper.
	 */
	public final void setSelectionCell(int n , int[] position)
	{
		BitmapCropper bc = this.selections[n];
		GamePanel panel = this.game;
		bc.position = position;
		if (position == null)
			return;

		//根据 selection 确定 button
		BaseKey key = panel.getStage().getKey(position);
		bc.key = key;

		// The cropper is loaded from the key's computed bounds within the panel bitmap.
		int[] bounds = key.computeBounds(panel);
		bc.loadPixels(bounds , panel.panel.getBitmap());
	}
}
