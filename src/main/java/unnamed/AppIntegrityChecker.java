/*
 * Runs six independent device and app checks: piracy, license, companion-app versions, root,
 * signature and installer. None of them returns a value. Each one reports through an integer
 * message type on the shared handler, or by writing a static flag. Checks that use PiracyChecker,
 * LicenseChecker or Firebase callables finish asynchronously, so their messages may arrive in any
 * order. The root check runs synchronously on the calling thread and launches shell processes.
 * Every instance shares the static tokens list, so constructing a new checker replaces it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Message;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.scottyab.rootbeer.RootBeerNative;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.MainActivity;
import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;

/**
 * Runs app and device integrity checks. Failures are posted to MainActivity.handler through
 * sendMessage, and passes are recorded in static fields of FirebaseDBHelper or on App.appInfo.
 * MainActivity.handler must be set before any check runs.
 */
public class AppIntegrityChecker {

    /**
     * Source of the PackageManager and package name, and passed into PiracyChecker, LicenseChecker
     * and RootDetector, so it must be non-null before any check runs.
     */
    public Context context;
    public String logTag = StringDecoder.decode(-345374526896933L);

    /**
     * Static, so every AppIntegrityChecker instance sees the same list, and the last constructor
     * run decides its contents.
     */
    public static ArrayList<String> tokens;

    static {
        StringDecoder.decode(-353406115740453L);
        tokens = null;
    }

    public AppIntegrityChecker(Context context) {
        this.context = context;
        // A fresh list is made on each construction, leaving exactly one entry no matter how many
        // instances existed before.
        tokens = new ArrayList<>();
        tokens.add(StringDecoder.decode(-345413181602597L));
    }

    /**
     * Sets h and j, installs the callback in l, and only then calls a(), because the checker reads
     * these fields when a() runs. a records a pass. b posts two messages in order: the decoded
     * prefix joined with pce.q under 7869, then 7888 under type 7874. c ignores the outcome.
     */
    public void checkPiracy() {
        PiracyChecker pc = new PiracyChecker(context);
        String key = StringDecoder.decode(-347320147082021L);
        pc.h = true;
        pc.j = key;
        pc.l = new PiracyCheckerCallback() {
                @Override
                public void a() {
                    App.appInfo.setLicensed(true);
                    FirebaseDBHelper.licenseJs = StringDecoder.decode(-364186483653413L);
                }

                @Override
                public void b(@NonNull PiracyCheckerError pce, @Nullable PirateApp pa) {
                    sendMessage(7869, StringDecoder.decode(-364207958489893L) + pce.q);
                    sendMessage(7874, 7888);
                }

                @Override
                public void c(@NonNull PiracyCheckerError pce) {
                }
            };
        pc.a();
    }

    public void checkLicense() {
        ResultCallback callback = new ResultCallback();
        LicenseChecker checker = new LicenseChecker(context
                , new ServerManagedPolicy(context
                , new AESObfuscator(StringTable.keyBytes
                , StringDecoder.decode(-345537735654181L),
                App.appInfo.deviceId))
                , StringDecoder.decode(-345632224934693L));
        checker.checkAccess(callback);
    }

    /**
     * Looks up four packages named by decoded strings. For each installed package, its versionName
     * and versionCode are appended to error, framed by decoded separators. A missing package
     * leaves error unchanged. The assembled text is then matched against a decoded pattern: no
     * match posts the whole text under 7887, and a match sets piracyCheck. For example, if none of
     * the four is installed, error keeps its initial value and that value alone is matched.
     */
    public void checkAppVersion() {
        StringDecoder.decode(-351172732746533L);
        String error = StringDecoder.decode(-351177027713829L);
        PackageInfo pinfo;
        String version;
        int code;
        try {
            // getPackageInfo is called twice per package, once for versionCode and once for
            // versionName; both calls are inside the same try block, so one lookup failure skips
            // both appends.
            pinfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(-351232862288677L)
                    , 0);
            code = pinfo.versionCode;
            version = context.getPackageManager().getPackageInfo(StringDecoder.decode(-351460495555365L)
                    , 0).versionName;
            error += StringDecoder.decode(-351688128822053L) + version
                    + StringDecoder.decode(-351834157710117L) + code + StringDecoder.decode(-351898582219557L);
        }
        catch (PackageManager.NameNotFoundException e) {
            StringDecoder.decode(-351911467121445L);
        }
        try {
            pinfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(-351937236925221L)
                    , 0);
            code = pinfo.versionCode;
            version = context.getPackageManager().getPackageInfo(StringDecoder.decode(-352023136271141L)
                    , 0).versionName;
            error += StringDecoder.decode(-352109035617061L) + version
                    + StringDecoder.decode(-352233589668645L) + code + StringDecoder.decode(-352298014178085L);
        }
        catch (PackageManager.NameNotFoundException e) {
            StringDecoder.decode(-352310899079973L);
        }
        try {
            pinfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(-352336668883749L)
                    , 0);
            code = pinfo.versionCode;
            version = context.getPackageManager().getPackageInfo(StringDecoder.decode(-352422568229669L)
                    , 0).versionName;
            error += StringDecoder.decode(-352508467575589L) + version
                    + StringDecoder.decode(-352650201496357L) + code + StringDecoder.decode(-352714626005797L);
        }
        catch (PackageManager.NameNotFoundException e) {
            StringDecoder.decode(-352727510907685L);
        }
        try {
            pinfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(-352753280711461L)
                    , 0);
            code = pinfo.versionCode;
            version = context.getPackageManager().getPackageInfo(StringDecoder.decode(-352834885090085L)
                    , 0).versionName;
            error += StringDecoder.decode(-352916489468709L) + version
                    + StringDecoder.decode(-353036748552997L) + code;
        }
        catch (PackageManager.NameNotFoundException e) {
            StringDecoder.decode(-353101173062437L);
        }
        if (!error.matches(StringDecoder.decode(-353122647898917L)))
            sendMessage(7887, error);
        else
            FirebaseDBHelper.piracyCheck = StringDecoder.decode(-353178482473765L);
    }

    /**
     * Runs the full synchronous probe chain in isRoot. Root found posts the decoded text under
     * 7908. Otherwise only rootCheck is set and no message is sent.
     */
    public void checkRoot() {
        boolean isRooted = isRoot();
        if (isRooted) {
            String errorText = StringDecoder.decode(-350923624643365L);
            String msgText = StringDecoder.decode(-350945099479845L);
            sendMessage(7908, msgText);
        }
        else {
            String errorText = StringDecoder.decode(-351125488106277L);
            FirebaseDBHelper.rootCheck = StringDecoder.decode(-351151257910053L);
        }
    }

    /**
     * Tries probes in a fixed order and stops at the first positive: root app packages, risky app
     * packages, an su binary, dangerous system properties, read-write system mounts, a test-keys
     * build tag, su found by which, the native check and finally a magisk binary. The nested
     * branches behave like an OR chain, so later and more expensive probes such as shell commands
     * and native code run only when all earlier ones are negative.
     */
    private boolean isRoot() {
        boolean isRoot;
        RootDetector detector = new RootDetector(context);
        ArrayList<String> paths = new ArrayList<>();
        paths.addAll(Arrays.asList(RootPaths.rootAppPackages));
        isRoot = detector.hasRootApps(paths);
        if (!isRoot) {
            ArrayList<String> binaries = new ArrayList<>();
            binaries.addAll(Arrays.asList(RootPaths.riskyAppPackages));
            isRoot = detector.hasRootApps(binaries);
            if (!isRoot)
                isRoot = detector.hasBinary("su");
        }
        if (isRoot == false) {
            boolean test1 = hasSystemProperties();
            if (test1 == false) {
                boolean test2 = hasReadWriteSystemPaths();
                if (test2 == false) {
                    boolean test3 = hasBuildTag();
                    if (test3 == false) {
                        boolean test4 = hasSuOnPath();
                        if (test4 == false) {
                            isRoot = hasNativeRoot();
                            if (isRoot == false) {
                                isRoot = detector.hasBinary("magisk");
                            }
                        }
                        else {
                            isRoot = test4;
                        }
                    }
                    else {
                        isRoot = test3;
                    }
                }
                else {
                    isRoot = test2;
                }
            }
            else {
                isRoot = test1;
            }
        }
        return isRoot;
    }

    /**
     * Runs getprop and reads its entire output as one token, then splits it into lines. A line
     * counts when it contains a key and that key's bad value in brackets. For example, a line
     * containing ro.secure and [0] matches. Every line is scanned even after a hit. If the process
     * cannot start, or the output is empty so Scanner.next throws NoSuchElementException, the
     * result is false.
     */
    private boolean hasSystemProperties() {
        HashMap dangerousProps = Utils.mapOf("ro.debuggable", "1", "ro.secure", "0");
        String[] lines;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
            // "\\A" reads the whole output as one token
            if (inputStream != null)
                lines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
            else
                lines = null;
        }
        catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
            lines = null;
        }
        boolean found = false;
        if (lines != null) {
            for (String line : lines) {
                for (String key : (Set<String>) dangerousProps.keySet()) {
                    if (line.contains(key)) {
                        String badValue = Utils.concat("[", (String) dangerousProps.get(key), "]");
                        if (line.contains(badValue)) {
                            String text = key + " = " + badValue + " detected!";
                            RootLog.verbose();
                            String.valueOf(text);
                            found = true;
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Runs mount and splits each line on single spaces. Field 1 is compared to each readOnlyPaths
     * entry, ignoring case, and field 3 is split on commas. For example, "dev /system ext4
     * rw,seclabel 0 0" gives mountPoint /system and options rw and seclabel, which is a hit when
     * /system is listed. Lines with fewer than four fields are logged and skipped.
     */
    private boolean hasReadWriteSystemPaths() {
        String[] lines;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
            if (inputStream != null)
                lines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
            else
                lines = null;
        }
        catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
            lines = null;
        }
        boolean found = false;
        if (lines != null) {
            for (String line : lines) {
                String[] args = line.split(" ");
                if (args.length < 4) {
                    RootLog.error("Error formatting mount line: " + line);
                }
                else {
                    String mountPoint = args[1];
                    String mountOptions = args[3];
                    for (String path : RootPaths.readOnlyPaths) {
                        if (mountPoint.equalsIgnoreCase(path)) {
                            String[] options = mountOptions.split(",");
                            for (String option : options) {
                                if (option.equalsIgnoreCase("rw")) {
                                    String text = path + " path is mounted with rw permissions! " + line;
                                    RootLog.verbose();
                                    String.valueOf(text);
                                    found = true;
                                    // Leaves only the options loop; scanning continues with the
                                    // remaining paths and lines.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    private boolean hasBuildTag() {
        String tags = Build.TAGS;
        // Build.TAGS is null-checked before contains, so a missing tag value yields false instead
        // of throwing.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * Runs "which su" and treats any first line of output as found; empty output gives null and
     * therefore false. Any Throwable, including a failure to start the process, returns false
     * after the process is destroyed if it exists.
     */
    private boolean hasSuOnPath() {
        Process process = null;
        boolean found;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            InputStream inputStream = process.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream);
            found = new BufferedReader(reader).readLine() != null;
        }
        catch (Throwable e) {
            if (process != null)
                process.destroy();
            return false;
        }
        process.destroy();
        return found;
    }

    private boolean hasNativeRoot() {
        // When RootBeerNative.a is false, the check logs an error and returns false without
        // creating a RootBeerNative.
        if (!RootBeerNative.a) {
            RootLog.error("We could not load the native library to test for root");
            return false;
        }
        // Builds one candidate path per suDirectories entry by joining the entry with "su" through
        // Utils.appendToString; the array length matches suDirectories exactly.
        int length = RootPaths.suDirectories.length;
        String[] suPaths = new String[length];
        for (int i = 0; i < length; i++)
            suPaths[i] = Utils.appendToString(new StringBuilder(), RootPaths.suDirectories[i], "su");
        RootBeerNative rootBeerNative = new RootBeerNative();
        try {
            rootBeerNative.setLogDebugMessages(true);
            // A positive count from checkForRoot means root. UnsatisfiedLinkError is caught
            // separately, so a native method that fails to link also counts as not rooted.
            return rootBeerNative.checkForRoot(suPaths) > 0;
        }
        catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Hashes each signing certificate with a digest algorithm named by a decoded string and
     * Base64-encodes the result. The trimmed hash is sent to an HTTPS callable on
     * App.sharedInstance.functions, and ResultContinuation maps the reply to a String. On success,
     * a reply matching the decoded pattern posts 7914 with the hash; any other reply is posted as
     * text under 7913. A failed task posts 7915 with the hash. An exception during setup posts
     * 7915 with null.
     */
    public void verifySignature() {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName()
                    , PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            byte[] bytes;
            // Each signature starts its own callable request, so a package with several signatures
            // produces several independent asynchronous replies.
            for (Signature sign : signatures) {
                bytes = sign.toByteArray();
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(-353388935871269L));
                md.update(bytes);
                // Base64.DEFAULT ends the output with a line break, which the trim on the next
                // line strips before the value goes into the request map.
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                String trimmedHash = hash.trim();
                FirebaseFunctionsHolder client = App.sharedInstance;
                // If sharedInstance is null, this throws NullPointerException, which the outer
                // catch turns into message 7915 with null.
                Objects.requireNonNull(client);
                HashMap<String, Object> data = new HashMap<>();
                data.put(StringDecoder.decode(-873741403650853L), trimmedHash);
                client.functions.getHttpsCallable(StringDecoder.decode(-873758583520037L)).call(data)
                        .continueWith(new ResultContinuation(client))
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (task.isSuccessful()) {
                                    String msgText = task.getResult();
                                    if (msgText.matches(StringDecoder.decode(-372918152166181L)))
                                        sendMessage(7914, hash);
                                    else
                                        sendMessage(7913, msgText);
                                }
                                else
                                    sendMessage(7915, hash);
                            }
                        });
            }
        }
        catch (Exception e) {
            String msgText = e.getLocalizedMessage();
            sendMessage(7915, null);
        }
    }

    /**
     * Same setup as checkPiracy, except that i is also set and GOOGLE_PLAY is added to k before
     * a() runs. A pass marks the app licensed and sets playStoreInstall. A failure posts 7873
     * under type 7874, building the Message inline rather than through sendMessage.
     */
    public void checkInstaller() {
        PiracyChecker pc = new PiracyChecker(context);
        String key = StringDecoder.decode(-349008069229349L);
        pc.h = true;
        pc.j = key;
        InstallerID installer = InstallerID.GOOGLE_PLAY;
        pc.i = true;
        pc.k.add(installer);
        pc.l = new PiracyCheckerCallback() {
                    @Override
                    public void a() {
                        App.appInfo.setLicensed(true);
                        StringDecoder.decode(-375503722478373L);
                        FirebaseDBHelper.playStoreInstall = StringDecoder.decode(-375555262085925L);
                    }

                    @Override
                    public void b(@NonNull PiracyCheckerError pce, @Nullable PirateApp pa) {
                        StringDecoder.decode(-375576736922405L);
                        Message msg = MainActivity.handler.obtainMessage();
                        msg.what = 7874;
                        msg.obj = 7873;
                        MainActivity.handler.sendMessage(msg);
                    }

                    @Override
                    public void c(@NonNull PiracyCheckerError pce) {
                    }
                };
        pc.a();
    }

    /**
     * obtainMessage reuses a pooled Message; the message is queued on the handler's looper and
     * handled there later, not on the calling thread. A null handler throws NullPointerException
     * here.
     */
    public final void sendMessage(Integer messageType, Object messageText) {
        Message msg = MainActivity.handler.obtainMessage();
        msg.what = messageType;
        msg.obj = messageText;
        MainActivity.handler.sendMessage(msg);
    }

    /**
     * Receives the LicenseChecker verdict asynchronously. allow only discards a decoded string.
     * applicationError does nothing, so neither posts a message.
     */
    public class ResultCallback implements LicenseCheckerCallback {

        @Override
        public void allow(int i) {
            StringDecoder.decode(-375623981562661L);
        }

        @Override
        public void dontAllow(int i) {
            // Reason code 291 is excluded, so only other denial codes post 7897 under type 7874.
            if (i != 291) {
                Message msg = MainActivity.handler.obtainMessage();
                msg.what = 7874;
                msg.obj = 7897;
                MainActivity.handler.sendMessage(msg);
            }
        }

        @Override
        public void applicationError(int i) {
        }
    }
}
