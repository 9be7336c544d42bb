/*
 * Sends an image for text detection or translation and reports the outcome to an Android Handler.
 * The constructors store the image as either a Bitmap or raw bytes. run turns a Bitmap into JPEG
 * bytes, and sendRequest re-encodes them according to compressMode, builds the JSON body on the
 * caller's thread and posts it from a new worker thread. The worker parses a successful reply with
 * parseResponse; in translate mode that may call translateList for a second translation, and the
 * resulting text is then sent to the handler. The static busy flag is shared by every task, set by
 * the byte-array constructor and cleared right after each 465 or 466 message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.translate.Translate;
import com.google.api.services.translate.model.TranslationsListResponse;
import com.google.api.services.translate.model.TranslationsResource;
import com.google.api.services.vision.v1.model.Image;
import com.google.common.io.BaseEncoding;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.SharedToVisionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.output.StringBuilderWriter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image Translate Task
 */
public class ImageTranslateTask implements  Runnable{

    /**
     * Used on the worker thread to read this app's package data and, on one failure path, to start
     * an activity.
     */
    public final Context context;
    /**
     * Receives every result code this task sends; messages are posted from the worker thread.
     */
    public final Handler handler;

    /**
     * Replaced by defaultLanguage after each successful response.
     */
    public String language;
    public String defaultLanguage;
    public Bitmap bitmap = null;
    /**
     * The image that gets sent; run fills it from bitmap when it is null.
     */
    public byte[] imageBytes = null;
    /**
     * Compared with MODE_TRANSLATE and MODE_DETECT_TEXT, both to choose the requested feature and
     * to decide how parseResponse reads the reply.
     */
    public int mode = -1;
    /**
     * Static, so a single flag covers all tasks; the bitmap constructors leave it untouched.
     */
    public static boolean busy = false;
    /**
     * 0 re-encodes at lower quality and 1 rotates the image; any other value encodes no content
     * into the image.
     */
    public int compressMode = 0;
    public int variant;
    /**
     * When true, each translated line carries its 1-based index; otherwise a line gets only its
     * text and a trailing separator.
     */
    public boolean numbered = true;

    public static String endpoint = StringDecoder.decode(-575262651415333L);
    public static int MODE_TRANSLATE = 808;
    public static int MODE_DETECT_TEXT = 809;
    public static int MODE_SHARE = 881;
    /** The image source and result mode the main OCR screen asks for. */
    public static int sourceType = MODE_SHARE;
    public static int outputType = MODE_DETECT_TEXT;

    static {
        // Runs once at class load; the instance is not kept, so only its construction has any
        // effect.
        new TranslationHelper();
    }

    public ImageTranslateTask(Context context, Handler handler, Bitmap bitmap, int mode, String language, int translate, int compressMode, boolean numbered) {
        this.defaultLanguage = StringDecoder.decode(-571203907320613L);
        this.context = context;
        this.handler = handler;
        this.bitmap = bitmap;
        this.language = language;
        this.mode = translate;
        this.compressMode = compressMode;
        this.numbered = numbered;
    }

    /** The bitmap constructor with a request variant (99 asks for the other text feature). */
    public ImageTranslateTask(Context context, Handler handler, Bitmap bitmap, int mode, String language, int translate, int compressMode, boolean numbered, int variant) {
        this(context, handler, bitmap, mode, language, translate, compressMode, numbered);
        this.variant = variant;
    }

    /**
     * Keeps the bytes as given and raises the shared busy flag, which the worker clears when it
     * reports.
     */
    public ImageTranslateTask(Context context, Handler handler, byte[] bytes, int mode, String language, int translate, int compressMode, boolean numbered, int variant) {
        this.defaultLanguage = StringDecoder.decode(-571191022418725L);
        this.context = context;
        this.handler = handler;
        this.imageBytes = bytes;
        this.language = language;
        this.mode = translate;
        this.compressMode = compressMode;
        this.numbered = numbered;
        this.variant = variant;
        busy = true;
    }

    /**
     * Bytes take priority over a bitmap; when neither is set, nothing is sent and the handler gets
     * no message.
     */
    public void run() {
        if (imageBytes != null) {
            sendRequest();
        } else if (bitmap != null) {
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            // Encoded at quality 90 here, and sendRequest encodes it again according to
            // compressMode.
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, blob);

            imageBytes = blob.toByteArray();

            sendRequest();
        }
    }

    /** Runs the task on the calling thread; the network call still goes to its own thread. */
    public void execute() {
        run();
    }

    /**
     * Builds the JSON body on the calling thread and does the network call on a new thread. It
     * returns before the response arrives. Results come back as handler messages: 466 for the
     * parsed result, 465 for the error, 469 for the detail value.
     */
    public void sendRequest() {

        try {
            StringDecoder.decode(-571208202287909L);
            Image image = new Image();

            // compressJpeg yields null if re-encoding fails, so the image content is then built
            // from null.
            if (compressMode == 0) {
                StringDecoder.decode(-571607634246437L);
                image.encodeContent(compressJpeg(imageBytes));
            } else if (compressMode == 1) {
                StringDecoder.decode(-571955526597413L);
                image.encodeContent(rotateJpeg(imageBytes));
            }

            JSONObject reqObject = new JSONObject();

            // getContent gives the Base64 text that encodeContent stored, and it becomes the image
            // entry of the request.
            reqObject.put(StringDecoder.decode(-572359253523237L), image.getContent());

            JSONObject optionsObject = new JSONObject();

            if (mode == MODE_DETECT_TEXT) {
                if (!language.matches(StringDecoder.decode(-572393613261605L))) {
                    StringDecoder.decode(-572419383065381L);
                }
            }

            JSONArray reqArray = new JSONArray();
            JSONObject reqsObject1 = new JSONObject();

            // A single feature object is chosen by mode and variant; in any other mode it stays
            // empty but is still added to the array.
            if (mode == MODE_DETECT_TEXT) {
                if (variant == 99 ) {
                    reqsObject1.put(StringDecoder.decode(-572432267967269L), StringDecoder.decode(-572453742803749L));
                } else {
                    reqsObject1.put(StringDecoder.decode(-572518167313189L), StringDecoder.decode(-572539642149669L));
                }
            } else if (mode == MODE_TRANSLATE) {
                reqsObject1.put(StringDecoder.decode(-572642721364773L), StringDecoder.decode(-572664196201253L));
            }

            reqArray.put(reqsObject1);

            // The image, the feature array and an empty options object are nested into one
            // request, which is wrapped again under a single key.
            JSONObject req1 = new JSONObject();
            req1.put(StringDecoder.decode(-572732915677989L), reqObject);
            req1.put(StringDecoder.decode(-572758685481765L), reqArray);
            req1.put(StringDecoder.decode(-572797340187429L), optionsObject);

            JSONObject req = new JSONObject();
            req.put(StringDecoder.decode(-572853174762277L), req1);

            // Serializing on the caller's thread means JSON errors are caught below and reported
            // before any thread starts.
            final String requestJson = req.toString();
            // The worker does all the network I/O after sendRequest has returned and reports only
            // through handler messages.
            Thread worker = new Thread(new Runnable() {
                public void run() {
                    try {

                        String tcapVisionPackageName = context.getPackageName();
                        PackageManager tcapVisionPm = context.getPackageManager();
                        String tcapVisionAppSignatureSHA1 = null;

                        try {
                            // GET_SIGNATURES returns the signing certificates; only the first is
                            // digested and hex-encoded in lowercase.
                            PackageInfo tcapVisionPi = tcapVisionPm.getPackageInfo(tcapVisionPackageName, PackageManager.GET_SIGNATURES);
                            if (tcapVisionPi != null) {
                                Signature[] tcapVisionSigs = tcapVisionPi.signatures;
                                if (tcapVisionSigs != null && tcapVisionSigs.length != 0 && tcapVisionSigs[0] != null) {
                                    byte[] tcapVisionSignature = tcapVisionPi.signatures[0].toByteArray();

                                    MessageDigest dgst = null;
                                    try {
                                        dgst = MessageDigest.getInstance(StringDecoder.decode(-575241176578853L));
                                        byte[] encSignature = dgst.digest(tcapVisionSignature);
                                        tcapVisionAppSignatureSHA1 = BaseEncoding.base16().lowerCase().encode(encSignature);

                                    } catch (NoSuchAlgorithmException e) {
                                        // the signature header stays null
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // the signature header stays null
                        }


                        StringDecoder.decode(-576864674216741L);
                        OkHttpClient client = new OkHttpClient();

                        // The two headers carry this app's package name and the certificate
                        // digest.
                        Request request = new Request.Builder()
                                .addHeader(StringDecoder.decode(-577130962189093L), tcapVisionPackageName)
                                .addHeader(StringDecoder.decode(-577208271600421L), tcapVisionAppSignatureSHA1)
                                .url(StringDecoder.decode(-577272696109861L))
                                .post(RequestBody.create(MediaType.parse(StringDecoder.decode(-577672128068389L)), requestJson))
                                .build();

                        // A synchronous call on the worker thread; a transport failure throws into
                        // the catch below.
                        Response response = client.newCall(request).execute();

                        String responseText;
                        try {
                        // The finally block closes the body even when reading fails, which
                        // releases the connection.
                        InputStream is =  response.body().byteStream();

                        // Read the whole response body as text
                        StringBuilderWriter writer = new StringBuilderWriter();
                        // Decodes with the platform default charset, not any charset the response
                        // declares.
                        Reader reader = new InputStreamReader(is, Charset.defaultCharset());
                        char[] buffer = new char[4096];
                        int read;
                        while ((read = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, read);
                        }
                        responseText = writer.toString();
                        } finally {
                            response.body().close();
                        }

                        // An error status carries an error body, not a result.
                        if (!response.isSuccessful()) {
                            notifyHandler(465, new IOException(responseText));
                            busy = false;
                            return;
                        }

                        // parseResponse runs on this worker thread, so its translateList call
                        // blocks here, and any 469 message it sends goes out before this 466.
                        notifyHandler(466, parseResponse(ImageTranslateTask.this, responseText));
                        language = defaultLanguage;

                        busy = false;

                    } catch (Exception e) {
                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().recordException(e);

                        // When the failure message contains a particular text, the image is saved
                        // and SharedToVisionActivity opens instead of a 465 report; busy is not
                        // cleared on this path.
                        if(e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(-577745142512421L)))
                        {
                            StringDecoder.decode(-577822451923749L);

                            byte[] data = imageBytes;
                            String screenshotFilename = Environment.getExternalStorageDirectory() + StringDecoder.decode(-577989955648293L);

                            File labelImg = new File(screenshotFilename);
                            if (labelImg.exists()) {
                                labelImg.delete();
                            }

                            try {
                                String filePath = labelImg.getPath();
                                FileOutputStream fs = new FileOutputStream(filePath);
                                // The finally block closes the stream even if the write fails; an
                                // IOException is logged and recorded, and the activity still
                                // starts.
                                try {
                                    fs.write(data);
                                } finally {
                                    fs.close();
                                }

                                StringDecoder.decode(-572891829467941L);
                            } catch (IOException e1) {
                                StringDecoder.decode(-573063628159781L);
                                e1.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e1);
                            }

                            Context context = ImageTranslateTask.this.context;
                            // The intent carries a URI built from the external storage directory
                            // plus one string extra; NEW_TASK lets a context that is not an
                            // activity start it.
                            Intent downloadIntent = new Intent(context, SharedToVisionActivity.class);
                            Uri uri = Uri.parse( StringDecoder.decode(-578041495255845L) + Environment.getExternalStorageDirectory() + StringDecoder.decode(-578075854994213L));
                            downloadIntent.setType(StringDecoder.decode(-578127394601765L));
                            downloadIntent.putExtra(StringDecoder.decode(-578170344274725L), uri);
                            downloadIntent.putExtra(StringDecoder.decode(-578290603359013L), StringDecoder.decode(-578320668130085L));
                            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(downloadIntent);
                        }else {
                            // Report the error message to the handler
                            notifyHandler(465, e);
                            busy = false;
                        }
                    }
                }
            });

            // sendRequest returns right after this start; every outcome arrives later on the
            // handler.
            worker.start();

            return;
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            notifyHandler(465, e);
            busy = false;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            notifyHandler(465, e);
            busy = false;
        }

    }

    /**
     * Decodes, rotates by 90 degrees with filtering and re-encodes at quality 90; bytes that do
     * not decode make getWidth throw, which sendRequest catches.
     */
    public final byte[] rotateJpeg(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ByteArrayOutputStream blob = new ByteArrayOutputStream();

        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, blob);
        byte[] jpegBytes = blob.toByteArray();

        rotatedBitmap.recycle();

        StringDecoder.decode(-573183887244069L);
        return jpegBytes;
    }

    /**
     * Recycles the decoded bitmap after encoding; any failure, undecodable input included, returns
     * null instead of throwing.
     */
    public final byte[] compressJpeg(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        try {
            ByteArrayOutputStream blob = new ByteArrayOutputStream();

            // Compress bitmap to low quality jpeg
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, blob);
            byte[] jpegBytes = blob.toByteArray();

            bitmap.recycle();

            return jpegBytes;
        } catch (Exception e) {
            StringDecoder.decode(-573441585281829L);
            return null;
        }
    }

    /**
     * obtainMessage takes a Message bound to this handler; what holds the result code and obj the
     * payload, a String or an Exception.
     */
    public final void notifyHandler(int what, Object text) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    /**
     * Static but reads mode and numbered from the given task and may notify its handler. It
     * returns the built lines, the detected text, or the buffer as it stood when a JSONException
     * stopped parsing. A RuntimeException from translateList is not caught here and reaches the
     * worker's catch.
     */
    public static String parseResponse(ImageTranslateTask task, String response) {
        StringBuilder translation = new StringBuilder(StringDecoder.decode(-573780887698213L));
        try {

            ArrayList<String> translations =  new ArrayList<>();

            JSONObject responseObject = new JSONObject(response);

            if(task.mode == MODE_TRANSLATE) {
                // Takes the first element of the outer array and collects each entry's text in
                // response order.
                JSONArray translationObject = responseObject.getJSONArray(StringDecoder.decode(-573789477632805L)).getJSONObject(0).getJSONArray(StringDecoder.decode(-573832427305765L));

                int translationArraySize = translationObject.length();

                for (int i = 0; i < translationArraySize; i++) {
                    JSONObject translationJSONObject = translationObject.getJSONObject(i);
                    translations.add(translationJSONObject.getString(StringDecoder.decode(-573905441749797L)));
                }

                int currentLine = 0;

                ArrayList<String> translatedArrayList = translations;

                // If the device language matches the first pattern, the app's preferred language
                // becomes the target unless it matches the second pattern, in which case the lines
                // stay untranslated; otherwise the device language is the target.
                String prefLang = App.appInfo.preferredLanguage;
                if (Locale.getDefault().getLanguage().matches(StringDecoder.decode(-573956981357349L))) {
                    if (!prefLang.matches(StringDecoder.decode(-573969866259237L))) {
                        translatedArrayList = task.translateList(translations, prefLang);
                    }
                } else {
                    translatedArrayList = task.translateList(translations, Locale.getDefault().getLanguage());
                }

                // Numbering starts at 1; e.g. two lines give entries 1 and 2, each with a prefix,
                // a separator and a suffix.
                for (String translatedString : translatedArrayList) {
                    currentLine++;
                    translation.append(StringDecoder.decode(-573982751161125L));
                    if (task.numbered) {
                        translation.append(currentLine);
                        translation.append(StringDecoder.decode(-573991341095717L));
                        translation.append(translatedString);
                        translation.append(StringDecoder.decode(-573999931030309L));
                    } else {
                        translation.append(translatedString);
                        translation.append(StringDecoder.decode(-574008520964901L));
                    }
                }
            }else if(task.mode == MODE_DETECT_TEXT) {

                // Reads the first response, then its text entry and nested detail value; any
                // missing key throws JSONException and the method falls back to the buffer.
                JSONObject detectedTextObject = responseObject.getJSONArray(StringDecoder.decode(-574017110899493L)).getJSONObject(0);

                JSONArray detectedTextJSONArray = detectedTextObject.getJSONArray(StringDecoder.decode(-574060060572453L));

                JSONObject detectedTextJSONObject = detectedTextJSONArray.getJSONObject(0);


                String text = detectedTextJSONObject.getString(StringDecoder.decode(-574128780049189L));

                detectedTextObject.getJSONArray(StringDecoder.decode(-574180319656741L)).getJSONObject(0).getString(StringDecoder.decode(-574249039133477L));

                StringDecoder.decode(-574279103904549L);


                StringDecoder.decode(-574304873708325L);

                JSONObject details = detectedTextObject.getJSONObject(StringDecoder.decode(-574352118348581L));
                JSONArray detailArray = details.getJSONArray(StringDecoder.decode(-574433722727205L));

                String detailValue = detailArray.getJSONObject(0).getJSONObject(StringDecoder.decode(-574459492530981L))
                        .getJSONArray(StringDecoder.decode(-574498147236645L)).getJSONObject(0).getString(StringDecoder.decode(-574575456647973L));

                StringDecoder.decode(-574631291222821L);

                StringDecoder.decode(-574657061026597L);

                // The detail goes out as its own 469 message before the text is returned, so the
                // handler sees it before the 466.
                if (detailValue != null) {
                    task.notifyHandler(469, detailValue);
                }

                if (text != null) {
                    StringDecoder.decode(-574760140241701L);

                    // Detected text is returned as it is, without the buffer's initial contents.
                    return new StringBuilder(text).toString();

                } else {
                    StringDecoder.decode(-574815974816549L);

                    return translation.toString();
                }
            }else{

                // Any other mode returns only the buffer's initial contents.
                return translation.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return translation.toString();
    }

    /**
     * Call Google Cloud Translate API to translate a list of Strings to a chosen language
     */
    public final ArrayList<String> translateList(ArrayList<String> textToBeTranslated, String languageCode) {

        // A blocking network call. Any exception is rethrown as a RuntimeException. Results
        // follow the response order.
        ArrayList<String> translatedText = new ArrayList<>();

        try {
            // A system property can replace the root URL, otherwise the library default is used;
            // no request initializer is passed.
            Translate translate = new Translate.Builder(
                    AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(),
                    null).setApplicationName( StringDecoder.decode(-574987773508389L)).setRootUrl(System.getProperty("eyedpro.translate.url", Translate.DEFAULT_ROOT_URL)).build();
            // The request is authorized by a key parameter rather than by credentials.
            Translate.Translations.List list = translate.new Translations().list(textToBeTranslated, languageCode).setKey(StringDecoder.decode(-575069377887013L));

            TranslationsListResponse response = list.execute();

            // Collect the translated texts
            for (TranslationsResource tr : response.getTranslations()) {
                translatedText.add(tr.getTranslatedText());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return translatedText;
    }
}
