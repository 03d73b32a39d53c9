/*
 * Click handler that asks for confirmation through the activity's dialog and passes the confirm
 * answer to DeleteConfirmCallback.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final EditDayCountActivity activity;
    DeleteClickListener(EditDayCountActivity act){this.activity=act;}
    public void onClick(View v) {
        activity.showConfirmDialog("删除倒数日", "确定删除吗？", true, new DeleteConfirmCallback(this));
    }
}
