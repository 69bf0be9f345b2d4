/*
 * An indeterminate ProgressDialog that neither the back key nor a touch outside can close, so only
 * the code that showed it can dismiss it.
 */
package com.jd.voucher.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框，不可取消
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setIndeterminate(true);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/** 每次显示前调用，恢复默认提示文字 */
	public final void prepare() {
		setMessage("正在加载，请稍候...");
	}
}
