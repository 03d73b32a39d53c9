/*
 * Click handler that calls the activity's openQuestionWeb.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

/**
 * Opens the question web page on click, ignoring the clicked view.
 */
class QuestionClickListener implements View.OnClickListener {

    final AboutActivity activity;

    QuestionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls it again; there is no guard against repeated opens.
        activity.openQuestionWeb();
    }
}
