package in.alnovio.eyedpro.Service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringTable;

@RunWith(RobolectricTestRunner.class)
public class FetchAddressIntentService2Test {

    /** The intent this service reads: the location and a receiver that keeps the answer's code in code[0]. */
    static Intent lookup(Location here, final int[] code) {
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
            }
        };
        return new Intent(RuntimeEnvironment.getApplication(), FetchAddressIntentService2.class)
                .putExtra(StringTable.get(-852515675274021L), here)
                .putExtra(StringTable.get(-852678884031269L), receiver);
    }

    @Test
    public void answersItsReceiverWhenNoPlaceIsFound() {
        final int[] code = {-1};
        Location here = new Location("gps");
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // The places web address is hidden and not pointed anywhere, so the lookup finds nothing
        // and the answer is code 1.
        Intent intent = lookup(here, code);
        FetchAddressIntentService2 service = Robolectric.buildIntentService(FetchAddressIntentService2.class, intent).create().get();
        service.onHandleIntent(intent);
        assertEquals(1, code[0]);
    }

    @Test
    public void aFailedLookupDoesNotResendTheAddressesOfAnEarlierOne() {
        final int[] code = {-1};
        Location here = new Location("gps");
        Intent intent = lookup(here, code);
        FetchAddressIntentService2 service = Robolectric.buildIntentService(FetchAddressIntentService2.class, intent).create().get();
        // what an earlier intent's successful lookup left; this one's lookup fails
        service.addresses = new ArrayList<>(Arrays.asList("cafe", "Near Cafe"));
        service.onHandleIntent(intent);
        assertEquals(1, code[0]);
    }
}
