package me.zhouzhuo810.studytool.view.act.day;

import android.widget.TextView;

/**
 * Holds the type id captured when the dialog opened. Only b() deletes; a() does nothing.
 */
class DeleteTypeConfirmListener implements d.a.a.c.a.o.b_2 {
    final DayTypeMenuClickListener menuListener;
    final long id;
    DeleteTypeConfirmListener(DayTypeMenuClickListener menuListener, long id) {
        this.menuListener = menuListener;
        this.id = id;
    }

    @Override
    public void a(TextView tv) {

    }

    @Override
    public void b(TextView tv) {
        menuListener.activity.deleteDayType(id);
    }
}
