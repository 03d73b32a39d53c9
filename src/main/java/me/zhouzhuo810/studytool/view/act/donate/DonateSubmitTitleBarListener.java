package me.zhouzhuo810.studytool.view.act.donate;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * The text-only callback a does nothing. The image overload of a closes the page, and b asks for
 * submit confirmation.
 */
class DonateSubmitTitleBarListener implements TitleBar.b_2 {
    final DonateSubmitActivity activity;

    DonateSubmitTitleBarListener(DonateSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TextView textView) {

    }

    @Override
    public void a(ImageView imageView, MarkView markView, TextView textView) {
        activity.finishPage();
    }

    @Override
    public void b(ImageView imageView, MarkView markView, TextView textView) {
        activity.confirmSubmit();
    }
}
