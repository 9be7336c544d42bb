package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.Models.NewsModel.Article;
import in.alnovio.eyedpro.Models.NewsModel.ArticleWrapper;
import in.alnovio.eyedpro.NewsListActivity;
import in.alnovio.eyedpro.R;

/** The headlines, numbered; the one being read is selected; a row opens its article. */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.HeadlineHolder> {
    public final Context context;
    public final ArticleWrapper newsModel;

    public NewsAdapter(Context context, ArticleWrapper newsModel) {
        this.context = context;
        this.newsModel = newsModel;
    }

    @Override
    public HeadlineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadlineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HeadlineHolder holder, int position) {
        Article article = newsModel.getArticles().get(position);
        holder.title.setText((position + 1) + ". " + article.getTitle());
        holder.itemView.setSelected(position == NewsListActivity.currentIndex - 1);
        holder.itemView.setOnClickListener(new ArticleClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return newsModel.getArticles().size();
    }

    public static class HeadlineHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeadlineHolder(View view) {
            super(view);
            title = view.findViewById(R.id.newsTitle);
        }
    }
}
