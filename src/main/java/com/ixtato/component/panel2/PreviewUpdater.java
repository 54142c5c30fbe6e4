/*
 * Redraws only the preview copy of a popup, under the same EMPTY_INTS monitor that PopupUpdater
 * holds, so it never runs mid-draw.
 */
package com.ixtato.component.panel2;

/**
 * 预览窗口
 *
 */
public final class PreviewUpdater implements Runnable {
	/** 关联的弹窗键对象 */
	final PopupKeyLayout owner;
	/**动作代码 */
	final int actionCode;

	/** 构造函数 */
	public PreviewUpdater(PopupKeyLayout owner, int actionCode) {
		this.owner = owner;
		this.actionCode = actionCode;
	}

	@Override
	public void run() {
		synchronized (PopupKeyLayout.EMPTY_INTS) {
			PopupKeyLayout.showPreview(owner);
		}
	}

}
