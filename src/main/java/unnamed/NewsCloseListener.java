/*
 * Closes the news screen on click by calling finish on the activity given to the constructor.
 */
package unnamed;

import android.view.View;

import in.alnovio.eyedpro.NewsActivity;

public class NewsCloseListener implements View.OnClickListener {
    public final NewsActivity activity;

    public NewsCloseListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
