/*
 * Wraps a Google Cloud Translate client kept in static fields. A constructor stores a context, or
 * keeps the one already stored, and then loadCredentials reads the raw credentials resource and
 * stores the built service in translation. translateAll sends a batch of strings to that client
 * for one target language and collects the translated texts. Because both fields are static, the
 * most recent successful load decides which client every later call uses. translateAll needs a
 * stored context and a loaded client.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.StrictMode;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.NoCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;

import in.alnovio.eyedpro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TranslationHelper
{
    /**
     * Shared by all instances; it stays null until a load succeeds.
     */
    public static Translate translation;
    /**
     * Set only by the one-argument constructor; a null value makes translateAll return null.
     */
    public static Context currentContext;
    /** A run points the service at a local stand-in server (which takes no sign-in) with this system property. */
    public static final String LOCAL_URL = "eyedpro.translate.url";
    public static final String DEFAULT_HOST = "https://translation.googleapis.com";

    public TranslationHelper(Context context){
        currentContext=context;
        loadCredentials();
    }
    public static ArrayList<String> translateAll(ArrayList<String> data, String language){
        // Returns null rather than an empty list when no context has ever been stored.
        if(currentContext==null)
            return null;
        ArrayList<String> translations = new ArrayList<String>();
        // Network use is allowed on the calling thread for the blocking request; the finally block
        // then installs a policy with penaltyDeathOnNetwork, whatever policy was set before.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            // The whole list goes in one request with a model option from StringTable, and
            // translated texts are collected in the order the result list gives them.
            List<Translation> translatedVersion = translation.translate(data,Translate.TranslateOption.targetLanguage(language),Translate.TranslateOption.model(StringTable.get(-567355616623397L)));

            for (Translation t: translatedVersion) {
                translations.add(t.getTranslatedText());
            }
        } finally {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyDeathOnNetwork().build());
        }
        return translations;
    }

    public void loadCredentials() {
        GoogleCredentials credentials;
        try {
            // With a context, the app's own resources are read; without one, Resources.getSystem()
            // is used.
            if (currentContext != null) {
                try (InputStream is = currentContext.getResources().openRawResource(R.raw.credentials)) {

                    //Get credentials:
                    credentials = GoogleCredentials.fromStream(is);

                    //Set credentials and get translate service:
                    TranslateOptions translateOptions = TranslateOptions.newBuilder().setCredentials(System.getProperty(LOCAL_URL) == null ? credentials : NoCredentials.getInstance()).setHost(System.getProperty(LOCAL_URL, DEFAULT_HOST)).build();
                    // The options above use NoCredentials and the host named by the LOCAL_URL
                    // property when that property is set, otherwise the loaded credentials and
                    // DEFAULT_HOST.
                    translation = translateOptions.getService();

                }
            } else {
                try (InputStream is = Resources.getSystem().openRawResource(R.raw.credentials)) {

                    //Get credentials:
                    credentials = GoogleCredentials.fromStream(is);

                    //Set credentials and get translate service:
                    TranslateOptions translateOptions = TranslateOptions.newBuilder().setCredentials(System.getProperty(LOCAL_URL) == null ? credentials : NoCredentials.getInstance()).setHost(System.getProperty(LOCAL_URL, DEFAULT_HOST)).build();
                    translation = translateOptions.getService();

                }

            }
        }catch (IOException | Resources.NotFoundException e) {
            // A read or lookup failure is only printed, and translation keeps its previous value,
            // which is null if no load has yet succeeded.
            e.printStackTrace();
        }
    }

    /**
     * Does not set currentContext, so it reuses any context an earlier instance stored, or falls
     * back to system resources when there is none.
     */
    public TranslationHelper(){
        loadCredentials();
    }
}
