/*
 * Click listener for the news list. Pending speech is flushed by speaking a table string, then the
 * activity moves on to and speaks the next article. Finally the adapter is refreshed and the
 * recycler scrolls so the current item is visible.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.NewsListActivity;
import in.alnovio.eyedpro.R;

public class NewsListClickListener  implements View.OnClickListener
{

    public final NewsListActivity activity;

    public NewsListClickListener(NewsListActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // QUEUE_FLUSH drops anything still queued, so the next article does not wait behind old
        // speech.
        activity.tts.speak(StringTable.get(-539717502073637L), TextToSpeech.QUEUE_FLUSH, null);
        activity.speakNextArticle();
        activity.newsAdapter.notifyDataSetChanged();
        RecyclerView newsRecycler=activity.findViewById(R.id.newsRecycler);
        // Scrolls to one row before the static currentIndex, so an index of 5 scrolls to row 4.
        newsRecycler.scrollToPosition(NewsListActivity.currentIndex - 1);
    }
}
