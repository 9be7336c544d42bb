package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and account state (App.appInfo, App.settings): public fields read from the
 * shared preferences, and setters that change a field and save it. Keys that the screens also
 * write directly take the same hidden ids that they use.
 */
public class AppSettings {
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Context context;

    public String language;
    public String languageCode;
    public String languageName;
    public String accountEmail;
    public String userId;
    public String userEmail;
    public String email;
    public String userName;
    public String userKey;
    public String password;
    public String nickName;
    public String deviceId;
    public String rtdbId;
    public String serverUserId;
    public String serverToken;
    public String pendingToken;
    public String pendingChannel;
    public String blockStatus;
    public String expiryDate;
    public String log;
    public String placesMode;
    public String plusCode;
    public String latitude;
    public String longitude;
    public String distanceUnit;
    public String ttsEngine;
    public String ttsLanguage;
    public String ttsLanguageName;
    public String ocrLanguage;
    public String ocrLanguageName;
    public String ocrLanguageCode;
    public String preferredLanguage;
    public String outputPreference;
    public String lastSetting;
    public String selectedKey;
    public String langPattern;
    public String address;
    public String currentChannel;
    public String travelMode;
    /** Prefix of the selfie file names. */
    public String appHash;
    public Boolean ocrOption;
    public int status;
    public int currentMode;
    public Set<String> configuredApps;
    public Boolean isLoggedIn;
    public Boolean debugEnabled;
    public Boolean numEnabled;
    public Boolean defaultLangEnabled;
    public boolean loggedIn;
    public boolean isLicensed;
    public boolean activated;
    public boolean setupDone;
    public boolean accountSetupDone;
    public boolean skipLogin;
    public boolean offlineMode;
    public boolean deviceOnly;
    public boolean locationEnabled;
    public boolean pendingNotice;
    public boolean networkEnabled;
    public boolean httpClientEnabled;
    public boolean httpEnabled;
    public boolean oneTimeInfoShown;
    public boolean ocrInfoShown;
    public boolean infoShown;
    public boolean pdfReaderInfoShown;
    public boolean guidanceInfoShown;
    public boolean colorBlobInfoShown;
    public boolean refundPolicyAccepted;
    public boolean confirmed;
    public Boolean ocrFlag;
    public boolean flag;
    public boolean enabled;
    public boolean featureEnabled;
    public boolean processingOptionEnabled;
    public boolean numberedResults;
    public boolean numberedOutput;
    public boolean numberedLabels;
    public boolean speakLabels;
    public boolean signatureValid;
    public boolean premium;
    public boolean trial;
    public boolean mlkitremote;
    public boolean firstChat;
    public Boolean autoCleanup;

    public AppSettings(AppContextProvider provider, Context context) {
        this(provider.getPreferences(), context);
    }

    public AppSettings(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.preferences = prefs;
        this.context = context;
        reload();
    }

    /** Reads every field again from the preferences. */
    public void reload() {
        language = prefs.getString(StringDecoder.decode(-364749124369189L), "en");
        accountEmail = prefs.getString(StringDecoder.decode(-371217345116965L), null);
        userId = prefs.getString(StringDecoder.decode(-366548715666213L), null);
        deviceId = prefs.getString(StringDecoder.decode(-371668316683045L), null);
        serverToken = prefs.getString(StringDecoder.decode(-365449204038437L), null);
        isLicensed = prefs.getBoolean(StringDecoder.get(-364392642083621L), false);
        languageCode = prefs.getString("languageCode", "en");
        languageName = prefs.getString("languageName", "English");
        userEmail = prefs.getString("userEmail", accountEmail);
        email = prefs.getString("email", accountEmail);
        userName = prefs.getString("userName", "");
        userKey = prefs.getString("userKey", null);
        password = prefs.getString("password", null);
        nickName = prefs.getString("nickName", "");
        rtdbId = prefs.getString("rtdbId", null);
        serverUserId = prefs.getString("serverUserId", null);
        pendingToken = prefs.getString("pendingToken", null);
        pendingNotice = prefs.getBoolean("pendingNotice", false);
        pendingChannel = prefs.getString("pendingChannel", null);
        blockStatus = prefs.getString("blockStatus", null);
        expiryDate = prefs.getString("expiryDate", null);
        log = prefs.getString("log", "");
        placesMode = prefs.getString("placesMode", "");
        plusCode = prefs.getString("plusCode", null);
        latitude = prefs.getString("latitude", null);
        longitude = prefs.getString("longitude", null);
        distanceUnit = prefs.getString("distanceUnit", StringDecoder.decode(-700757300837157L));
        ttsEngine = prefs.getString("ttsEngine", StringDecoder.decode(-714290742786853L));
        ttsLanguage = prefs.getString("ttsLanguage", "en");
        ttsLanguageName = prefs.getString("ttsLanguageName", "English");
        ocrLanguage = prefs.getString("ocrLanguage", "en");
        ocrLanguageName = prefs.getString("ocrLanguageName", "English");
        ocrLanguageCode = prefs.getString("ocrLanguageCode", "en");
        preferredLanguage = prefs.getString("preferredLanguage", null);
        outputPreference = prefs.getString("outputPreference", "");
        lastSetting = prefs.getString("lastSetting", null);
        selectedKey = prefs.getString("selectedKey", null);
        langPattern = prefs.getString("langPattern", "");
        address = prefs.getString("address", null);
        currentChannel = prefs.getString("currentChannel", null);
        travelMode = prefs.getString("travelMode", null);
        appHash = prefs.getString("appHash", "");
        ocrOption = prefs.getBoolean("ocrOption", true);
        status = prefs.getInt("status", 0);
        currentMode = prefs.getInt("currentMode", 0);
        configuredApps = prefs.getStringSet("configuredApps", new HashSet<String>());
        loggedIn = prefs.getBoolean("loggedIn", false);
        isLoggedIn = loggedIn;
        debugEnabled = prefs.getBoolean("debugEnabled", false);
        numEnabled = prefs.getBoolean("numEnabled", true);
        defaultLangEnabled = prefs.getBoolean("defaultLangEnabled", false);
        activated = prefs.getBoolean("activated", true);
        setupDone = prefs.getBoolean("setupDone", false);
        accountSetupDone = prefs.getBoolean("accountSetupDone", false);
        skipLogin = prefs.getBoolean("skipLogin", false);
        offlineMode = prefs.getBoolean("offlineMode", false);
        deviceOnly = prefs.getBoolean("deviceOnly", false);
        locationEnabled = prefs.getBoolean("locationEnabled", false);
        networkEnabled = prefs.getBoolean("networkEnabled", true);
        httpClientEnabled = prefs.getBoolean("httpClientEnabled", true);
        httpEnabled = prefs.getBoolean("httpEnabled", true);
        oneTimeInfoShown = prefs.getBoolean("oneTimeInfoShown", false);
        ocrInfoShown = prefs.getBoolean("ocrInfoShown", false);
        infoShown = prefs.getBoolean("infoShown", false);
        pdfReaderInfoShown = prefs.getBoolean("pdfReaderInfoShown", false);
        guidanceInfoShown = prefs.getBoolean("guidanceInfoShown", false);
        colorBlobInfoShown = prefs.getBoolean("colorBlobInfoShown", false);
        refundPolicyAccepted = prefs.getBoolean("refundPolicyAccepted", false);
        confirmed = prefs.getBoolean("confirmed", false);
        ocrFlag = prefs.getBoolean("ocrFlag", false);
        flag = prefs.getBoolean("flag", false);
        enabled = prefs.getBoolean("enabled", true);
        featureEnabled = prefs.getBoolean("featureEnabled", true);
        processingOptionEnabled = prefs.getBoolean("processingOptionEnabled", false);
        numberedResults = prefs.getBoolean("numberedResults", true);
        numberedOutput = prefs.getBoolean("numberedOutput", true);
        numberedLabels = prefs.getBoolean("numberedLabels", true);
        speakLabels = prefs.getBoolean("speakLabels", true);
        signatureValid = prefs.getBoolean("signatureValid", false);
        premium = prefs.getBoolean("premium", false);
        trial = prefs.getBoolean("trial", false);
        mlkitremote = prefs.getBoolean("mlkitremote", false);
        firstChat = prefs.getBoolean("firstChat", true);
        autoCleanup = prefs.getBoolean("autoCleanup", false);
    }

    private void save(String key, Object value) {
        editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public void setLanguage(String value) { language = value; save(StringDecoder.decode(-364749124369189L), value); }
    public void setLicensed(boolean value) { isLicensed = value; save(StringDecoder.get(-364392642083621L), value); }
    public void setLog(String value) { log = value; save("log", value); }
    public void setStatus(int value) { status = value; save("status", value); }
    public void setActivated(boolean value) { activated = value; save("activated", value); }
    public void setLoggedIn(boolean value) { loggedIn = value; isLoggedIn = value; save("loggedIn", value); }
    public void setSetupDone(boolean value) { setupDone = value; save("setupDone", value); }
    public void setAccountSetupDone(Boolean value) { accountSetupDone = value; save("accountSetupDone", value); }
    public void setLatitude(String value) { latitude = value; save("latitude", value); }
    public void setLongitude(String value) { longitude = value; save("longitude", value); }
    public void setPlusCode(String value) { plusCode = value; save("plusCode", value); }
    public void setDistanceUnit(String value) { distanceUnit = value; save("distanceUnit", value); }
    public void setTtsEngine(String value) { ttsEngine = value; save("ttsEngine", value); }
    public void setDebugEnabled(Boolean value) { debugEnabled = value; save("debugEnabled", value); }
    public void setNumEnabled(Boolean value) { numEnabled = value; save("numEnabled", value); }
    public void setDefaultLangEnabled(Boolean value) { defaultLangEnabled = value; save("defaultLangEnabled", value); }
    public void setOcrLanguage(String value) { ocrLanguage = value; save("ocrLanguage", value); }
    public void setOcrLanguageName(String value) { ocrLanguageName = value; save("ocrLanguageName", value); }
    public void setOneTimeInfoShown(Boolean value) { oneTimeInfoShown = value; save("oneTimeInfoShown", value); }
    public void setOcrInfoShown(Boolean value) { ocrInfoShown = value; save("ocrInfoShown", value); }
    public void setInfoShown(Boolean value) { infoShown = value; save("infoShown", value); }
    public void setPdfReaderInfoShown(Boolean value) { pdfReaderInfoShown = value; save("pdfReaderInfoShown", value); }
    public void setConfirmed(boolean value) { confirmed = value; save("confirmed", value); }
    public void setRefundPolicyAccepted(boolean value) { refundPolicyAccepted = value; save("refundPolicyAccepted", value); }
    public void setFlag(Boolean value) { flag = value; save("flag", value); }
    public void set(boolean value) { ocrFlag = value; save("ocrFlag", value); }
    public void setCurrentMode(int value) { currentMode = value; save("currentMode", value); }
    public void setCurrentMode(String value) { save("currentModeName", value); }
    public void setGuidanceInfoShown(Boolean value) { guidanceInfoShown = value; save("guidanceInfoShown", value); }
    public void setCurrentChannel(String value) { currentChannel = value; save("currentChannel", value); }
    public void setRtdbId(String value) { rtdbId = value; save("rtdbId", value); }
    public void setTravelMode(String value) { travelMode = value; save("travelMode", value); }
    public void saveSetting(String value) { lastSetting = value; save("lastSetting", value); }
    public void saveSelectedKey(String value) { selectedKey = value; save("selectedKey", value); }
    public void saveLanguage(String value) { languageCode = value; save("languageCode", value); }
    public void saveLanguageCode(String value) { ocrLanguageCode = value; save("ocrLanguageCode", value); }
    public void saveLanguageName(String value) { languageName = value; save("languageName", value); }
    public void setLangPattern(String value) { langPattern = value; save("langPattern", value); }
    public void setTtsLanguage(String value) { ttsLanguage = value; save("ttsLanguage", value); }
}
