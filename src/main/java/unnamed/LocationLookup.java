/*
 * Turns the app's configured location into a readable address and a list of nearby places, and
 * reports each outcome as a Message to a shared Handler. lookupAddress picks the primary location,
 * or else the secondary one, and runs a GeocodeTask. Its background step asks Geocoder for up to
 * five addresses. Its main-thread step builds addressResult from the first address's lines, or,
 * when none was found, from placeInfo. findNearbyPlaces fills placeInfo and the five parallel
 * place lists from a Places current-place query. A fallback address is therefore only available if
 * findNearbyPlaces has succeeded with at least one place before onPostExecute runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One instance is normally reached through getInstance, but the Handler lives in a static field,
 * so every constructor call replaces it for all instances. Results never return from the public
 * methods; callers read them from the public fields after the matching message arrives.
 */
public class LocationLookup {
    // Message codes sent to the handler
    private static final int GET_PLACES_READY = 7864;
    /**
     * Sent by onPostExecute after addressResult[0] has been filled, either from a geocoded address
     * or from the place fallback. The payload is a decoded string, not the address, so receivers
     * read addressResult.
     */
    private static final int ADDRESS_READY = 7865;
    /**
     * Sent from the background thread of GeocodeTask when geocoding throws a non-IO exception
     * whose message is null or matches none of the three decoded substrings. onPostExecute then
     * still runs and sends FORCE_CLOSING_ACTIVITY as well.
     */
    private static final int ADDRESS_LOOKUP_FAILED = 7866;
    /**
     * Sent with a decoded string payload in three cases: no location is configured, the geocoding
     * step returned false, or there is neither an address nor a place fallback.
     */
    private static final int FORCE_CLOSING_ACTIVITY = 7867;

    /**
     * Set once, by the static initializer, from the third decoded value.
     */
    public static String logTag;

    /**
     * Read by getInstance to decide whether a new instance must be built. Being volatile, a write
     * on one thread is seen by readers on other threads.
     */
    public static volatile LocationLookup sInstance = null;
    /**
     * Shared by every instance and read only by sendResult. While it is null, every result is
     * dropped.
     */
    public static Handler sHandler = null;
    /**
     * Must be the App object, because the constructor casts it. The same object is also used for
     * Geocoder, Places and resource lookups.
     */
    public Context context;
    /**
     * Written on the worker thread by doInBackground and read on the main thread by onPostExecute.
     * It holds at most five entries, the maximum passed to getFromLocation. It is null until the
     * first lookup that does not throw.
     */
    public List<Address> addresses;
    /**
     * Rebuilt as a new one-element array on each successful lookup, so a reader holding the old
     * array keeps the old text.
     */
    public CharSequence[] addressResult;
    /**
     * Set when geocoding finds no address. Each lookup clears it before geocoding, so it reflects
     * only the latest lookup.
     */
    public boolean hasPlaceFallback;

    /**
     * The same object as context, typed as App so the configured primary and secondary locations
     * can be read from appConfig.
     */
    public App app;
    /**
     * Holds three slots, but only slot 0 (the first place's name) and slot 1 (its address) are
     * filled. It stays null until a Places response with at least one place arrives, and
     * onPostExecute relies on catching that null.
     */
    public CharSequence[] placeInfo;
    /**
     * Overwritten for each place in a response, so after the loop it names the last place, not the
     * first.
     */
    public String placeName;
    /** The last location given to lookupAddress. */
    public Location lastLocation;
    /** Cleared by the handler before it starts both lookups. */
    public boolean inProgress;

    /**
     * The five lists are parallel: index i in each of them describes the same place. They are
     * cleared only when a response with at least one place arrives, so an empty response leaves
     * the previous results in place.
     */
    public ArrayList<String> names = new ArrayList<>();
    /**
     * Distance in metres from the configured location to each place, as Float.toString text.
     */
    public ArrayList<String> distances = new ArrayList<>();
    /**
     * Latitude in degrees as String.valueOf text, aligned with names. longitudes below holds the
     * matching longitudes.
     */
    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();
    /**
     * One label per place, chosen by the switch on the ordinal of the place's first type.
     */
    public ArrayList<String> typeLabels = new ArrayList<>();

    static {
        // Of the three decoded values here, only the third is kept, in logTag.
        StringDecoder.decode(-436556682591013L);
        StringDecoder.decode(-436655466838821L);
        logTag = StringDecoder.decode(-436719891348261L);
    }

    /**
     * Constructor
     *
     * @param context Application context
     * @param handler Handler to send results back to
     */
    public LocationLookup(Context context, Handler handler) {
        this.context = context;
        // Overwrites the static handler, so messages from any instance now go to this handler.
        sHandler = handler;
        // Throws ClassCastException unless context is the App object. Callers must therefore pass
        // the application context, not an Activity.
        app = (App) context;
    }

    /**
     * Builds the instance only when none exists. The context and handler passed in are used only
     * by that first call; later calls get the existing instance and their handler is not
     * installed.
     */
    public static LocationLookup getInstance(Context context, Handler handler) {
        if (sInstance == null) {
            synchronized (LocationLookup.class) {
                sInstance = new LocationLookup(context, handler);
            }
        }
        return sInstance;
    }

    /**
     * Prefers primaryLocation over secondaryLocation, records the chosen one in lastLocation and
     * geocodes it off the main thread. With neither set, it sends FORCE_CLOSING_ACTIVITY at once
     * and no task runs.
     */
    public void lookupAddress() {
        // Start lookup.
        if (app.appConfig.primaryLocation != null) {
            lastLocation = app.appConfig.primaryLocation;
            GeocodeTask geocodeTask = new GeocodeTask();
            // A new task is created for each call because an AsyncTask instance can be executed
            // only once. doInBackground runs on a worker thread, then onPostExecute runs on the
            // main thread.
            geocodeTask.execute(app.appConfig.primaryLocation);
        } else {
            if (app.appConfig.secondaryLocation != null) {
                lastLocation = app.appConfig.secondaryLocation;
                GeocodeTask geocodeTask = new GeocodeTask();
                geocodeTask.execute(app.appConfig.secondaryLocation);
            } else {
                StringDecoder.decode(-436234560043813L);
                // Both locations are null here, so nothing is geocoded; the decoded string is the
                // message payload.
                sendResult(FORCE_CLOSING_ACTIVITY, StringDecoder.decode(-436457898343205L));
            }
        }
    }

    /**
     * Queries the current likely places and, on success, refreshes placeInfo and the parallel
     * lists before sending GET_PLACES_READY with a null payload. A failed query, or a permission
     * that is not granted, sends no message at all.
     */
    public void findNearbyPlaces() {
        // Places.initialize is needed once per process before createClient, so a second call skips
        // it.
        if (!Places.isInitialized()) {
            Places.initialize(context, StringDecoder.decode(-435719163968293L));
        }

        // A new client is created on every call rather than kept in a field.
        PlacesClient placesClient = Places.createClient(context);

        // Use fields to define the data types to return.
        List<Place.Field> placeFields = Arrays.asList(
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.TYPES,
                Place.Field.LAT_LNG);

        // The query runs only when the permission named by the decoded string has been granted to
        // this app. Otherwise only the else branch runs and nothing is reported.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(-435890962660133L)) == PackageManager.PERMISSION_GRANTED) {
            // Use the builder to create a FindCurrentPlaceRequest.
            FindCurrentPlaceRequest request =
                    FindCurrentPlaceRequest.builder(placeFields).build();

            // Call findCurrentPlace and handle the response (first check that the user has granted permission).
            Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
            // Runs on the main thread once the query completes, which is also where onPostExecute
            // reads placeInfo.
            placeResponse.addOnSuccessListener(new OnSuccessListener<FindCurrentPlaceResponse>() {
                @Override
                public void onSuccess(FindCurrentPlaceResponse response) {
                    // placesSeen counts the places seen so far. Only the first place resets the lists, so
                    // a response with no places keeps the previous results but still sends
                    // GET_PLACES_READY.
                    int placesSeen = 0;
                    // Places are processed in the order the response lists them. Only the first
                    // one supplies placeInfo, and every one adds an entry to each list.
                    for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
                        Place place = placeLikelihood.getPlace();
                        placeName = place.getName();
                        List<Place.Type> types = place.getTypes();
                        // Location.distanceBetween writes the distance in metres to slot 0 and,
                        // when the array is long enough, bearings to slots 1 and 2. Only slot 0 is
                        // read below.
                        float[] distance = new float[5];
                        // Uses the same preference as lookupAddress: distances are measured from
                        // the primary location when it is set, and from the secondary one
                        // otherwise.
                        if (app.appConfig.primaryLocation != null) {
                            Location.distanceBetween(app.appConfig.getPrimaryLatitude(), app.appConfig.getPrimaryLongitude(), place.getLatLng().latitude, place.getLatLng().longitude, distance);
                        } else {
                            Location.distanceBetween(app.appConfig.getSecondaryLatitude(), app.appConfig.getSecondaryLongitude(), place.getLatLng().latitude, place.getLatLng().longitude, distance);
                        }

                        // Example: for a response with three places, the first iteration clears
                        // the lists and sets placeInfo, and the next two only append. Each list
                        // then ends with exactly three entries.
                        if (placesSeen == 0) {
                            // A new array is made on each refresh, and slot 2 is left null.
                            placeInfo = new CharSequence[3];
                            placeInfo[0] = placeName;
                            placeInfo[1] = place.getAddress();
                            names.clear();
                            distances.clear();
                            latitudes.clear();
                            longitudes.clear();
                            typeLabels.clear();
                        }
                        // The four appends here, together with typeLabels.add below, keep all five
                        // lists the same length.
                        names.add(placeName);
                        // For example, a distance of 152.3 metres is stored as "152.3".
                        distances.add(Float.toString(distance[0]));
                        latitudes.add(String.valueOf(place.getLatLng().latitude));
                        longitudes.add(String.valueOf(place.getLatLng().longitude));

                        // Label for the first type of the place, chosen by the type's ordinal
                        String label = StringDecoder.decode(-438596792056613L);
                        // The cases match ordinals of Place.Type, which follow the declaration
                        // order of that enum in the library in use. Ordinals 5, 6, 96 and 121, and
                        // any above 129, reach default and keep the label set before the switch.
                        switch (types.get(0).ordinal()) {
                            case 0:
                                label = StringDecoder.decode(-438605381991205L);
                                break;
                            case 1:
                                label = StringDecoder.decode(-438648331664165L);
                                break;
                            case 2:
                                label = StringDecoder.decode(-443458695035685L);
                                break;
                            case 3:
                                label = StringDecoder.decode(-443578954119973L);
                                break;
                            case 4:
                                label = StringDecoder.decode(-443699213204261L);
                                break;
                            case 7:
                                label = StringDecoder.decode(-438755705846565L);
                                break;
                            case 8:
                                label = StringDecoder.decode(-438790065584933L);
                                break;
                            case 9:
                                label = StringDecoder.decode(-438854490094373L);
                                break;
                            case 10:
                                label = StringDecoder.decode(-438893144800037L);
                                break;
                            case 11:
                                label = StringDecoder.decode(-438944684407589L);
                                break;
                            case 12:
                                label = StringDecoder.decode(-438961864276773L);
                                break;
                            case 13:
                                label = StringDecoder.decode(-438991929047845L);
                                break;
                            case 14:
                                label = StringDecoder.decode(-439013403884325L);
                                break;
                            case 15:
                                label = StringDecoder.decode(-439030583753509L);
                                break;
                            case 16:
                                label = StringDecoder.decode(-439086418328357L);
                                break;
                            case 17:
                                label = StringDecoder.decode(-439146547870501L);
                                break;
                            case 18:
                                label = StringDecoder.decode(-439193792510757L);
                                break;
                            case 19:
                                label = StringDecoder.decode(-439253922052901L);
                                break;
                            case 20:
                                label = StringDecoder.decode(-439305461660453L);
                                break;
                            case 21:
                                label = StringDecoder.decode(-439326936496933L);
                                break;
                            case 22:
                                label = StringDecoder.decode(-439374181137189L);
                                break;
                            case 23:
                                label = StringDecoder.decode(-439442900613925L);
                                break;
                            case 24:
                                label = StringDecoder.decode(-439511620090661L);
                                break;
                            case 25:
                                label = StringDecoder.decode(-439580339567397L);
                                break;
                            case 26:
                                label = StringDecoder.decode(-439640469109541L);
                                break;
                            case 27:
                                label = StringDecoder.decode(-439670533880613L);
                                break;
                            case 28:
                                label = StringDecoder.decode(-439704893618981L);
                                break;
                            case 29:
                                label = StringDecoder.decode(-439734958390053L);
                                break;
                            case 30:
                                label = StringDecoder.decode(-439777908063013L);
                                break;
                            case 31:
                                label = StringDecoder.decode(-443819472288549L);
                                break;
                            case 32:
                                label = StringDecoder.decode(-439842332572453L);
                                break;
                            case 33:
                                label = StringDecoder.decode(-443888191765285L);
                                break;
                            case 34:
                                label = StringDecoder.decode(-439919641983781L);
                                break;
                            case 35:
                                label = StringDecoder.decode(-439966886624037L);
                                break;
                            case 36:
                                label = StringDecoder.decode(-440001246362405L);
                                break;
                            case 37:
                                label = StringDecoder.decode(-440078555773733L);
                                break;
                            case 38:
                                label = StringDecoder.decode(-440108620544805L);
                                break;
                            case 39:
                                label = StringDecoder.decode(-440160160152357L);
                                break;
                            case 40:
                                label = StringDecoder.decode(-440237469563685L);
                                break;
                            case 41:
                                label = StringDecoder.decode(-440271829302053L);
                                break;
                            case 42:
                                label = StringDecoder.decode(-440331958844197L);
                                break;
                            case 43:
                                label = StringDecoder.decode(-440366318582565L);
                                break;
                            case 44:
                                label = StringDecoder.decode(-443922551503653L);
                                break;
                            case 45:
                                label = StringDecoder.decode(-440422153157413L);
                                break;
                            case 46:
                                label = StringDecoder.decode(-440456512895781L);
                                break;
                            case 47:
                                label = StringDecoder.decode(-440477987732261L);
                                break;
                            case 48:
                                label = StringDecoder.decode(-440533822307109L);
                                break;
                            case 49:
                                label = StringDecoder.decode(-440602541783845L);
                                break;
                            case 50:
                                label = StringDecoder.decode(-440654081391397L);
                                break;
                            case 51:
                                label = StringDecoder.decode(-443948321307429L);
                                break;
                            case 52:
                                label = StringDecoder.decode(-440735685770021L);
                                break;
                            case 53:
                                label = StringDecoder.decode(-440834470017829L);
                                break;
                            case 54:
                                label = StringDecoder.decode(-440851649887013L);
                                break;
                            case 55:
                                label = StringDecoder.decode(-440894599559973L);
                                break;
                            case 56:
                                label = StringDecoder.decode(-440959024069413L);
                                break;
                            case 57:
                                label = StringDecoder.decode(-441014858644261L);
                                break;
                            case 58:
                                label = StringDecoder.decode(-441070693219109L);
                                break;
                            case 59:
                                label = StringDecoder.decode(-441143707663141L);
                                break;
                            case 60:
                                label = StringDecoder.decode(-441182362368805L);
                                break;
                            case 61:
                                label = StringDecoder.decode(-443982681045797L);
                                break;
                            case 62:
                                label = StringDecoder.decode(-441255376812837L);
                                break;
                            case 63:
                                label = StringDecoder.decode(-441324096289573L);
                                break;
                            case 64:
                                label = StringDecoder.decode(-441358456027941L);
                                break;
                            case 65:
                                label = StringDecoder.decode(-441388520799013L);
                                break;
                            case 66:
                                label = StringDecoder.decode(-441422880537381L);
                                break;
                            case 67:
                                label = StringDecoder.decode(-441478715112229L);
                                break;
                            case 68:
                                label = StringDecoder.decode(-444038515620645L);
                                break;
                            case 69:
                                label = StringDecoder.decode(-441581794327333L);
                                break;
                            case 70:
                                label = StringDecoder.decode(-441624744000293L);
                                break;
                            case 71:
                                label = StringDecoder.decode(-441659103738661L);
                                break;
                            case 72:
                                label = StringDecoder.decode(-441719233280805L);
                                break;
                            case 73:
                                label = StringDecoder.decode(-441779362822949L);
                                break;
                            case 74:
                                label = StringDecoder.decode(-441809427594021L);
                                break;
                            case 75:
                                label = StringDecoder.decode(-441891031972645L);
                                break;
                            case 76:
                                label = StringDecoder.decode(-441951161514789L);
                                break;
                            case 77:
                                label = StringDecoder.decode(-442015586024229L);
                                break;
                            case 78:
                                label = StringDecoder.decode(-444077170326309L);
                                break;
                            case 79:
                                label = StringDecoder.decode(-444145889803045L);
                                break;
                            case 80:
                                label = StringDecoder.decode(-442045650795301L);
                                break;
                            case 81:
                                label = StringDecoder.decode(-442092895435557L);
                                break;
                            case 82:
                                label = StringDecoder.decode(-442127255173925L);
                                break;
                            case 83:
                                label = StringDecoder.decode(-442148730010405L);
                                break;
                            case 84:
                                label = StringDecoder.decode(-442183089748773L);
                                break;
                            case 85:
                                label = StringDecoder.decode(-442226039421733L);
                                break;
                            case 86:
                                label = StringDecoder.decode(-442264694127397L);
                                break;
                            case 87:
                                label = StringDecoder.decode(-442333413604133L);
                                break;
                            case 88:
                                label = StringDecoder.decode(-442406428048165L);
                                break;
                            case 89:
                                label = StringDecoder.decode(-444244674050853L);
                                break;
                            case 90:
                                label = StringDecoder.decode(-442440787786533L);
                                break;
                            case 91:
                                label = StringDecoder.decode(-444201724377893L);
                                break;
                            case 92:
                                label = StringDecoder.decode(-444287623723813L);
                                break;
                            case 93:
                                label = StringDecoder.decode(-442505212295973L);
                                break;
                            case 94:
                                label = StringDecoder.decode(-444326278429477L);
                                break;
                            case 95:
                                label = StringDecoder.decode(-444377818037029L);
                                break;
                            case 97:
                                label = StringDecoder.decode(-444459422415653L);
                                break;
                            case 98:
                                label = StringDecoder.decode(-444510962023205L);
                                break;
                            case 99:
                                label = StringDecoder.decode(-442556751903525L);
                                break;
                            case 100:
                                label = StringDecoder.decode(-442638356282149L);
                                break;
                            case 101:
                                label = StringDecoder.decode(-442685600922405L);
                                break;
                            case 102:
                                label = StringDecoder.decode(-444545321761573L);
                                break;
                            case 103:
                                label = StringDecoder.decode(-444566796598053L);
                                break;
                            case 104:
                                label = StringDecoder.decode(-442767205301029L);
                                break;
                            case 105:
                                label = StringDecoder.decode(-442801565039397L);
                                break;
                            case 106:
                                label = StringDecoder.decode(-442831629810469L);
                                break;
                            case 107:
                                label = StringDecoder.decode(-442878874450725L);
                                break;
                            case 108:
                                label = StringDecoder.decode(-442939003992869L);
                                break;
                            case 109:
                                label = StringDecoder.decode(-442956183862053L);
                                break;
                            case 110:
                                label = StringDecoder.decode(-444592566401829L);
                                break;
                            case 111:
                                label = StringDecoder.decode(-442990543600421L);
                                break;
                            case 112:
                                label = StringDecoder.decode(-443024903338789L);
                                break;
                            case 113:
                                label = StringDecoder.decode(-444656990911269L);
                                break;
                            case 114:
                                label = StringDecoder.decode(-444708530518821L);
                                break;
                            case 115:
                                label = StringDecoder.decode(-444794429864741L);
                                break;
                            case 116:
                                label = StringDecoder.decode(-444880329210661L);
                                break;
                            case 117:
                                label = StringDecoder.decode(-444966228556581L);
                                break;
                            case 118:
                                label = StringDecoder.decode(-445052127902501L);
                                break;
                            case 119:
                                label = StringDecoder.decode(-445138027248421L);
                                break;
                            case 120:
                                label = StringDecoder.decode(-443050673142565L);
                                break;
                            case 122:
                                label = StringDecoder.decode(-443115097652005L);
                                break;
                            case 123:
                                label = StringDecoder.decode(-443158047324965L);
                                break;
                            case 124:
                                label = StringDecoder.decode(-443205291965221L);
                                break;
                            case 125:
                                label = StringDecoder.decode(-445185271888677L);
                                break;
                            case 126:
                                label = StringDecoder.decode(-443265421507365L);
                                break;
                            case 127:
                                label = StringDecoder.decode(-443325551049509L);
                                break;
                            case 128:
                                label = StringDecoder.decode(-443372795689765L);
                                break;
                            case 129:
                                label = StringDecoder.decode(-443441515166501L);
                                break;
                            // Keeps the label decoded before the switch.
                            default:
                                break;
                        }
                        // Added once per place, so typeLabels stays aligned with names.
                        typeLabels.add(label);
                        // After the first place, placesSeen is non-zero, so later places skip the
                        // clearing block.
                        placesSeen++;
                    }
                    // Sent after the loop even when it added nothing; receivers read the lists and
                    // placeInfo fields, since the payload is null.
                    sendResult(GET_PLACES_READY, null);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Only an ApiException carries a status code. Any other failure type skips
                    // this block, and no message is sent in either case.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        StringDecoder.decode(-438519482645285L);
                        int statusCode = apiException.getStatusCode();
                    }
                }
            });
        } else {
            // The permission is not granted, so no request is made and no message is sent.
            StringDecoder.decode(-436062761351973L);
        }
    }

    /**
     * Sends results back to the calling activity, through the handler we were passed.
     *
     * @param what The message code
     * @param obj  The message payload
     */
    public final void sendResult(Integer what, Object obj) {
        // With no handler installed, the result is dropped without notice.
        if (sHandler != null) {
            // obtainMessage takes a Message from the shared pool with its target already set to
            // this handler.
            Message msg = sHandler.obtainMessage();
            // Unboxes the Integer, so a null code would throw NullPointerException here.
            msg.what = what;
            msg.obj = obj;
            // The message is handled later on the handler's own thread, not on the caller's
            // thread.
            sHandler.sendMessage(msg);
        }
    }

    /**
     * Looks up the address of a location in the background and reports the result to the handler.
     */
    public class GeocodeTask extends AsyncTask<Location, Integer, Boolean> {
        /**
         * Geocodes only locations[0]. It returns true whenever getFromLocation returns without
         * throwing, even with zero results. It returns false after any exception, in which case
         * onPostExecute sends FORCE_CLOSING_ACTIVITY.
         */
        @Override
        public Boolean doInBackground(Location... locations) {
            try {
                // Locale.getDefault sets the language of the returned address lines.
                Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
                // Cleared before the lookup, so a lookup that throws leaves it false.
                hasPlaceFallback = false;

                // Perform the lookup
                addresses = geoCoder.getFromLocation(
                        locations[0].getLatitude(),
                        locations[0].getLongitude(),
                        5);

                // Fall back to the nearby place when no address was found
                if (addresses.size() == 0) {
                    // Set exactly when the result list is empty, which makes onPostExecute build
                    // the address from placeInfo instead of addresses.
                    hasPlaceFallback = true;
                    StringDecoder.decode(-433923867638565L);
                }

                // Success
                return true;
            } catch (IOException e) {
                // Geocoder throws IOException when the network or the geocoding service is
                // unavailable. No message is sent here; onPostExecute handles the false result.
                StringDecoder.decode(-434018356919077L);
                String tmp_error = e.getMessage();
            } catch (Exception e) {
                String error = e.getMessage();
                // A message containing any of the three decoded substrings is not reported. A null
                // message, or any other text, takes the else branch.
                if (error != null && (error.contains(StringDecoder.decode(-434065601559333L)) ||
                        error.contains(StringDecoder.decode(-434220220381989L)) ||
                        error.contains(StringDecoder.decode(-434361954302757L)))) {
                    StringDecoder.decode(-434439263714085L);
                    StringDecoder.decode(-434477918419749L);
                } else {
                    // Reports the exception and sends ADDRESS_LOOKUP_FAILED from this worker
                    // thread. The false result then also leads to FORCE_CLOSING_ACTIVITY from
                    // onPostExecute.
                    CommonUtils.reportException(e, e);
                    sendResult(ADDRESS_LOOKUP_FAILED, null);
                }
            }
            // Failure
            return false;
        }

        /**
         * Runs on the main thread with the value returned by doInBackground, which is always
         * non-null, so unboxing it is safe.
         */
        @Override
        public void onPostExecute(Boolean success) {
            if (success) {
                StringDecoder.decode(-434739911424805L);

                // Check for address
                if (addresses.size() == 0 && !hasPlaceFallback) {
                    sendResult(FORCE_CLOSING_ACTIVITY, StringDecoder.decode(-434928889985829L));
                    return;
                } else {
                    // A new one-element array is made for each successful lookup.
                    addressResult = new CharSequence[1];
                }

                // Retrieve the address, and store for later
                if (hasPlaceFallback) {
                    // The fallback joins the first place's name and address directly, with no
                    // separator between them.
                    try {
                        // placeInfo is still null if findNearbyPlaces has not yet delivered a
                        // place. The NullPointerException this raises is caught below.
                        addressResult[0] = placeInfo[0].toString() + placeInfo[1].toString();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        // Uses the error_no_address_found string resource as the address text when
                        // the place data is missing.
                        addressResult[0] = context.getResources().getString(R.string.error_no_address_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                        addressResult[0] = context.getResources().getString(R.string.error_no_address_found);
                    }
                } else {
                    StringBuilder buffer = new StringBuilder();
                    // The bound is inclusive: a maximum index of 2 means three lines.
                    // Address.getMaxAddressLineIndex returns -1 when there are no lines, so the
                    // loop is skipped and the result is empty. Each line is followed by the
                    // decoded separator.
                    for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                        buffer.append(addresses.get(0).getAddressLine(i));
                        buffer.append(StringDecoder.decode(-435027674233637L));
                    }
                    addressResult[0] = buffer.toString();
                    String addressMessage = StringDecoder.decode(-435036264168229L) + addressResult[0];
                }

                String resultMessage = StringDecoder.decode(-435070623906597L) + addressResult[0];
                // The payload is a decoded constant, so the address itself must be read from
                // addressResult.
                sendResult(ADDRESS_READY, StringDecoder.decode(-435238127631141L));
            } else {
                StringDecoder.decode(-435302552140581L);
                // Reached after doInBackground returned false, whether or not
                // ADDRESS_LOOKUP_FAILED was already sent.
                sendResult(FORCE_CLOSING_ACTIVITY, StringDecoder.decode(-435620379720485L));
            }
        }
    }
}
