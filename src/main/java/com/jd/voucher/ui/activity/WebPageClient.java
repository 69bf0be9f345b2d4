/*
 * WebView client for WebActivity that shows the loading container while a page loads and hides it
 * when the page finishes. Returning false from shouldOverrideUrlLoading keeps every link inside
 * the same WebView.
 */
package com.jd.voucher.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(WebActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.loadingContainer.setVisibility(View.GONE);

	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Nothing here hides the container except onPageFinished, because onReceivedError only
		// delegates to the base class.
		this.activity.loadingContainer.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 由WebView自行加载该url
		return false;
	}
}
