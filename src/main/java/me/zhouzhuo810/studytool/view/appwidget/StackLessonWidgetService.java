/*
 * Hands the host a LessonWidgetFactory for each lesson widget collection, passing the application
 * context and the binding intent with its extras.
 */
package me.zhouzhuo810.studytool.view.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class StackLessonWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new LessonWidgetFactory(getApplicationContext(), intent);
    }
}
