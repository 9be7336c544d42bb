package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.MarketActivity;
import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.R;

/** MarketActivity's row tap: opens MarketItemActivity with the row's module, under the extra keys it reads. */
public class LegacyItemClickListener implements AdapterView.OnItemClickListener {
    public final MarketActivity activity;

    public LegacyItemClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String refName = activity.refNames.get(position);
        String status = activity.statuses.get(position);
        int modId = 0;
        for (ResponseBody.modules module : activity.responseModules) {
            if (module.refName.equals(refName)) {
                modId = module.modID;
            }
        }
        // the same status values MarketActivity labels its rows by
        String statusText = activity.getString(R.string.start_trial_message);
        if (status.matches(StringTable.get(-482560077298469L))) {
            statusText = activity.getString(R.string.active_trial_message);
        } else if (status.matches(StringTable.get(-482615911873317L))) {
            statusText = activity.getString(R.string.expired_trial_message);
        }
        Intent intent = new Intent(activity, MarketItemActivity.class);
        intent.putExtra(StringDecoder.decode(-695959822367525L), refName);
        intent.putExtra(StringDecoder.decode(-696019951909669L), activity.titles.get(position));
        intent.putExtra(StringDecoder.decode(-696088671386405L), activity.descriptions.get(position));
        intent.putExtra(StringDecoder.decode(-696153095895845L), activity.prices.get(position));
        intent.putExtra(StringDecoder.decode(-696221815372581L), position);
        intent.putExtra(StringDecoder.decode(-696260470078245L), activity.descriptions.get(position));
        intent.putExtra(StringDecoder.decode(-696324894587685L), modId);
        intent.putExtra(StringDecoder.decode(-696363549293349L), status);
        intent.putExtra(StringDecoder.decode(-696423678835493L), statusText);
        intent.putExtra(StringDecoder.decode(-696488103344933L), activity.purchasedFlags.get(position));
        intent.putExtra(StringDecoder.decode(-696539642952485L), status);
        activity.startActivity(intent);
    }
}
