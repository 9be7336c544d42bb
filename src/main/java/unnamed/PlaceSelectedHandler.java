package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import in.alnovio.eyedpro.Models.PlaceInfo;
import in.alnovio.eyedpro.favouritePlaces;

/**
 * The place picked in the favourites' search field becomes the one the Add button saves: its
 * record (named after the place until Add sets the typed name, radius and a new id) and its position.
 */
public class PlaceSelectedHandler implements PlaceSelectionListener {
    public final favouritePlaces activity;

    public PlaceSelectedHandler(favouritePlaces activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(@NonNull Place place) {
        activity.latLng = place.getLatLng();
        activity.placeInfo = new PlaceInfo(place.getName(), place.getLatLng(), place.getName(),
                String.valueOf((int) favouritePlaces.radius), favouritePlaces.fenceId);
        favouritePlaces.placeSelected = true;
    }

    @Override
    public void onError(@NonNull Status status) {
        favouritePlaces.placeSelected = false;
        android.util.Log.w("favouritePlaces", "no place: " + status);
    }
}
