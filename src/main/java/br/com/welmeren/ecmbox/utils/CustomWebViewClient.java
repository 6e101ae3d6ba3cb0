/*
 * A WebViewClient that keeps every link inside the WebView.
 */
package br.com.welmeren.ecmbox.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself.
		return false;
	}
}
