/*
 * Draws the key pattern of a clicked phoneme on the activity's key panel. onClick refreshes the
 * panel and maps each key letter to a grid cell. It joins consecutive keys with straight segments
 * and ends at the last key with two lines from PatternButton.reflectVector. The panel is then
 * invalidated so it redraws.
 */
package com.renvirio.version3;

import android.graphics.Paint;
import android.view.View;

import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.PatternButton;
import com.ixtato.game.GamePanel;
import com.ixtato.model.Phoneme;

final class MarginalClickListener implements View.OnClickListener {
	final MarginalAdapter adapter;

	MarginalClickListener(MarginalAdapter adapter) {
		this.adapter = adapter;
	}

	static final int MAX_KEYS = 4;

	// 按键坐标换算为面板像素时的比例基数
	static final float BOARD_UNITS = 3.6288E06F;

	@Override
	public final void onClick(View v) {
		PatternButton pb = (PatternButton) v;
		GamePanel controller = adapter.activity.keyController;
		controller.refresh();

		Stage board = controller.getStage();
		Phoneme phoneme = pb.getPhoneme();

		char[] chars = phoneme.keys;
		// Works on a copy so the substitutions below leave the phoneme's own keys unchanged.
		char[] copy = new char[chars.length];
		for (int i = 0; i < chars.length; i++) {
			copy[i] = chars[i];
		}

		BaseKey[] keys = new BaseKey[MAX_KEYS];
		int absent = 0;// 第一个不存在的Key的索引号
		int k = 0, m = 0;
		// For in and ing the first letter becomes r, and for un it becomes y, before lookup.
		if (phoneme.text.equals("in") || phoneme.text.equals("ing")) {
			copy[0] = 'r';
		} else if (phoneme.text.equals("un")) {
			copy[0] = 'y';
		}
		for (int i = 0; i < copy.length; i++) {
			char c = copy[i];
			// n, g and h are not searched: each takes the cell one row below the previous key in
			// the same column. Because k and m start at 0, such a letter coming first uses
			// grid[1][0].
			if (c == 'n' || c == 'g' || c == 'h') {
				keys[absent++] = board.grid[++k][m];
				continue;
			}

			// The scan covers all rows but the last and takes the first cell whose text starts
			// with the letter, saving its position in k and m. A letter with no match adds no key.
			boolean found = false;
			// 搜索对应的Key
			for (int k2 = 0; k2 < board.grid.length - 1; k2++) {
				for (int m2 = 0; m2 < board.grid[k2].length; m2++) {
					if (board.grid[k2][m2].getText().charAt(0) == c) {
						keys[absent++] = board.grid[k = k2][m = m2];
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
		}

		// 有些拼音音节长度不足四个，这种情况下用直线绘制到最后一个存在的Key
		for (int i = 1; i < MAX_KEYS; i++) {
			if (keys[i] == null) {
				break;
			}
			drawLineBetween(controller, pb.getPathPaint(), keys[i - 1], keys[i]);
		}
		// 最后一个Key，图案在这里变得复杂起来。
		float[][] points = { keys[absent - 2].getCenter(),
				keys[absent - 1].getCenter() };
		for (int i = 0; i < 2; i++) {
			// Same mapping as drawLineBetween. A centre x of half BOARD_UNITS lands at boardLeft
			// plus half the board width; y gets no offset.
			points[i][0] = points[i][0] / BOARD_UNITS
					* controller.panel.getBoardWidth()
					+ controller.panel.getBoardLeft();
			points[i][1] = points[i][1] / BOARD_UNITS
					* controller.panel.getBoardHeight();
		}

		float[] ps = points[0];
		float[] ps2 = points[1];

		float distance = (float) Math.sqrt((ps[0] - ps2[0]) * (ps[0] - ps2[0])
				+ (ps[1] - ps2[1]) * (ps[1] - ps2[1]));
		Paint pathPaint = pb.getPathPaint();
		// reflectVector takes the last segment, its length and the button's rotation matrix; its
		// two points are joined back to the last key.
		float[][] v1 = PatternButton.reflectVector(points, distance,
				pb.getRotateMatrix());
		controller.panel.getCanvas().drawLine(v1[0][0], v1[0][1],
				points[1][0], points[1][1], pathPaint);
		controller.panel.getCanvas().drawLine(v1[1][0], v1[1][1],
				points[1][0], points[1][1], pathPaint);
		adapter.activity.keyController.panel.invalidate();
	}

	/**
	 * Draws one straight segment between two key centres, converting both from key units to panel
	 * pixels first.
	 */
	void drawLineBetween(GamePanel controller, Paint pathPaint, BaseKey key1,
			BaseKey key2) {
		float[][] points = { key1.getCenter(), key2.getCenter() };
		for (int i = 0; i < 2; i++) {
			points[i][0] = points[i][0] / BOARD_UNITS
					* controller.panel.getBoardWidth()
					+ controller.panel.getBoardLeft();
			points[i][1] = points[i][1] / BOARD_UNITS
					* controller.panel.getBoardHeight();
		}
		controller.panel.getCanvas().drawLine(points[0][0], points[0][1],
				points[1][0], points[1][1], pathPaint);
	}

}
