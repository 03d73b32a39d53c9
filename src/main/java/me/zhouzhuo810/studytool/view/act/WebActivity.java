/*
 * Browser screen that loads the "url" extra into a WebView with JavaScript on and zoom off.
 * WebChromeProgressClient drives the progress bar and replaces the title with the page's own. The
 * back key and the title bar's left button, through WebTitleClickListener, step back through web
 * history and close the activity only when there is none.
 */
package me.zhouzhuo810.studytool.view.act;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;

public class WebActivity extends BaseDialogActivity {

    TitleBar titleBar;
    WebView webView;
    ZzHorizontalProgressBar progressBar;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // With no title extra, the layout's title stays until the page reports its own through
        // onReceivedTitle.
        if (title != null) {
            titleBar.getTvTitle().setText(title);
        }

        WebSettings webSettings = webView.getSettings();
        //启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDisplayZoomControls(false);
        // Before KitKat images are not loaded automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebChromeClient(new WebChromeProgressClient(this));
        webView.setWebViewClient(new WebPageClient(this));
        //载入用户需要查看地Url
        if (url != null) {
            webView.loadUrl(url);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new WebTitleClickListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one page of history; only when none is left does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }

}
