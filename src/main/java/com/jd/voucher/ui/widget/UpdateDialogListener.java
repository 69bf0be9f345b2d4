package com.jd.voucher.ui.widget;

/**
 * 新版本提示框的按钮回调
 */
public interface UpdateDialogListener {

	/** 立即更新 */
	void onConfirm();

	/** 以后再说 */
	void onNegative();
}
