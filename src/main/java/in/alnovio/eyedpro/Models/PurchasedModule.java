/*
 * Holds the app-side copy of one module record from the server. One constructor copies every field
 * from `ResponseBody.Purchased_module_attributes`; the no-argument constructor leaves fields at
 * their defaults for setting by hand. Three public string constants name module states, while
 * `status` itself is a free string.
 */
package in.alnovio.eyedpro.Models;

import unnamed.StringDecoder;

/**
 * <p>
 * Purchased module class for the app.
 */

public class PurchasedModule {

    /**
     * Status names held as decoded constants, meant to be compared against `status`.
     */
    public static final String TRIAL_EXPIRED =
            StringDecoder.decode(-559822243986213L);
    public static final String TRIAL_ACTIVE =
            StringDecoder.decode(-559882373528357L);
    public static final String PURCHASED =
            StringDecoder.decode(-559938208103205L);

    /**
     * `id` is a String record id, separate from the int `modID` module id.
     */
    private String id;
    private int modID;
    private String modName;
    private String refName;
    private String created_at;
    private String updated_at;
    private int user_auth_id;
    private String status;

    /**
     * Copies each field through its setter; the argument must not be null, because its fields are
     * read directly.
     */
    public PurchasedModule(ResponseBody.Purchased_module_attributes purchased_module_attributes) {
        setId(purchased_module_attributes.id);
        setModID(purchased_module_attributes.modID);
        setModName(purchased_module_attributes.modName);
        setCreated_at(purchased_module_attributes.created_at);
        setUpdated_at(purchased_module_attributes.updated_at);
        setUser_auth_id(purchased_module_attributes.user_auth_id);
        setStatus(purchased_module_attributes.status);
        setRefName(purchased_module_attributes.refName);
    }

    /**
     * Leaves the strings null and the ints 0 until the setters run.
     */
    public PurchasedModule() {
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getModID() {
        return modID;
    }

    public void setModID(int modID) {
        this.modID = modID;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getUser_auth_id() {
        return user_auth_id;
    }

    public void setUser_auth_id(int user_auth_id) {
        this.user_auth_id = user_auth_id;
    }
}
