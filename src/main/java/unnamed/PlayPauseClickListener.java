package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import in.alnovio.eyedpro.CovidStatsActivity;
import in.alnovio.eyedpro.NewsActivity;
import in.alnovio.eyedpro.NewsListActivity;
import in.alnovio.eyedpro.R;

/** Play/pause of the reading on the news list, an article, or the figures. */
public class PlayPauseClickListener implements View.OnClickListener {
    public final Activity activity;

    public PlayPauseClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    public PlayPauseClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    public PlayPauseClickListener(CovidStatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean playing;
        if (activity instanceof NewsListActivity) {
            NewsListActivity list = (NewsListActivity) activity;
            playing = list.isPaused;
            if (playing) {
                // the interrupted headline is read again
                NewsListActivity.currentIndex = Math.max(0, NewsListActivity.currentIndex - 1);
                list.isPaused = false;
                list.startReading();
            } else {
                list.isPaused = true;
                list.tts.stop();
            }
        } else if (activity instanceof NewsActivity) {
            NewsActivity article = (NewsActivity) activity;
            playing = article.finished;
            if (playing) {
                article.segmentIndex = Math.max(0, article.segmentIndex - 1);
                article.finished = false;
                article.startSpeaking();
            } else {
                article.finished = true;
                article.tts.stop();
            }
        } else {
            CovidStatsActivity figures = (CovidStatsActivity) activity;
            playing = figures.paused;
            if (playing) {
                figures.speak();
            } else {
                figures.paused = true;
                figures.tts.stop();
            }
        }
        ImageView button = activity.findViewById(R.id.playpause_img_button);
        button.setImageDrawable(activity.getResources().getDrawable(playing ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_white_24dp, activity.getTheme()));
        button.setContentDescription(activity.getString(playing ? R.string.button_pause : R.string.button_play));
    }
}
