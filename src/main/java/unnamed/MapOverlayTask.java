package unnamed;

import android.os.Handler;
import android.os.Looper;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import org.osmdroid.util.GeoPoint;

/**
 * Starts the travel-mode service's landmark search around a point: message 0 to the service's
 * Handler.Callback (handleMessage), which runs the first search phase.
 */
public class MapOverlayTask {
    public final WhereAmITravelModeService service;
    public final SearchRequest request;
    public final GeoPoint point;

    public MapOverlayTask(WhereAmITravelModeService service, SearchRequest request, GeoPoint point) {
        this.service = service;
        this.request = request;
        this.point = point;
        new Handler(Looper.getMainLooper(), service).sendEmptyMessage(0);
    }
}
