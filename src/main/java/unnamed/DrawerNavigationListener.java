/*
 * Handles taps on the main screen's navigation drawer. A tap is ignored unless the app allows the
 * activity to act; otherwise the item id picks an action. Share opens a chooser with a text
 * intent. Rate and update open a store link for this package, with a second link if nothing can
 * handle the first. The remaining ids each start one screen. After any allowed tap the drawers
 * close and the home button's content description is reset.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import in.alnovio.eyedpro.AboutUsActivity;
import in.alnovio.eyedpro.AboutVersionActivity;
import in.alnovio.eyedpro.ContributorsActivity;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.ManualActivity;
import in.alnovio.eyedpro.NotificationCenterActivity;
import in.alnovio.eyedpro.PolicyActivity;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SettingsActivity;
import in.alnovio.eyedpro.TermsActivity;
import in.alnovio.eyedpro.dataPolicyActivity;
import in.alnovio.eyedpro.languageSetting;

public class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public DrawerNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // A refused tap returns straight away, leaving the drawer open and nothing started.
        if (!this.activity.app.isActivityAllowed(this.activity)) {
            return false;
        }

        if (id == R.id.share) {
            // Share intent: its type and two text extras, the download message and the share text,
            // are wrapped in a chooser titled with the share-via string.
            Intent intent = new Intent(StringTable.decode(-741894497598245L));
            intent.setType(StringTable.decode(-742010461715237L));
            intent.putExtra(StringTable.decode(-742057706355493L), this.activity.getString(R.string.message_download_pro));
            intent.putExtra(StringTable.decode(-742182260407077L), this.activity.getResources().getString(R.string.share_text));
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.message_Share_via)));
        } else if (id == R.id.manual) {
            this.activity.startActivity(new Intent(this.activity, ManualActivity.class));
        } else if (id == R.id.contributors) {
            this.activity.startActivity(new Intent(this.activity, ContributorsActivity.class));
        } else if (id == R.id.rate) {
            // Link is an encoded prefix followed by the package name, so it always points at this
            // app's own listing.
            Uri uri = Uri.parse(StringTable.decode(-742293929556773L) + this.activity.context.getPackageName());
            Intent goPlay = new Intent(StringTable.decode(-742384123869989L), uri);
            // NO_HISTORY keeps the opened screen off the back stack; MULTIPLE_TASK lets it start
            // in a task of its own.
            goPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                this.activity.startActivity(goPlay);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(StringTable.decode(-742500087986981L),
                        Uri.parse(StringTable.decode(-742616052103973L) + this.activity.context.getPackageName())));
            }
        } else if (id == R.id.update) {
            // Same two-step launch as the rate item, with its own encoded action and prefix
            // values.
            Uri uri = Uri.parse(StringTable.decode(-742813620599589L) + this.activity.context.getPackageName());
            Intent goPlay = new Intent(StringTable.decode(-742903814912805L), uri);
            goPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                this.activity.startActivity(goPlay);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(StringTable.decode(-743019779029797L),
                        Uri.parse(StringTable.decode(-743135743146789L) + this.activity.context.getPackageName())));
            }
        } else if (id == R.id.notification_center) {
            this.activity.startActivity(new Intent(this.activity, NotificationCenterActivity.class));
        } else if (id == R.id.about) {
            this.activity.startActivity(new Intent(this.activity, AboutVersionActivity.class));
        } else if (id == R.id.aboutus) {
            this.activity.startActivity(new Intent(this.activity, AboutUsActivity.class));
        } else if (id == R.id.policy) {
            this.activity.startActivity(new Intent(this.activity, PolicyActivity.class));
        } else if (id == R.id.terms) {
            this.activity.startActivity(new Intent(this.activity, TermsActivity.class));
        } else if (id == R.id.dataPolicy) {
            this.activity.startActivity(new Intent(this.activity, dataPolicyActivity.class));
        } else if (id == R.id.language_setting) {
            this.activity.startActivity(new Intent(this.activity, languageSetting.class));
        } else if (id == R.id.settings) {
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
        }

        // Runs for every allowed tap, including ids matched by no branch above.
        this.activity.drawerLayout.closeDrawers();
        this.activity.actionBar.setHomeActionContentDescription(StringTable.decode(-743333311642405L));
        // Returning false means NavigationView does not show the tapped item as selected.
        return false;
    }
}
