package unnamed;

import android.content.Intent;
import android.view.View;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity3;

/** Shares the current address and position (a geo: link) through the share sheet. */
public class ShareLocationClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;

    public ShareLocationClickListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String position = "geo:" + activity.app.appConfig.getLatitude() + "," + activity.app.appConfig.getLongitude();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.location_share_text));
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.location_share_text) + " "
                + activity.currentAddress + "\n" + position);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.message_Share_via)));
    }
}
