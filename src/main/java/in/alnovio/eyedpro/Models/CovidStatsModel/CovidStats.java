package in.alnovio.eyedpro.Models.CovidStatsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The figures service's answer: its status and the figures (data). */
public class CovidStats {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getError() {
        return error;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
