/*
 * Holds one device's identity (token, id, platform) for serialization; Gson writes `uuid` under
 * the JSON key `device_id`.
 */
package in.alnovio.eyedpro.Models;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Device Model class for the app.
 */

public class Device {
    @SerializedName("device_id")
    private String uuid;
    @SerializedName("token")
    private String token;
    @SerializedName("platform")
    private String platform;

    /**
     * Takes the token before the uuid, which is not the field order; swapping these two String
     * arguments compiles and sends the token as `device_id`.
     */
    public Device(String token, String uuid, String platform) {
        this.token = token;
        this.uuid = uuid;
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
