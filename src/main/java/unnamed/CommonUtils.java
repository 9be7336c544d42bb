/*
 * Static helpers with no fields, so calls share no state beyond the objects passed in. Most
 * methods append values to a caller's StringBuilder, mutating it in place, and then return its
 * full toString(), so the returned text includes whatever the builder already held. Others create
 * a new builder or String. Long ids are turned into text through StringTable.get before they are
 * appended, stored in a map or set on an event. The rest do int or float arithmetic, print to a
 * PrintStream, build or send Google Analytics events, show a Toast, report to Crashlytics or read
 * a binder from a Parcel, and many methods simply forward to one of these.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class CommonUtils {

    /**
     * The builder is changed in place and the returned string covers all of its contents, not just
     * the two appended values; a builder holding "n=" with 5 and "px" returns "n=5px".
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int i, String str) {
        stringBuilder.append(i);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * The long is appended in decimal, so 42L with "ms" adds "42ms" to whatever the builder held.
     */
    public static String appendLongAndString(StringBuilder stringBuilder, long j,  String str) {
        stringBuilder.append(j);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static int computeScaledOffset(int value, int factor, int divisor, int offset) {
        // The multiply runs before the divide, so precision is kept but the product can overflow.
        // Example: (3*5)/4 + 1 = 15/4 + 1 = 3 + 1 = 4. A zero divisor throws ArithmeticException.
        return ((value * factor) / divisor) + offset;
    }

    /**
     * The object goes through String.valueOf, so a null object adds the text "null" instead of
     * throwing.
     */
    public static String appendObjectAndString(StringBuilder stringBuilder, Object obj, String str) {
        stringBuilder.append(obj);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * The long itself is never appended; only the text StringTable.get returns for it follows str.
     */
    public static String appendStringAndLong(StringBuilder stringBuilder, String str,  long j) {
        stringBuilder.append(str);
        stringBuilder.append(StringTable.get(j));
        return stringBuilder.toString();
    }

    /**
     * The order is str, the lookup for j, str2, then the lookup for j2, and neither id appears as
     * a number in the output.
     */
    public static String appendTwoStringsAndLongs(StringBuilder stringBuilder, String str, long j, String str2, long j2) {
        stringBuilder.append(str);
        stringBuilder.append(StringTable.get(j));
        stringBuilder.append(str2);
        stringBuilder.append(StringTable.get(j2));
        return stringBuilder.toString();
    }

    public static String appendTwoStrings(StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static String appendThreeStrings(StringBuilder stringBuilder, String str, String str2, String str3) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        return stringBuilder.toString();
    }

    public static String appendFourStrings(StringBuilder stringBuilder, String str, String str2, String str3, String str4 ) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        stringBuilder.append(str4);
        return stringBuilder.toString();
    }

    /**
     * Each call takes a fresh Date, so two calls can give different text; the pattern and time
     * zone come only from the given formatter.
     */
    public static String formatCurrentDate(SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date());
    }

    public static int computeModularOffset(int value, int subtrahend, int addend, int modulus) {
        // Java's % keeps the sign of the dividend, so the result can be negative. Example: (1 - 5
        // + 2) % 3 = -2 % 3 = -2. A zero modulus throws ArithmeticException.
        return ((value - subtrahend) + addend) % modulus;
    }

    /**
     * This appends the character itself, not its numeric code, so 'a' gives a builder holding "a".
     */
    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * capacity only sizes the initial buffer and the builder still grows as needed; a negative
     * capacity makes the constructor throw NegativeArraySizeException.
     */
    public static StringBuilder newBuilderWithCapacityAndString(int capacity, String str) {
        return new StringBuilder(capacity).append(str);
    }

    /**
     * The three lookups and size() have their results discarded. Only get(index) decides the return
     * value, and an out-of-range index throws.
     */
    public static Object decodeAndGet(long id1, long id2, long id3, List list, int index) {
        StringTable.get(id1);
        StringTable.get(id2);
        StringTable.get(id3);
        list.size();
        return list.get(index);
    }

    /**
     * Example: first 1, second 2, factor 3, addend 4 and multiplier 5 give ((1+2)*3+4)*5 = 13*5 =
     * 65; int overflow wraps silently instead of throwing.
     */
    public static int computeNestedProduct(int first, int second, int factor, int addend, int multiplier) {
        return (((first + second) * factor + addend) * multiplier);
    }

    /**
     * The lookup is appended before the list is read, so an out-of-range index still leaves the
     * builder changed when get throws.
     */
    public static Object appendAndGet(long j, StringBuilder stringBuilder, List arrayList, int index) {
        stringBuilder.append(StringTable.get(j));
        return arrayList.get(index);
    }

    public static StringBuilder newBuilderWithFourStrings(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    /**
     * The width in pixels and then the lookup text are appended before the list is read, so the
     * builder is changed even if get(index) throws.
     */
    public static Object appendBitmapAndGet(Bitmap bitmap, StringBuilder stringBuilder, long j, List arrayList, int index) {
        stringBuilder.append(bitmap.getWidth());
        stringBuilder.append(StringTable.get(j));
        return arrayList.get(index);
    }

    public static StringBuilder newBuilderAfterLogging(long id) {
        StringTable.get(id);
        return new StringBuilder();
    }

    /**
     * The height is appended and the whole builder is printed before the list is read, so the line
     * is printed even when index is out of range.
     */
    public static Object printBitmapAndGet(Bitmap bitmap, StringBuilder stringBuilder, PrintStream printStream, List arrayList, int index) {
        stringBuilder.append(bitmap.getHeight());
        printStream.println(stringBuilder.toString());
        return arrayList.get(index);
    }

    public static StringBuilder newBuilderAfterLoggingTwo(long id1, long id2) {
        StringTable.get(id1);
        StringTable.get(id2);
        return new StringBuilder();
    }

    /**
     * mkdirs creates any missing parent directories; nextInt needs i greater than zero, otherwise
     * IllegalArgumentException is thrown before any builder is made.
     */
    public static StringBuilder builderFor(File file, int i, String str) {
        file.mkdirs();
        new Random().nextInt(i);
        return new StringBuilder().append(str);
    }

    /**
     * No separators are added: "v", '.', "x" and 2 give "v.x2".
     */
    public static String buildMixedString(int capacity, String str, char c, String str2, int i2) {
        return new StringBuilder(capacity).append(str).append(c).append(str2).append(i2).toString();
    }

    public static StringBuilder newBuilderWithString(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Example: "page" and 3 give "page3"; capacity only presizes the buffer.
     */
    public static String buildStringWithInt(int capacity, String str, int i) {
        return new StringBuilder(capacity).append(str).append(i).toString();
    }

    public static StringBuilder newBuilderWithStringIntString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    /**
     * Example: "p", 7 and "px" give "p7px".
     */
    public static String buildStringWithIntAndString(int capacity, String first, int number, String second) {
        return new StringBuilder(capacity).append(first).append(number).append(second).toString();
    }

    /**
     * Example: "(", 3, ",", 4, ")" build "(3,4)" in a builder the caller can keep extending.
     */
    public static StringBuilder newBuilderWithMixedParts(String str1, int i2, String str3, int i4, String str5) {
        return new StringBuilder().append(str1).append(i2).append(str3).append(i4).append(str5);
    }

    /**
     * Example: (7 - 2) * 3 + 1 = 16; overflow wraps as with all int arithmetic here.
     */
    public static int computeLinearOffset(int value, int base, int factor, int offset) {
        return ((value - base) * factor) + offset;
    }

    public static StringBuilder newBuilderWithTwoStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Example: "w=", 4, ",h=", 8 give "w=4,h=8".
     */
    public static String buildStringWithTwoInts(int capacity, String str1, int i2, String str3, int i4) {
        return new StringBuilder(capacity).append(str1).append(i2).append(str3).append(i4).toString();
    }

    /**
     * Unlike the factories around it, this starts the builder through the String constructor, so a
     * null str throws NullPointerException instead of appending "null".
     */
    public static StringBuilder newBuilderWithThreeStrings(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static String buildStringWithLong(int capacity, String str, long j) {
        return new StringBuilder(capacity).append(str).append(j).toString();
    }

    public static StringBuilder newBuilderWithThreeStringsAppended(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static String buildStringWithTwoStrings(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    /**
     * The message is printed before dividing, so a zero i5 still prints and then throws
     * ArithmeticException; the division truncates toward zero, so 7 / 2 = 3 and -7 / 2 = -3.
     */
    public static int printAndDivide(long j2, StringBuilder stringBuilder, int i2, PrintStream printStream, int i4, int i5) {
        stringBuilder.append(StringTable.get(j2));
        stringBuilder.append(i2);
        printStream.println(stringBuilder.toString());
        return i4 / i5;
    }

    public static String buildStringWithThreeStrings(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    /**
     * Float arithmetic: (5 - 1) * 0.5 + 2 = 4.0; nothing is divided, so nothing throws, but a NaN
     * input gives NaN.
     */
    public static float computeFloatLinear(float value, float base, float factor, float offset) {
        return ((value - base) * factor) + offset;
    }

    /**
     * Integer.toHexString reads the int as unsigned and writes lowercase digits without leading
     * zeros, so 255 gives "ff" and -1 gives "ffffffff".
     */
    public static String appendHexString(int i2, StringBuilder stringBuilder) {
        stringBuilder.append(Integer.toHexString(i2));
        return stringBuilder.toString();
    }

    /**
     * The sum wraps on overflow, so Integer.MAX_VALUE + 1 + 0 + 0 becomes Integer.MIN_VALUE.
     */
    public static int sumOfFour(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    public static String appendLongString(long j, StringBuilder stringBuilder) {
        stringBuilder.append(StringTable.get(j));
        return stringBuilder.toString();
    }

    /**
     * If key1 equals key2, the second put replaces the first, leaving one entry that holds value2;
     * HashMap keeps no insertion order.
     */
    public static HashMap createHashMapWithTwoEntries(String key1, String value1, String key2, String value2) {
        HashMap hashMap = new HashMap();
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        return hashMap;
    }

    /**
     * The lookup for j2 is stored under str, replacing any earlier value for that key, while the
     * lookup for j3 is only returned and never stored.
     */
    public static String putDecoded(long j2, HashMap hashMap, String str, long j3) {
        hashMap.put(str, StringTable.get(j2));
        return StringTable.get(j3);
    }

    /**
     * setAction changes the passed builder itself before build(), so the action stays set if the
     * caller reuses that builder for another event.
     */
    public static void sendEventWithAction(long l, HitBuilders.EventBuilder eventBuilder, Tracker tracker) {
        tracker.send(eventBuilder.setAction(StringTable.get(l)).build());
    }

    /**
     * LinkedHashMap keeps an existing key in its first-insertion position even when its value is
     * replaced here.
     */
    public static String putEntry(long j2, LinkedHashMap linkedHashMap, String str, long j4) {
        linkedHashMap.put(str, StringTable.get(j2));
        return StringTable.get(j4);
    }

    /**
     * Nothing is returned; the caller keeps using the builder, which now ends with lookup, number
     * and lookup in that order.
     */
    public static void appendLongIntLong(long j, StringBuilder stringBuilder, int i2, long j2) {
        stringBuilder.append(StringTable.get(j));
        stringBuilder.append(i2);
        stringBuilder.append(StringTable.get(j2));
    }

    /**
     * The whole builder, including anything it held before, is printed as one line.
     */
    public static void printInt(long j, StringBuilder stringBuilder, int i2, PrintStream printStream) {
        stringBuilder.append(StringTable.get(j));
        stringBuilder.append(i2);
        printStream.println(stringBuilder.toString());
    }

    /**
     * As in builderFor, nextInt needs i above zero or it throws before any lookup is made.
     */
    public static String createDirsAndReturnLong(File file, int i, long j2) {
        file.mkdirs();
        new Random().nextInt(i);
        return StringTable.get(j2);
    }

    /**
     * The width and the height each follow their own lookup text, and the full builder is then
     * printed as a single println line.
     */
    public static void printBitmap(long j2, StringBuilder stringBuilder, Bitmap bitmap, long j3, PrintStream printStream) {
        stringBuilder.append(StringTable.get(j2));
        stringBuilder.append(bitmap.getWidth());
        stringBuilder.append(StringTable.get(j3));
        stringBuilder.append(bitmap.getHeight());
        printStream.println(stringBuilder.toString());
    }

    public static void printFilePath(File file, StringBuilder stringBuilder, PrintStream printStream) {
        stringBuilder.append(file.getPath());
        printStream.println(stringBuilder.toString());
    }

    public static int computeScaledDifference(int value, int base, int factor, int divisor) {
        // Example: (10 - 4) * 5 / 4 = 30 / 4 = 7. The multiply-first order can overflow, and a
        // zero divisor throws ArithmeticException.
        return ((value - base) * factor) / divisor;
    }

    /**
     * Duration and view are set before show(), because show() displays the toast with whatever
     * settings it holds at that moment.
     */
    public static void showToastWithView(Toast toast, int i, View view) {
        toast.setDuration(i);
        toast.setView(view);
        toast.show();
    }

    /**
     * getName gives the binary name with its package, so the nested class Map.Entry appears as
     * "java.util.Map$Entry".
     */
    public static void appendClassName(Class cls, StringBuilder stringBuilder, String str) {
        stringBuilder.append(cls.getName());
        stringBuilder.append(str);
    }

    /**
     * getSimpleName drops the package and outer class, so Map.Entry appears as "Entry".
     */
    public static String appendSimpleClassName(Class cls, StringBuilder stringBuilder, String str) {
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * The stack trace of the first exception goes to standard error, while only the second is
     * recorded in Crashlytics; callers can pass the same exception for both.
     */
    public static void reportException(Exception e, Exception e2) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e2);
    }

    /**
     * This uses the runtime class, so a subclass instance reports the subclass name, and a null
     * obj throws NullPointerException.
     */
    public static String appendObjectClassName(Object obj, StringBuilder stringBuilder, String str) {
        stringBuilder.append(obj.getClass().getName());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static void concatFragment(String s, Fragment fragment) {
        String str = s + fragment;
    }

    public static String concatChar(String s1, char c) {
        return s1 + c;
    }

    /**
     * Each call builds a fresh EventBuilder, so no label, category or action carries over between
     * events.
     */
    public static void sendLabeledEvent(String str, String str2, String str3, Tracker tracker) {
        tracker.send(new HitBuilders.EventBuilder().setLabel(str).setCategory(str2).setAction(str3).build());
    }

    public static String concatCharAndString(String prefix, char c, String suffix) {
        return prefix + c + suffix;
    }

    public static void appendStringAndLong2(StringBuilder stringBuilder, String str, long j) {
        stringBuilder.append(str);
        stringBuilder.append(StringTable.get(j));
    }

    public static String concatInt(String prefix, int number) {
        return prefix + number;
    }

    public static void appendThreeParts(StringBuilder stringBuilder, String str1, String str2, String str3) {
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
    }

    /**
     * Example: "report.pdf" with trim 4 and begin 0 gives substring(0, 6) = "report"; a trim
     * larger than the length, or a begin past the computed end, throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringTrimEnd(String str, int trim, int begin) {
        return str.substring(begin, str.length() - trim);
    }

    /**
     * toLowerCase() follows the device's default locale, so the same input can lower-case
     * differently on devices with different locales.
     */
    public static String lowerCaseSubstring(String str, int begin, int end) {
        return String.valueOf(str.substring(begin, end).toLowerCase());
    }

    public static void appendFourParts(StringBuilder stringBuilder, String str1, String str2, String str3, String str4) {
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        stringBuilder.append(str4);
    }

    /**
     * delta is added to the length, so it is normally zero or negative: "image.png" with delta -4
     * and begin 0 gives "image", while a positive delta passes the end and throws.
     */
    public static String substringToLength(String str, int delta, int begin) {
        return String.valueOf(str.substring(begin, str.length() + delta));
    }

    /**
     * sb1 is extended first, and then all of its contents, including what it held before, are
     * appended to sb2.
     */
    public static void appendToBothBuilders(StringBuilder sb1, String str, String str2, StringBuilder sb2) {
        sb1.append(str);
        sb1.append(str2);
        sb2.append(sb1.toString());
    }

    public static String concatStringIntString(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    /**
     * Example: "p", 1, "/", 2 give "p1/2".
     */
    public static String concatMixedInts(String prefix, int first, String middle, int second) {
        return prefix + first + middle + second;
    }

    /**
     * String.valueOf turns a null str into "null", so null counts as length 4 instead of throwing;
     * "abc" with extra 2 gives 5.
     */
    public static int sumStringLength(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    /**
     * Example: (2 * 3 + 1) * 4 = 28.
     */
    public static int computeScaledSum(int value, int factor, int addend, int multiplier) {
        return ((value * factor) + addend) * multiplier;
    }

    public static String concatStringAndLong(String str, long j) {
        return str + j;
    }

    /**
     * postScale on a fresh identity matrix gives a pure scale about the origin, so 2 and 0.5
     * double x and halve y.
     */
    public static Matrix scaleMatrix(float width, float height) {
        Matrix matrix = new Matrix();
        matrix.postScale(width, height);
        return matrix;
    }

    /**
     * The fragment is added through its toString().
     */
    public static String concatFragmentWithSuffix(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * The file is added through its toString(), which gives its path.
     */
    public static String concatStringAndFile(String str, File file) {
        return str + file;
    }

    public static HitBuilders.EventBuilder createEventBuilderWithLabel(String str) {
        return new HitBuilders.EventBuilder().setLabel(str);
    }

    public static String concatTwoStrings(String str1, String str2) {
        return str1 + str2;
    }

    public static HitBuilders.EventBuilder createEventBuilderWithLabelAndCategory(String str, String str2) {
        return new HitBuilders.EventBuilder().setLabel(str).setCategory(str2);
    }

    public static String concatThreeStrings(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * The parcel is recycled right after reading, so the caller must not read from it again; a
     * null binder makes asInterface return null.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper objectWrapperAsInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return objectWrapperAsInterface;
    }

    public static String concatFiveStrings(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }

    public static String appendIntAndChar(StringBuilder stringBuilder, int i2, char c) {
        stringBuilder.append(i2);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    /**
     * This works the same as putEntry: str maps to the lookup for j2, and the lookup for j3 is
     * returned.
     */
    public static String putAndDecodeNext(long j2, LinkedHashMap linkedHashMap, String str, long j3) {
        linkedHashMap.put(str, StringTable.get(j2));
        return StringTable.get(j3);
    }

    /**
     * The three methods below forward here unchanged, so all four give the same result for the
     * same id and builder.
     */
    public static String appendDecoded(long j, StringBuilder stringBuilder) {
        stringBuilder.append(StringTable.get(j));
        return stringBuilder.toString();
    }

    public static String appendAndBuild(long j, StringBuilder stringBuilder) {
        return appendDecoded(j, stringBuilder);
    }

    public static String appendDecodedAndBuild(long j, StringBuilder stringBuilder) {
        return appendDecoded(j, stringBuilder);
    }

    public static String buildWithDecoded(long j, StringBuilder stringBuilder) {
        return appendDecoded(j, stringBuilder);
    }

    public static String buildWithSuffix(long j, StringBuilder stringBuilder) {
        return appendDecoded(j, stringBuilder);
    }

    /**
     * The object goes first and the lookup for j after it; the six methods below forward here
     * unchanged.
     */
    public static String appendDecoded(StringBuilder stringBuilder, Object obj, long j) {
        stringBuilder.append(obj);
        stringBuilder.append(StringTable.get(j));
        return stringBuilder.toString();
    }

    public static String appendAndDecode(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    public static String appendDecodedToString(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    public static String appendWithDecoded(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    public static String appendWithSuffix(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    public static String appendString(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    public static String buildDecoded(StringBuilder stringBuilder, Object obj, long j) {
        return appendDecoded(stringBuilder, obj, j);
    }

    /**
     * The int sits between its two lookup texts, and the returned string covers the whole builder.
     */
    public static String appendLabeledValue(long j, StringBuilder stringBuilder, int i, long j2) {
        stringBuilder.append(StringTable.get(j));
        stringBuilder.append(i);
        stringBuilder.append(StringTable.get(j2));
        return stringBuilder.toString();
    }

    /**
     * The order is separator, the lookup for j, str, then the lookup for j2; buildFilePath below
     * forwards here unchanged.
     */
    public static String appendParts(StringBuilder stringBuilder, String separator, long j, String str, long j2) {
        stringBuilder.append(separator);
        stringBuilder.append(StringTable.get(j));
        stringBuilder.append(str);
        stringBuilder.append(StringTable.get(j2));
        return stringBuilder.toString();
    }

    public static String buildFilePath(StringBuilder stringBuilder, String separator, long j, String str, long j2) {
        return appendParts(stringBuilder, separator, j, str, j2);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder beginBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * With the String overload above, an int argument widens to long and picks this overload, so
     * the number is looked up through StringTable.get rather than appended as digits.
     */
    public static StringBuilder newBuilder(long j) {
        return new StringBuilder().append(StringTable.get(j));
    }

    public static StringBuilder newStringBuilder(long j) {
        return new StringBuilder().append(StringTable.get(j));
    }

    public static StringBuilder decodedBuilder(long j) {
        return new StringBuilder().append(StringTable.get(j));
    }

    public static StringBuilder newDecodedBuilder(long j) {
        return new StringBuilder().append(StringTable.get(j));
    }

    /**
     * The lookup for j comes before the lookup for j2, with nothing between them.
     */
    public static StringBuilder newBuilderFromPair(long j, long j2) {
        return new StringBuilder().append(StringTable.get(j)).append(StringTable.get(j2));
    }

    public static void printFileMessage(File file, StringBuilder stringBuilder, PrintStream printStream) {
        printFilePath(file, stringBuilder, printStream);
    }

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    /**
     * Looper.myLooper() returns null on a thread without a looper, and null also differs from the
     * main looper, so only the main thread passes.
     */
    public static void checkThread() {
        // Must run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static void showCustomToast(Toast toast, int i, View view) {
        showToastWithView(toast, i, view);
    }

    public static void showToast(Toast toast, int i, View view) {
        showToastWithView(toast, i, view);
    }

    /**
     * The setter order does not change the built event; only the values of action and category
     * matter.
     */
    public static HitBuilders.EventBuilder createEventBuilder(String action, String category) {
        return new HitBuilders.EventBuilder().setAction(action).setCategory(category);
    }

    public static HitBuilders.EventBuilder eventBuilder(String category, String label) {
        return new HitBuilders.EventBuilder().setCategory(category).setLabel(label);
    }

    /**
     * This gives the same result as eventBuilder above for the same category and label.
     */
    public static HitBuilders.EventBuilder newEventBuilder(String category, String label) {
        return new HitBuilders.EventBuilder().setCategory(category).setLabel(label);
    }

    /**
     * This forwards unchanged to sendEventWithAction, so it also sets the action on the caller's
     * builder.
     */
    public static void sendEvent(long l, HitBuilders.EventBuilder eventBuilder, Tracker tracker) {
        sendEventWithAction(l, eventBuilder, tracker);
    }

    /**
     * This works like sendEventWithAction but sets the label, and the label stays on the caller's
     * builder after the send.
     */
    public static void sendEventWithLabel(long l, HitBuilders.EventBuilder eventBuilder, Tracker tracker) {
        tracker.send(eventBuilder.setLabel(StringTable.get(l)).build());
    }
}
