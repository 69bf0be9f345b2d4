/*
 * Shows download progress as a horizontal bar from 0 to 100, with a size line under the title. A
 * touch outside does not close it.
 */
package com.jd.voucher.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 强制更新时的下载进度框：先设置进度和大小文字，再用 refreshProgress 显示
 */
public class DownloadProgressDialog extends ProgressDialog {

	private int downloadProgress;
	private String sizeText = "";

	public DownloadProgressDialog(Context context) {
		super(context);
		setTitle("正在下载新版本");
		setProgressStyle(STYLE_HORIZONTAL);
		setMax(100);
		setMessage(sizeText);
		setCanceledOnTouchOutside(false);
	}

	/** 百分比，0 到 100 */
	public final void setDownloadProgress(int progress) {
		// Only stored; the bar moves when refreshProgress copies it, so several updates can be
		// shown in one redraw.
		downloadProgress = progress;
	}

	/** 已下载/总大小 */
	public final void setSizeText(String text) {
		sizeText = text;
	}

	public final void refreshProgress() {
		setProgress(downloadProgress);
		setMessage(sizeText);
	}
}
