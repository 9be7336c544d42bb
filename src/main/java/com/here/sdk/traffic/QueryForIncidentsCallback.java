package com.here.sdk.traffic;

import java.util.List;

/** Callback type for incident queries. */
public interface QueryForIncidentsCallback {

    /**
     * Callback that should be invoked when incidents query is finished.
     *
     * @param errorCode The error that occurred, if any.
     * @param incidentList The incidents found in the queried bounding box.
     */
    void onIncidentsFetched(IncidentQueryError errorCode, List<Incident> incidentList);
}
