/*
 * Opens the detail screen for a tapped market item. Each field is read from the activity's
 * parallel lists at the tapped position and put into the intent, with a tracked analytics event
 * beforehand unless the build is debuggable. A trial status message is then picked from the trial
 * database and the activity's retrial entries and added before the screen starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.MarketActivity2;
import in.alnovio.eyedpro.MarketItemActivity;
import in.alnovio.eyedpro.Models.MarketLogic;
import in.alnovio.eyedpro.Models.RetrialModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.R;

import java.util.Iterator;

public class MarketItemClickListener implements AdapterView.OnItemClickListener {
    public final MarketActivity2 activity;

    public MarketItemClickListener(MarketActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String textCat = StringTable.decode(-627171626154789L);
        // Every list is indexed by the same position, so each must hold an entry for each row in
        // the list view.
        String textAction = this.activity.descriptions.get(position);
        String textLabel = StringTable.decode(-627261820468005L);

        // Analytics events are sent only from non-debuggable builds.
        if (!App.isDebuggable) {
            CommonUtils.sendLabeledEvent(textAction, textLabel, textCat, this.activity.tracker);
        }

        String trialStatusMessage;
        Intent intent = new Intent(this.activity, MarketItemActivity.class);
        intent.putExtra(StringTable.decode(-627317655042853L), this.activity.descriptions.get(position));
        intent.putExtra(StringTable.decode(-627386374519589L), this.activity.prices.get(position));
        intent.putExtra(StringTable.decode(-627450799029029L), this.activity.titles.get(position));
        intent.putExtra(StringTable.decode(-627519518505765L), this.activity.refNames.get(position));
        intent.putExtra(StringTable.decode(-627579648047909L), position);
        intent.putExtra(StringTable.decode(-627618302753573L), this.activity.retryStatuses.get(position));
        intent.putExtra(StringTable.decode(-627682727263013L), this.activity.startDates.get(position));
        intent.putExtra(StringTable.decode(-627729971903269L), this.activity.trialCounts.get(position));
        intent.putExtra(StringTable.decode(-627781511510821L), this.activity.endDates.get(position));
        intent.putExtra(StringTable.decode(-627824461183781L), this.activity.descriptions.get(position));
        intent.putExtra(StringTable.decode(-627888885693221L), this.activity.modIds.get(position));
        intent.putExtra(StringTable.decode(-627927540398885L), this.activity.statuses.get(position));
        {
            String key = StringTable.decode(-627987669941029L);
            String refName = this.activity.refNames.get(position);
            MarketActivity2 activity = this.activity;
            // Trial record is looked up by the item's reference name; no record means the
            // start-trial message.
            TrialModule tm = activity.trialDatabase.getTrialModule(refName);
            if (tm != null) {
                String trialStatus = tm.getStatus();
                // For a status matching the first encoded pattern, the message depends on the
                // retrial entry with the same module id.
                if (trialStatus.matches(StringTable.decode(-472471199120165L))) {
                    int modId = tm.getModID();

                    // Look for the retrial entry of this module; none means the trial has expired
                    Iterator<RetrialModule> iterator = activity.retrialModules.iterator();
                    // The first retrial entry with a matching id decides; running out of entries
                    // gives the expired message.
                    while (true) {
                        if (!iterator.hasNext()) {
                            trialStatusMessage = activity.getString(R.string.expired_trial_message);
                            break;
                        }

                        RetrialModule rm = iterator.next();
                        if (modId == rm.getModID()) {
                            if (MarketLogic.retryAllowed(tm, rm) == 1) {
                                StringTable.decode(-472531328662309L);
                                StringTable.decode(-472548508531493L);
                            } else {
                                StringTable.decode(-472608638073637L);
                                StringTable.decode(-472625817942821L);
                            }

                            // The retry string is used whether or not retryAllowed returned 1.
                            trialStatusMessage = MarketLogic.getRetryString(tm, rm, activity.getApplicationContext());
                            break;
                        }
                    }
                } else if (trialStatus.matches(StringTable.decode(-472690242452261L))) {
                    trialStatusMessage = activity.getString(R.string.active_trial_message);
                } else {
                    trialStatusMessage = activity.getString(R.string.start_trial_message);
                }
            } else {
                trialStatusMessage = activity.getString(R.string.start_trial_message);
            }

            intent.putExtra(key, trialStatusMessage);
        }
        // Purchase flag is the last extra added, after the trial message.
        intent.putExtra(StringTable.decode(-628052094450469L), this.activity.purchasedFlags.get(position));
        this.activity.startActivity(intent);
    }
}
