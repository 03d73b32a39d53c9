/*
 * Hands the host a DayCountWidgetFactory for each countdown widget collection, passing the
 * application context and the binding intent.
 */
package me.zhouzhuo810.studytool.view.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class StackWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DayCountWidgetFactory(getApplicationContext(), intent);
    }
}
