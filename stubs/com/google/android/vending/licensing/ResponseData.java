package com.google.android.vending.licensing;

/** Stand-in for LVL's parsed licence response (only what the policy keeps). */
public class ResponseData {
    public int responseCode;
    public String packageName;
    public long timestamp;
}
