package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.alnovio.eyedpro.R;

import java.util.ArrayList;

/** Cards of the notification centre: title, body, data and sent time of each notification. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CardHolder> {
    public final ArrayList<StringGroup> notifications;
    public final Context context;

    public NotificationAdapter(ArrayList<StringGroup> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        StringGroup notification = notifications.get(position);
        holder.title.setText(notification.first);
        holder.body.setText(notification.second);
        holder.data.setText(notification.third);
        holder.time.setText(notification.fourth);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final TextView title, body, data, time;

        public CardHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            body = view.findViewById(R.id.notification_body);
            data = view.findViewById(R.id.notification_data);
            time = view.findViewById(R.id.notification_time);
        }
    }
}
