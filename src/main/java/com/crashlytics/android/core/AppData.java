/*
 * Builds an immutable record of an app's identity: the caller's API key and build id, the package
 * name from the context, the installer package name from an InstallerSource, and a version code
 * and version name read by reflection. create drives the whole path, with decodeString producing
 * each class, method and field name just before it is used. decodeString reads the static
 * encodedChars table and updates the static rotationIndex and rotationSeed counters, so every
 * caller shares that state. Failures from the two reflective invocations are unwrapped to their
 * cause, and every throwable leaves create through sneakyThrow.
 */
package com.crashlytics.android.core;

import android.content.Context;
import android.content.pm.PackageManager;

import common.InstallerSource;

class AppData {
    private static int rotationIndex = 1;
    private static int rotationSeed;
    private static char[] encodedChars = {};
    public final String apiKey;
    public final String buildId;
    public final String installerPackageName;
    public final String packageName;
    public final String versionCode;
    public final String versionName;

    AppData(String apiKey, String buildId, String installerPackageName, String packageName, String versionCode,
            String versionName) {
        this.apiKey = apiKey;
        this.buildId = buildId;
        this.installerPackageName = installerPackageName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Decodes a slice of {@link #encodedChars}: spec holds start, length, offset and rotation,
     * flags drive the per-character step, reverse flips the result.
     */
    private static String decodeString(int[] spec, byte[] flags, boolean reverse) {
        int start = spec[0];
        int length = spec[1];
        int offset = spec[2];
        int rotation = spec[3];
        char[] source = encodedChars;
        char[] chars = new char[length];
        // The slice must lie inside encodedChars; an out-of-range start or length makes arraycopy
        // throw.
        System.arraycopy(source, start, chars, 0, length);

        char[] decoded;
        if (flags != null) {
            int counter = rotationSeed + 59;
            rotationIndex = counter % 128;
            int index;
            // When counter is even, decoding starts at index 1 and decoded[0] keeps its default
            // zero char.
            if (counter % 2 == 0) {
                decoded = new char[length];
                index = 1;
            } else {
                decoded = new char[length];
                index = 0;
            }

            char previous = '\0';
            for (; index < length; index++) {
                int step = rotationIndex + 25;
                rotationSeed = step % 128;
                if (flags[index] == 1) {
                    // Each output char is the input char doubled, plus one when its flag is 1,
                    // minus the previous output char; for example input 97 with flag 1 and
                    // previous 0 gives 195.
                    decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                } else {
                    decoded[index] = (char) ((chars[index] << 1) - previous);
                }
                previous = decoded[index];
            }
        } else {
            decoded = chars;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotates left by rotation, which must not exceed length or split goes negative: for
            // length 5 and rotation 2, abcde becomes cdeab.
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }

        char[] result;
        if (!reverse) {
            result = decoded;
        } else {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        }

        if (offset > 0) {
            int counter = rotationIndex + 121;
            rotationSeed = counter % 128;
            int i = 0;
            while (i < length) {
                // Subtracts the offset from every char; a value that drops below zero wraps modulo
                // 65536 through the compound assignment's narrowing.
                result[i] -= spec[2];
                i++;
                int step = rotationIndex + 5;
                rotationSeed = step % 128;
            }
        }

        return new String(result);
    }

    public static AppData create(Context context, InstallerSource installerSource, String apiKey, String buildId)
            throws PackageManager.NameNotFoundException {
        try {
            String packageName = context.getPackageName();
            // The installer is read through the source's own provider and appContext, not the
            // context passed in.
            String installerPackageName =
                    installerSource.installerPackageNameProvider.getInstallerPackageName(installerSource.appContext);

            Object contextService;
            try {
                // Resolves a class and a no-argument method named by decoded strings and invokes
                // it on context; the result becomes the receiver for the next lookup.
                contextService = Class.forName(decodeString(new int[]{}, new byte[]{}, false).intern())
                        .getMethod(decodeString(new int[]{}, new byte[]{}, true).intern(), (Class[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invocation wraps exceptions thrown by the target, so the cause, when
                // present, is rethrown in place of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            Object packageRecord;
            try {
                // The arguments match the String, int signature: the package name and a zero int.
                Object[] arguments = new Object[2];
                arguments[1] = 0;
                arguments[0] = packageName;
                packageRecord = Class.forName(decodeString(new int[]{}, new byte[]{}, false).intern())
                        .getMethod(decodeString(new int[]{}, new byte[]{}, false).intern(), String.class, int.class)
                        .invoke(contextService, arguments);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Reads an int field from the record and keeps it as a decimal string, so 42 becomes
            // "42".
            String versionCode = Integer.toString(Class.forName(decodeString(new int[]{}, new byte[]{}, false).intern())
                    .getField(decodeString(new int[]{}, new byte[]{}, true).intern()).getInt(packageRecord));

            String versionName;
            // The field is read once for the null check and again for the value; a null falls back
            // to "0.0".
            if (Class.forName(decodeString(new int[]{}, new byte[]{}, false).intern())
                    .getField(decodeString(new int[]{}, new byte[]{}, true).intern()).get(packageRecord) != null) {
                versionName = (String) Class.forName(decodeString(new int[]{}, new byte[]{}, false).intern())
                        .getField(decodeString(new int[]{}, new byte[]{}, true).intern()).get(packageRecord);
            } else {
                int counter = rotationIndex + 15;
                rotationSeed = counter % 128;
                versionName = "0.0";
            }

            AppData data = new AppData(apiKey, buildId, installerPackageName, packageName, versionCode, versionName);
            int counter = rotationIndex + 75;
            rotationSeed = counter % 128;
            return data;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the throw keyword here only lets the method end
            // without returning.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
