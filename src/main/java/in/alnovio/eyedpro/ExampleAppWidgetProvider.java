/*
 * For every widget id the system passes in, this pushes a RemoteViews built from one fixed layout.
 */
package in.alnovio.eyedpro;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

public class ExampleAppWidgetProvider extends AppWidgetProvider {



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;    //iterate through each widget and create a remoteviews object
        for (int i=0; i<N; i++) {
            int widgetId = appWidgetIds[i];
            // Nothing is set on the views beyond the layout, so each widget shows only the
            // layout's static content.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_layout);
            appWidgetManager.updateAppWidget(widgetId, views);   }}
}
