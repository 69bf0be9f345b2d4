/*
 * Shows a web page whose URL comes from the web_url extra, under a fixed use-description title.
 * onCreate finishes at once when the URL is null or empty. Otherwise it binds the views, sets the
 * back listener and configures the WebView. It attaches a plain WebChromeClient and the
 * WebPageClient built with this activity, then loads the URL.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;

/**
 * web页
 *
 */
public class WebActivity extends BaseActivity {

	private WebView webView;

	private TextView titleView;

	private View backButton;

	ViewGroup loadingContainer;

	WebViewClient webViewClient = new WebPageClient(this);

	private View.OnClickListener backClickListener = new WebBackClickListener(this);

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_activity);

		url = getIntent().getStringExtra("web_url");

		// On this path webView and the other views stay null, since finish() does not stop
		// onCreate and only the else branch binds them.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			webView = (WebView) findViewById(R.id.webView);
			titleView = (TextView) findViewById(R.id.tv_header_title);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.use_description));

			backButton = findViewById(R.id.btn_header_left);
			backButton.setOnClickListener(backClickListener);

			loadingContainer = (ViewGroup) findViewById(R.id.loading_container);

			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);

			webView.setWebChromeClient(new WebChromeClient());
			WebSettings settings = webView.getSettings();
			// JavaScript is on and the built-in zoom controls are off. LOAD_DEFAULT keeps the
			// WebView's normal cache rules.
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(false);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

			webView.setWebViewClient(webViewClient);
			webView.loadUrl(url);
		}
	}
}
