package in.alnovio.eyedpro.Service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.R;

import java.util.ArrayList;

import unnamed.NearbyPlacesFetcher;
import unnamed.StringTable;

// should be started through start service
public class FetchAddressIntentService2 extends IntentService {

    // addresses to be sent back to activity
    public ArrayList<String> addresses;
    // receiver to be returned back to the activity
    public ResultReceiver resultReceiver;

    static {
        StringTable.get(-854336741407525L);
        StringTable.get(-854461295459109L);
        StringTable.get(-854585849510693L);
        StringTable.get(-854718993496869L);
        StringTable.get(-854852137483045L);
    }

    public FetchAddressIntentService2() {
        super(StringTable.get(-851618027109157L));
    }

    // Creates bundle object & sends relevant info back to receiver
    public final void sendResult(int resultCode, String message, CharSequence[] addresses) {
        // create bundle object to pass result back to receiver
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(-854040388664101L), message);
        bundle.putCharSequenceArray(StringTable.get(-854186417552165L), addresses);
        // send bundle to receiver
        resultReceiver.send(resultCode, bundle);
    }

    // Performs extraction from intent & error checking
    @Override
    public void onHandleIntent(Intent intent) {
        // get location and receiver from intent passed to startService()
        Location location = intent.getParcelableExtra(StringTable.get(-852515675274021L));
        resultReceiver = intent.getParcelableExtra(StringTable.get(-852678884031269L));
        String errorMessage = StringTable.get(-852794848148261L);
        NearbyPlacesFetcher places = new NearbyPlacesFetcher(getApplicationContext());
        addresses = null;
        try {
            // Get addresses
            StringTable.get(-852799143115557L);
            StringTable.get(-852863567624997L);
            // addresses is a field and is reset first, so if this fetch throws, it stays
            // null.
            addresses = places.fetchNearbyPlaces(location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            StringTable.get(-853035366316837L);
            StringTable.get(-853099790826277L);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Handle case where no address was found
        StringTable.get(-853297359321893L);
        StringTable.get(-853361783831333L);
        if (addresses == null || addresses.size() == 0) {
            // The no-address text replaces errorMessage only when the starting message is empty.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.error_no_address_found);
                StringTable.get(-853559352326949L);
                StringTable.get(-853623776836389L);
            }
            // Result code 1 means failure and sends no address array; code 0 below means success.
            sendResult(1, errorMessage, null);
        } else {
            StringTable.get(-853739740953381L);
            getString(R.string.event_address_found);
            CharSequence[] addressFragments = addresses.toArray(new CharSequence[0]);
            // On success the receiver gets the addresses joined with the separator from this
            // system property, plus each address as a separate entry.
            sendResult(0, TextUtils.join(System.getProperty(StringTable.get(-853804165462821L)), addresses), addressFragments);

        }
    }
}
