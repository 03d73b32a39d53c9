package me.zhouzhuo810.studytool.view.act;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class WebTitleClickListener implements TitleBar.OnTitleClickListener {
    final WebActivity activity;

    WebTitleClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Goes back in web history while possible and calls closeActivity() only once there is none, the same as
     * onBackPressed.
     */
    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {

    }

    @Override
    public void onTitleClick(TextView textView) {

    }
}
