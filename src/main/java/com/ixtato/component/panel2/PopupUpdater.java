package com.ixtato.component.panel2;

/**
 * 弹窗显示管理器
 *
 */
final class PopupUpdater implements Runnable {
	/**
	 * 预览弹窗键对象
	 */
	final PopupKeyLayout owner;
	/**
	 * 动作代码
	 */
	final int actionCode;

	/**
	 * 构造函数
	 * @param owner 键布局对象
	 * @param actionCode 动作代码
	 */
	PopupUpdater(PopupKeyLayout owner, int actionCode) {
		this.owner = owner;
		this.actionCode = actionCode;
	}

	@Override
	public void run() {
		// Locks the same object as PreviewUpdater, so highlighting, key drawing and the preview
		// copy never interleave with another preview.
		synchronized (PopupKeyLayout.EMPTY_INTS) {
			PopupKeyLayout.drawKeys(owner);
			// 预览界面
			PopupKeyLayout.showPreview(owner);
		}
	}
}
