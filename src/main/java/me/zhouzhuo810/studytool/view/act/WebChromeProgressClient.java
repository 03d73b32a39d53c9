/*
 * Chrome client for WebActivity: moves the progress bar as a page loads and puts the page's title
 * into the title bar.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeProgressClient extends WebChromeClient {
    final WebActivity activity;

    WebChromeProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // At 100 the bar is hidden; below it the bar shows the percentage, e.g. 40 sets progress
        // 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        activity.titleBar.getTvTitle().setText(title);
    }
}
