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
    public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden; nothing here makes it visible again for later pages.
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(i);
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        // A received page title replaces any title passed in the intent.
        super.onReceivedTitle(webView, s);
        activity.titleBar.getTvTitle().setText(s);
    }
}
