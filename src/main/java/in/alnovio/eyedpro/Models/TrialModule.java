/*
 * Holds one user privilege entry, either copied from ResponseBody.User_privileges_attributes
 * through the setters or built empty and filled by hand. It also exposes four shared String
 * constants that are computed once when the class loads. All dates stay strings exactly as given,
 * and no method validates or converts any value.
 */
package in.alnovio.eyedpro.Models;

import unnamed.StringDecoder;

public class TrialModule {
    /**
     * Each constant is the result of StringDecoder.decode on a long argument, evaluated once
     * during class initialization. After that the values are fixed and shared by every user of the
     * class.
     */
    public static final String TRIAL_EXPIRED = StringDecoder.decode(-560883100908325L);
    public static final String TRIAL_ACTIVE = StringDecoder.decode(-560943230450469L);
    public static final String PURCHASED = StringDecoder.decode(-560999065025317L);
    public static final String RETRY_NOW = StringDecoder.decode(-561042014698277L);
    /**
     * Unlike in RetrialModule, id here is a String, matching the String id in
     * User_privileges_attributes, while user_auth_id stays an int.
     */
    private String id;
    private int modID;
    private String refName;
    private String modName;
    private int subsType;
    private String endDate;
    private String startDate;
    private int user_auth_id;
    private String accStatus;
    private String enabled;
    private String created_at;
    private String status;
    private String updated_at;

    /**
     * Copies thirteen fields from the privilege entry, which covers every instance field of
     * TrialModule. The source's expiring_in has no counterpart here and is not carried over, and a
     * null argument throws NullPointerException on the first read.
     */
    public TrialModule(ResponseBody.User_privileges_attributes userPrivilege) {
        setId(userPrivilege.id);
        setModID(userPrivilege.modID);
        setModName(userPrivilege.modName);
        setEnabled(userPrivilege.enabled);
        setStartDate(userPrivilege.startDate);
        setEndDate(userPrivilege.endDate);
        setSubsType(userPrivilege.subsType);
        setAccStatus(userPrivilege.accStatus);
        setCreated_at(userPrivilege.created_at);
        setUpdated_at(userPrivilege.updated_at);
        setUser_auth_id(userPrivilege.user_auth_id);
        setStatus(userPrivilege.status);
        setRefName(userPrivilege.refName);
    }

    /**
     * Leaves modID, subsType and user_auth_id at 0 and every String field null until the setters
     * run.
     */
    public TrialModule() {

    }

    public String getAccStatus() {
        return accStatus;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public int getModID() {
        return modID;
    }

    public String getModName() {
        return modName;
    }

    public String getRefName() {
        return refName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public int getSubsType() {
        return subsType;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUser_auth_id() {
        return user_auth_id;
    }

    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModID(int modID) {
        this.modID = modID;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_auth_id(int user_auth_id) {
        this.user_auth_id = user_auth_id;
    }
}
