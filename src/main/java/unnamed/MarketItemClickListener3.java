package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.MarketActivity3;
import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.Models.MarketLogic;
import in.alnovio.eyedpro.Models.RetrialModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.R;

/**
 * MarketActivity3's row tap: opens MarketItemActivity with the row's module, under the extra keys
 * MarketItemActivity reads, plus a trial status message worked out from the local trial tables.
 */
public class MarketItemClickListener3 implements AdapterView.OnItemClickListener {
    public final MarketActivity3 activity;

    public MarketItemClickListener3(MarketActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String refName = activity.refNames.get(position);
        String trialStatusMessage = activity.getString(R.string.start_trial_message);
        TrialModule tm = activity.moduleDatabase.getTrialModule(refName);
        if (tm != null) {
            // the same status values MarketActivity3 labels its rows by
            if (tm.getStatus().matches(StringDecoder.decode(-48880049552165L))) {
                trialStatusMessage = activity.getString(R.string.expired_trial_message);
                for (RetrialModule rm : activity.retrialModules) {
                    if (rm.getModID() == tm.getModID()) {
                        trialStatusMessage = MarketLogic.getRetryString(tm, rm, activity.getApplicationContext());
                        break;
                    }
                }
            } else if (tm.getStatus().matches(StringDecoder.decode(-48824214977317L))) {
                trialStatusMessage = activity.getString(R.string.active_trial_message);
            }
        }
        Intent intent = new Intent(activity, MarketItemActivity.class);
        intent.putExtra(StringDecoder.decode(-695959822367525L), refName);
        intent.putExtra(StringDecoder.decode(-696019951909669L), activity.itemNames.get(position));
        intent.putExtra(StringDecoder.decode(-696088671386405L), activity.itemDescriptions.get(position));
        intent.putExtra(StringDecoder.decode(-696153095895845L), activity.itemPrices.get(position));
        intent.putExtra(StringDecoder.decode(-696221815372581L), position);
        intent.putExtra(StringDecoder.decode(-696260470078245L), activity.itemDescriptions.get(position));
        intent.putExtra(StringDecoder.decode(-696324894587685L), (int) activity.modIds.get(position));
        intent.putExtra(StringDecoder.decode(-696363549293349L), activity.statuses.get(position));
        intent.putExtra(StringDecoder.decode(-696423678835493L), trialStatusMessage);
        intent.putExtra(StringDecoder.decode(-696488103344933L), activity.purchaseFlags.get(position));
        intent.putExtra(StringDecoder.decode(-696539642952485L), activity.retryStates.get(position));
        intent.putExtra(StringDecoder.decode(-696604067461925L), (int) activity.trialCounts.get(position));
        intent.putExtra(StringDecoder.decode(-696655607069477L), activity.startDates.get(position));
        intent.putExtra(StringDecoder.decode(-696702851709733L), activity.endDates.get(position));
        activity.startActivity(intent);
    }
}
