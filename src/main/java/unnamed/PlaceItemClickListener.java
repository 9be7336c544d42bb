package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.model.LatLng;

import in.alnovio.eyedpro.WhereAmIActivity2;

/** A tapped nearby place (by its row in the distance-sorted names) opens in the maps app. */
public class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    public final WhereAmIActivity2 activity;

    public PlaceItemClickListener(WhereAmIActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = activity.sortedPlaceNames.get(position);
        LatLng latLng = activity.placeLocations.get(name);
        Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + latLng.latitude + "," + latLng.longitude + "(" + Uri.encode(name) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
