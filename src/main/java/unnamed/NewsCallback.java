package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.Models.NewsModel.ArticleWrapper;
import in.alnovio.eyedpro.NewsListActivity;
import in.alnovio.eyedpro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The headlines have arrived: they are listed, and the loading dialog closes once speech is
 * ready too (its dismissal starts the reading). Without headlines the network message is shown
 * and the dialog closes.
 */
public class NewsCallback implements Callback<ArticleWrapper> {
    public final NewsListActivity activity;

    public NewsCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArticleWrapper> call, Response<ArticleWrapper> response) {
        ArticleWrapper body = response.body();
        if (body == null || body.getArticles() == null) {
            onFailure(call, new IllegalStateException("no headlines: " + response.code()));
            return;
        }
        activity.articleWrapper = body;
        activity.newsAdapter = new NewsAdapter(activity, body);
        ((RecyclerView) activity.findViewById(R.id.newsRecycler)).setAdapter(activity.newsAdapter);
        if (activity.ttsReady) {
            DialogUtils.dismiss(activity.progressDialog);
        }
    }

    @Override
    public void onFailure(Call<ArticleWrapper> call, Throwable t) {
        activity.showToast(activity.getString(R.string.error_no_slow_internet2));
        DialogUtils.dismiss(activity.progressDialog);
    }
}
