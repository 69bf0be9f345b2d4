// Stand-in for the download helper's ApiHttpRequest (not served by any registry): send() downloads
// the url into savePath on a worker thread with HttpURLConnection and reports to the callback on
// the main thread. The caller names a fresh directory in savePath, so the helper makes it.
package com.httplib.core;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.b;
import com.a.a.c.a.d;
import com.httplib.core.task.Cancelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiHttpRequest {

	public ApiHttpRequest(byte type) {
	}

	public void setup() {
	}

	public void init() {
	}

	public Cancelable send(String url, String savePath, d<?> callback) {
		Download download = new Download(url, savePath, callback);
		new Thread(download).start();
		return download;
	}

	private static final class Download implements Runnable, Cancelable {
		private final String url;
		private final String savePath;
		private final d<?> callback;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private volatile boolean cancelled;

		Download(String url, String savePath, d<?> callback) {
			this.url = url;
			this.savePath = savePath;
			this.callback = callback;
		}

		@Override
		public void a() {
			cancelled = true;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = connection.getInputStream();
				long total = connection.getContentLength();
				new File(savePath).getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(savePath);
				try {
					byte[] buffer = new byte[8192];
					long current = 0;
					int count;
					while (!cancelled && (count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						current += count;
						handler.post(new Report(this, current, total, false, null));
					}
				} finally {
					out.close();
					in.close();
				}
				handler.post(new Report(this, 0, 0, true, null));
			} catch (IOException e) {
				handler.post(new Report(this, 0, 0, false, new b(e)));
			}
		}
	}

	/** One report on the main thread; none once the download was cancelled. */
	private static final class Report implements Runnable {
		private final Download download;
		private final long current;
		private final long total;
		private final boolean end;
		private final b error;

		Report(Download download, long current, long total, boolean end, b error) {
			this.download = download;
			this.current = current;
			this.total = total;
			this.end = end;
			this.error = error;
		}

		@Override
		public void run() {
			if (download.cancelled) {
				return;
			} else if (error != null) {
				download.callback.a(error);
			} else if (end) {
				download.callback.a();
			} else {
				download.callback.a(current, total, false);
			}
		}
	}
}
