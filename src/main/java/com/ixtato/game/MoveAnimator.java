/*
 * Moves an unmatched drag piece back home. Each tick moves the piece's last point 9 pixels toward
 * the target through dragTo. Within 18 pixels it stops through cancel, which redraws the board and
 * unlocks the panel.
 */
package com.ixtato.game;

import com.ixtato.component.panel.KeyPanel;
import com.ixtato.model.BitmapCropper;

import java.util.TimerTask;

/**
 * <p>拖动未匹配时 , 将按键平移回原位的动画</p><p>使用独立 Timer</p>
 */
final class MoveAnimator extends TimerTask
{
	final BitmapCropper piece;
	final int[] target;
	final DragController owner;

	MoveAnimator(DragController controller , BitmapCropper piece , int[] target)
	{
		super();
		this.owner = controller;
		this.piece = piece;
		this.target = target;
	}

	@Override
	public final boolean cancel()
	{
		// This override redraws the board and unlocks input before the task itself is cancelled.
		this.owner.refreshBoard();
		this.owner.game.locked = false;
		return super.cancel();
	}

	@Override
	public final void run()
	{
		int[] P = this.piece.lastPoint;
		float length = DragController.distance(P , this.target);
		// A piece at (100,0) with target (0,0) has length 100; it steps by -9 in x to (91,0).
		if(length < 18.0)
		{
			this.cancel();
			return;
		}

		double[] vector = {
			(this.target[0] - P[0]) * 9.0 / length, //0.X
			(this.target[1] - P[1]) * 9.0 / length  //1.Y
		};

		// 反映到位置
		double x = P[0] + vector[0];
		double y = P[1] + vector[1];
		KeyPanel p = this.owner.game.panel;

		float[] newPosition = {(float)x , (float)y};
		this.owner.dragTo(newPosition[0], newPosition[1]);
	}
}
