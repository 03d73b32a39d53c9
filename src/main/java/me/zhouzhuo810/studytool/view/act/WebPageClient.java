/*
 * WebView client that keeps every link the user taps inside the activity's own WebView.
 */
package me.zhouzhuo810.studytool.view.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Links open in this page's WebView rather than in an outside browser.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true marks the URL as handled here after loadUrl has started it.
        return true;
    }
}
