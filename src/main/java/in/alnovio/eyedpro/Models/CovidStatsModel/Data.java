/*
 * Holds one location's case counts as Gson fills them from JSON, with each field bound to the key
 * named in its @SerializedName. @Expose matters only when the Gson instance is built to skip
 * unannotated fields.
 */
package in.alnovio.eyedpro.Models.CovidStatsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The counts are boxed Long, so a key missing from the JSON leaves null rather than 0, and
     * unboxing that null into a long throws NullPointerException.
     */
    @SerializedName("confirmed")
    @Expose
    private Long confirmed;
    @SerializedName("deaths")
    @Expose
    private Long deaths;
    /**
     * Both timestamps stay as the raw JSON text, and nothing here parses or checks their format.
     */
    @SerializedName("lastChecked")
    @Expose
    private String lastChecked;
    @SerializedName("lastReported")
    @Expose
    private String lastReported;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("recovered")
    @Expose
    private Long recovered;

    public Long getConfirmed() {
        return confirmed;
    }

    public Long getDeaths() {
        return deaths;
    }

    public String getLastChecked() {
        return lastChecked;
    }

    public String getLastReported() {
        return lastReported;
    }

    public String getLocation() {
        return location;
    }

    public Long getRecovered() {
        return recovered;
    }

    public void setConfirmed(Long confirmed) {
        this.confirmed = confirmed;
    }

    public void setDeaths(Long deaths) {
        this.deaths = deaths;
    }

    public void setLastChecked(String lastChecked) {
        this.lastChecked = lastChecked;
    }

    public void setLastReported(String lastReported) {
        this.lastReported = lastReported;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRecovered(Long recovered) {
        this.recovered = recovered;
    }
}
