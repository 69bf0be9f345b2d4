/*
 * Holds the state of an app update. The url, progress and cancel flag are package-visible so
 * DownloadTask can read and update them, and it reports through progressHandler, which is built
 * around this manager.
 */
package com.jd.voucher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

/**
 * 更新管理类
 */
public final class UpdateManager {
	//更新说明
	private String updateNotice = "更新上线：" + '\n';
	//新版本下载地址
	String url = "";
	//上下文
	Context context;
	//下载进度条
	ProgressBar progressBar;
	//下载进度值
	int progress;
	//取消下载
	boolean cancelled = false;  //是否刚刚取消来着
	Handler progressHandler = new DownloadProgressHandler(this);
  
	private Activity activity ;
  	/**
  	 * 下载新版本的runnable 
  	 */
	private Runnable downloadTask = new DownloadTask(this);
	
	public UpdateManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

}
