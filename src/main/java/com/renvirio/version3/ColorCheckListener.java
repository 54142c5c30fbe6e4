/*
 * Reacts to two checkboxes in ColorDefindeActivity. allCheck sets every colour checkbox to its own
 * new state, and reverseCheck flips each one. Other ids match no case and change nothing.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

import com.renvirio.version3dto.R;

/**
 * 颜色选择复选框监听器。
 *
 * <p>处理两类复选框的交互：</p>
 * <ul>
 * <li>反选按钮：将所有颜色复选框的选中状态取反</li>
 * <li>全选复选框：将所有颜色复选框的选中状态设置为全选或全部取消</li>
 * </ul>
 */
final class ColorCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final ColorDefindeActivity context;

	ColorCheckListener(ColorDefindeActivity colorDef) {
		this.context = colorDef;
	}

	@Override
	public void onCheckedChanged(CompoundButton selectAll, boolean isChecked) {
		switch(selectAll.getId()) {
		case R.id.allCheck:
			for (int i = 0; i < context.colorChecks.length; i++) {
				context.colorChecks[i].setChecked(isChecked);
			}
			break;
		case R.id.reverseCheck:
			// This runs on every state change of reverseCheck, so checking and then unchecking it
			// inverts the boxes twice and restores them.
			for (int i = 0; i < context.colorChecks.length; i++) {
				context.colorChecks[i].setChecked(
					!context.colorChecks[i].isChecked());
			}
			break;
		}
	}

}
