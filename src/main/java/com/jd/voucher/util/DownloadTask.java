/*
 * Downloads the file at the UpdateManager's url to a fixed path and reports progress through
 * fields the manager shares with its handler. Each read stores a 0–100 percentage in
 * manager.progress and posts message 1, and the end of the stream posts message 2. Setting
 * manager.cancelled stops the loop after the current chunk, and the flag is then cleared. A
 * response other than 200 does nothing.
 */
package com.jd.voucher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载新版本
 */
final class DownloadTask implements Runnable {
	final UpdateManager manager;
	DownloadTask(UpdateManager manager){
		this.manager = manager;
	}
	@Override
	public final void run() {
		HttpURLConnection http_conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			http_conn = (HttpURLConnection) new URL(manager.url).openConnection();
			int http_stat = http_conn.getResponseCode();
			if(http_stat == HttpURLConnection.HTTP_OK) {

				int length = http_conn.getContentLength();
				is = http_conn.getInputStream();
				File file = new File("mnt/sdcard/updatedemo/");
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File("mnt/sdcard/updatedemo/UpdateDemoRelease.apk");
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numRead = is.read(buf);
					count += numRead;
					// 更新进度
					int progress = (int) (((float) count / length) * 100);
					manager.progress = progress;
					manager.progressHandler.sendEmptyMessage(1);
					if (numRead <= 0) {
						// 下载完成
						manager.progressHandler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numRead);
				} while ((manager.cancelled == false)); 
				manager.cancelled = false;
			} 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether the download finished, was cancelled or failed.
			HttpUtils.close(fos);
			HttpUtils.close(is);
			if (http_conn != null) {
				http_conn.disconnect();
			}
		}
	}
 }
