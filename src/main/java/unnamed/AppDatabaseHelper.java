/*
 * Keeps the app's local records in a SQLCipher database, opened with a passphrase from
 * StringTable, with nearly all table, column and SQL text also fetched from StringTable by numeric
 * key. getInstance hands out one shared helper. onCreate builds the schema for version 9, and
 * onUpgrade moves older files forward. Callers save PDF details, stored records, notifications and
 * purchased, trial and retrial modules, and read them back as model lists or single rows. Every
 * public method opens the database itself, so callers need no particular call order once the
 * helper exists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import in.alnovio.eyedpro.Models.NotificationModel;
import in.alnovio.eyedpro.Models.PurchasedModule;
import in.alnovio.eyedpro.Models.RetrialModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.database.pdfMetaData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLCipher open helper whose getters take a passphrase; the schema version passed to the
 * superclass is 9, and that version drives onCreate and onUpgrade.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Null until the first getInstance call; later calls return this same object.
     */
    public static AppDatabaseHelper instance;

    static {
        StringTable.get(-112574414551845L);
        StringTable.get(-112638839061285L);
    }

    /**
     * The file name comes from StringTable, no cursor factory is given, and version 9 decides
     * whether the superclass calls onCreate or onUpgrade when the file is first opened.
     */
    public AppDatabaseHelper(Context context) {
        super(context, StringTable.get(-79391497222949L), null, 9);
        // SQLCipher needs its native libraries loaded before any database is opened, so this runs
        // in the constructor, ahead of every getter call made through this helper.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Builds the helper on the first call with the given context and returns the stored one
     * afterwards. The null test sits outside the synchronized block, which covers only the
     * construction.
     */
    public static AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                instance = new AppDatabaseHelper(context);
            }
        }
        return instance;
    }

    /**
     * Writes one StoredRecord as a new row: four fields go into ContentValues under column keys
     * from StringTable, and the row is inserted into the table named by the last key.
     */
    public void insertStoredRecord(StoredRecord stored) {
        String p = StringTable.get(-109550757575461L);
        SQLiteDatabase db = getWritableDatabase(p);

        ContentValues values = new ContentValues();
        String key = StringTable.get(-109598002215717L);
        values.put(key, stored.name);

        key = StringTable.get(-109636656921381L);
        values.put(key, stored.id);

        key = StringTable.get(-109675311627045L);
        values.put(key, stored.number);

        key = StringTable.get(-109726851234597L);
        values.put(key, stored.value);

        key = StringTable.get(-109748326071077L);
        // Passing null as nullColumnHack is fine here because values always holds four entries.
        // The row id or -1 returned by insert is not kept.
        db.insert(key, null, values);
        // Closes the helper's connection, so the next getter call on this helper opens the
        // database again.
        db.close();
    }

    /**
     * Inserts one pdfMetaData row from its name, path, date, pages and kind fields, then closes
     * the connection the same way as insertStoredRecord.
     */
    public void insertPdfMetaData(pdfMetaData pdf) {
        String p = StringTable.get(-110074743585573L);
        SQLiteDatabase db = getWritableDatabase(p);

        ContentValues values = new ContentValues();
        String key = StringTable.get(-110121988225829L);
        values.put(key, pdf.name);

        key = StringTable.get(-110160642931493L);
        values.put(key, pdf.path);

        key = StringTable.get(-110199297637157L);
        values.put(key, pdf.date);

        key = StringTable.get(-110250837244709L);
        values.put(key, pdf.pages);

        key = StringTable.get(-110293786917669L);
        values.put(key, pdf.kind);

        key = StringTable.get(-110315261754149L);
        db.insert(key, null, values);
        db.close();

    }

    /**
     * Runs a fixed query and turns each result row into a pdfMetaData. It returns an empty list
     * when the query yields no rows.
     */
    public ArrayList<pdfMetaData> getPdfMetaDataList(){
        ArrayList<pdfMetaData> pdfmetadata = new ArrayList<>();
        String selectQuery = StringTable.get(-110366801361701L);

        SQLiteDatabase db = getWritableDatabase(StringTable.get(-110478470511397L));
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Cursor columns are passed in the order 0, 1, 4, 2, 3, so the third constructor
                // argument comes from column 4. For example, a row (a, b, c, d, e) becomes new
                // pdfMetaData(a, b, e, c, d).
                pdfMetaData pdfmet = new pdfMetaData(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(4),
                        cursor.getString(2),
                        cursor.getString(3));

                pdfmetadata.add(pdfmet);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pdfmetadata;
    }

    /**
     * Maps each row of a fixed query to a PurchasedModule. Column 0 is skipped and columns 1 to 8
     * feed the setters. getInt is used for the module id and user auth id, and getString for the
     * rest.
     */
    public ArrayList<PurchasedModule> getPurchasedModules() {
        String query = StringTable.get(-106338122038053L);
        ArrayList<PurchasedModule> purchased = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase(StringTable.get(-106475560991525L));
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                PurchasedModule m = new PurchasedModule();
                m.setId(cursor.getString(1));
                m.setModID(cursor.getInt(2));
                m.setModName(cursor.getString(3));
                m.setCreated_at(cursor.getString(4));
                m.setUpdated_at(cursor.getString(5));
                m.setUser_auth_id(cursor.getInt(6));
                m.setStatus(cursor.getString(7));
                m.setRefName(cursor.getString(8));
                purchased.add(m);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return purchased;
    }

    /**
     * Same pattern as getPurchasedModules for RetrialModule: columns 1 to 5 are read, with column
     * 3 as a string and the others as ints, and an empty list comes back when there are no rows.
     */
    public ArrayList<RetrialModule> getRetrialModules() {
        String query = StringTable.get(-106522805631781L);

        ArrayList<RetrialModule> retrialModules = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase(StringTable.get(-106651654650661L));

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                RetrialModule m = new RetrialModule();

                m.setId(cursor.getInt(1));
                m.setModID(cursor.getInt(2));
                m.setStartDate(cursor.getString(3));
                m.setTrials(cursor.getInt(4));
                m.setCode(cursor.getInt(5));

                retrialModules.add(m);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return retrialModules;
    }

    /**
     * Builds one TrialModule per row from columns 1 to 13, with column 0 left unread. This is the
     * same column mapping getTrialModule uses for a single row.
     */
    public ArrayList<TrialModule> getTrialModules() {
        String query = StringTable.get(-106166323346213L);
        ArrayList<TrialModule> modules = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase(StringTable.get(-106290877397797L));
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                TrialModule m = new TrialModule();
                m.setId(cursor.getString(1));
                m.setModID(cursor.getInt(2));
                m.setModName(cursor.getString(3));
                m.setEnabled(cursor.getString(4));
                m.setStartDate(cursor.getString(5));
                m.setEndDate(cursor.getString(6));
                m.setSubsType(cursor.getInt(7));
                m.setAccStatus(cursor.getString(8));
                m.setCreated_at(cursor.getString(9));
                m.setUpdated_at(cursor.getString(10));
                m.setUser_auth_id(cursor.getInt(11));
                m.setStatus(cursor.getString(12));
                m.setRefName (cursor.getString(13));
                modules.add(m);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modules;
    }

    /**
     * Looks up one row matching both module_id and batch_id and returns null when none matches. It
     * uses the readable database, unlike the other readers.
     */
    public StoredRecord getStoredRecord(int module_id, String batch_id) {
        String p = StringTable.get(-111200025017125L);
        SQLiteDatabase db = this.getReadableDatabase(p);

        String m = batch_id;

        // The selection text from StringTable must hold exactly two placeholders, bound in order
        // to module_id, converted to a string, and then batch_id. The four projected columns fix
        // what indexes 0 to 3 mean below.
        Cursor cursor = db.query(
                StringTable.get(-111247269657381L),
                new String[]{
                        StringTable.get(-111303104232229L),
                        StringTable.get(-111341758937893L),
                        StringTable.get(-111380413643557L),
                        StringTable.get(-111431953251109L)
                },
                StringTable.get(-111453428087589L),
                new String[]{
                        String.valueOf(module_id),
                        m
                },
                null,
                null,
                null,
                null

        );

        StoredRecord record = null;
        // Only the first matching row is used; any further matches are ignored.
        if (cursor != null && cursor.moveToFirst()) {

            // Column 3 is passed before column 2, and column 2 goes through Integer.parseInt. A
            // null or non-numeric value there throws NumberFormatException; for example, "12"
            // becomes 12.
            record = new StoredRecord(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(3),
                    Integer.parseInt(cursor.getString(2))
            );
        }

        cursor.close();
        return record;
    }

    /**
     * The id is placed between two fixed SQL fragments to form the query text, with no bound
     * arguments.
     */
    public TrialModule getTrialModule(String id) {
        String query = StringTable.get(-109297354504997L) + id + StringTable.get(-109494923000613L);
        SQLiteDatabase db = this.getWritableDatabase(StringTable.get(-109503512935205L));
        TrialModule m = null;
        Cursor cursor = db.rawQuery(query, null);

        // Each loop pass builds a fresh TrialModule, so when several rows match, the last row is
        // returned. The result is null when none match.
        if (cursor.moveToFirst()) {
            do {
                m = new TrialModule();
                m.setId(cursor.getString(1));
                m.setModID(cursor.getInt(2));
                m.setModName(cursor.getString(3));
                m.setEnabled(cursor.getString(4));
                m.setStartDate(cursor.getString(5));
                m.setEndDate(cursor.getString(6));
                m.setSubsType(cursor.getInt(7));
                m.setAccStatus(cursor.getString(8));
                m.setCreated_at(cursor.getString(9));
                m.setUpdated_at(cursor.getString(10));
                m.setUser_auth_id(cursor.getInt(11));
                m.setStatus(cursor.getString(12));
                m.setRefName (cursor.getString(13));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return m;
    }

    /**
     * Called by the helper only when the database file has no schema yet. It runs eight statements
     * in a fixed order, and afterwards the helper records version 9.
     */
    @Override

    public void onCreate(SQLiteDatabase db) {

        String q1 = StringTable.get(-79425856961317L);
        db.execSQL(q1);

        String q2 = StringTable.get(-80568318262053L);
        db.execSQL(q2);

        String q3 = StringTable.get(-81380067080997L);
        db.execSQL(q3);

        String q4 = StringTable.get(-82655672367909L);
        db.execSQL(q4);

        String q5 = StringTable.get(-83261262756645L);
        db.execSQL(q5);

        String q6 = StringTable.get(-83888327981861L);
        db.execSQL(q6);

        String q7 = StringTable.get(-84416608959269L);
        db.execSQL(q7);

        String q8 = StringTable.get(-84992134576933L);
        db.execSQL(q8);
    }

    /**
     * Applies upgrade steps in ascending order. Steps gated by oldVersion run only when the
     * upgrade crosses their threshold. The blocks for 5, 6 and 7 test only newVersion, so with
     * version 9 they run on every upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        String p = StringTable.get(-88118870768421L);

        String p1 = StringTable.get(-88183295277861L);

        String p2 = StringTable.get(-88389453708069L);

        // Runs only for files older than version 2. For example, going from 1 to 9 runs this step
        // and every later step in turn.
        if (newVersion > oldVersion && oldVersion < 2 && newVersion >= 2) {
            final String q3 = StringTable.get(-88462468152101L);
            db.execSQL(q3);
        }

        if (newVersion > oldVersion && oldVersion < 3 && newVersion >= 3) {

            final String q3 = StringTable.get(-88733051091749L);
            db.execSQL(q3);
        }

        if (newVersion > oldVersion && oldVersion < 4 && newVersion >= 4) {
            final String q4 = StringTable.get(-89012223965989L);
            db.execSQL(q4);
        }

        // Runs a probe query and executes one statement only when the probe returns no rows.
        // Because oldVersion is not checked, this block runs on every upgrade, and the probe keeps
        // it conditional.
        if (newVersion > oldVersion && newVersion >= 5) {
            String subscrOld = StringTable.get(-89823972784933L);
            Cursor cursor = db.rawQuery(subscrOld, null);
            if (cursor.getCount() == 0) {
                String trialModuleName = StringTable.get(-90146095332133L);
                String query1 = StringTable.get(-90210519841573L);
                String query2 = StringTable.get(-90386613500709L);
                db.execSQL(query2);
            } else {

                String q7 = StringTable.get(-91662218787621L);
                String q8 = StringTable.get(-91726643297061L);

            }
            cursor.close();
        }

        // Same probe-then-execute pattern as the version 5 block, with its own query and
        // statement. It also runs on every upgrade to version 9.
        if (newVersion > oldVersion && newVersion >= 6) {

            String subscrOld = StringTable.get(-91924211792677L);
            Cursor cursor = db.rawQuery(subscrOld, null);

            if (cursor.getCount() == 0) {
                String trialModuleName = StringTable.get(-92254924274469L);
                String query1 = StringTable.get(-92319348783909L);
                String query2 = StringTable.get(-92478262573861L);
                db.execSQL(query2);
            } else {
                String query1 = StringTable.get(-93083852962597L);
                String query2 = StringTable.get(-93148277472037L);
            }
            cursor.close();
        }

        // Third probe block, following the same rule. When the probe finds rows, nothing is
        // executed.
        if (newVersion > oldVersion && newVersion >= 7) {
            String subscrOld = StringTable.get(-93328666098469L);
            Cursor cursor = db.rawQuery(subscrOld, null);

            if (cursor.getCount() == 0) {
                String  query5 = StringTable.get(-93633608776485L);
                String query1 = StringTable.get(-93698033285925L);
                String query2 = StringTable.get(-93835472239397L);
                db.execSQL(query2);
            } else {
                String query1 = StringTable.get(-94462537464613L);
                String query2 = StringTable.get(-94526961974053L);
            }
            cursor.close();
        }

        // Two statements run in order, only for files older than 7. For example, an upgrade from 6
        // to 9 runs these statements and the version 8 step, but skips the steps below version 5.
        if (newVersion > oldVersion && oldVersion < 7 && newVersion >= 7) {
            final String q13 = StringTable.get(-94685875764005L);
            db.execSQL(q13);

            final String q15 = StringTable.get(-95214156741413L);
            db.execSQL(q15);
        }

        // The last step. Any file older than 8 gets it, including one at version 7 that skipped
        // every earlier oldVersion-gated step.
        if (newVersion > oldVersion && oldVersion < 8 && newVersion >= 8) {
            final String q14 = StringTable.get(-95789682359077L);
            db.execSQL(q14);
        }
    }

    /**
     * Stores a notification keyed by its message id. A probe query decides whether one preparatory
     * statement runs first; then the row is inserted, or updated if the insert is ignored.
     */
    public void saveNotification(NotificationModel model) {
        SQLiteDatabase db = getWritableDatabase(StringTable.get(-96382387845925L));
        Cursor cursor = db.rawQuery(StringTable.get(-96429632486181L), null);
        // A probe with no rows triggers query2 before the insert, so whatever it sets up exists by
        // the time the row is written.
        if (cursor.getCount() == 0) {
            String NOTIFICATIONS_TABLE = StringTable.get(-96751755033381L);
            String query1 = StringTable.get(-96816179542821L);
            String query2 = StringTable.get(-97030927907621L);
            db.execSQL(query2);
        } else {
            String query1 = StringTable.get(-98306533194533L);
            String query2 = StringTable.get(-98370957703973L);
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(StringTable.get(-98607180905253L), model.getMessageID());
        values.put(StringTable.get(-98654425545509L), model.getFrom());
        values.put(StringTable.get(-98688785283877L), model.getTo());
        // Sent and received times are stored as decimal strings, so 1500 becomes "1500", while
        // expiry below is stored as a Long.
        values.put(StringTable.get(-98714555087653L), java.lang.Long.toString(model.getSentTime()));
        values.put(StringTable.get(-98757504760613L), java.lang.Long.toString(model.getReceivedTime()));
        values.put(StringTable.get(-98817634302757L), model.getMessageType());
        values.put(StringTable.get(-98873468877605L), model.getMessageCustomType());
        values.put(StringTable.get(-98959368223525L), model.getAndroidChannelID());
        values.put(StringTable.get(-99040972602149L), model.getLabel());
        values.put(StringTable.get(-99066742405925L), model.getNotificationBody());
        values.put(StringTable.get(-99144051817253L), model.getNotificationTitle());
        values.put(StringTable.get(-99225656195877L), model.getData());
        values.put(StringTable.get(-99247131032357L), java.lang.Long.valueOf(model.getExpiry()));
        // With CONFLICT_IGNORE, a conflicting row is not written and -1 comes back; the same value
        // also marks a failed insert.
        long success = db.insertWithOnConflict(StringTable.get(-99277195803429L), null, values , SQLiteDatabase.CONFLICT_IGNORE);
        // An ignored insert falls back to an update; only the update result counts as success
        if (success == -1) {

            String selection = StringTable.get(-99397454887717L);
            String table = StringTable.get(-99337325345573L);
            String query2 = StringTable.get(-99453289462565L);
            // The where clause is the message id column key followed by " = ?", bound to the
            // model's message id. Every value, including the id, is rewritten in place.
            success = db.update(table, values, StringTable.get(-98607180905253L) + " = ?",
                    new String[]{model.getMessageID()});
        } else {
            success = -1;
        }

        if (success != -1) {

            String v = StringTable.get(-99461879397157L);

            String  o = StringTable.get(-99526303906597L);

        }
    }

    /**
     * Inserts or updates one purchased module. There is no probe step here; the row is matched on
     * modID when the insert is ignored.
     */
    public void savePurchasedModule(PurchasedModule model) {

        SQLiteDatabase db = getWritableDatabase(StringTable.get(-103859925908261L));

        ContentValues values = new ContentValues();
        values.put(StringTable.get(-103907170548517L), model.getId());
        values.put(StringTable.get(-103920055450405L), model.getModID());
        values.put(StringTable.get(-103950120221477L), model.getModName());
        values.put(StringTable.get(-103988774927141L), model.getCreated_at());
        values.put(StringTable.get(-104036019567397L), model.getUpdated_at());
        values.put(StringTable.get(-104083264207653L), model.getUser_auth_id());
        values.put(StringTable.get(-104139098782501L), model.getStatus());
        values.put(StringTable.get(-104169163553573L), model.getRefName());

        long success = db.insertWithOnConflict(StringTable.get(-104207818259237L), null, values , SQLiteDatabase.CONFLICT_IGNORE);
        // An ignored insert falls back to an update; only the update result counts as success
        if (success == -1) {
            String MODULES_TABLE = StringTable.get(-104285127670565L);
            String selection = StringTable.get(-104362437081893L);
            String query2 = StringTable.get(-104401091787557L);
            // The where text is built by placing the integer modID between two StringTable
            // fragments, and no bound arguments are passed.
            success = db.update(MODULES_TABLE, values, selection+model.getModID()+query2,null);
        } else {
            success = -1;
        }

        if (success != -1) {

            String v = StringTable.get(-104409681722149L);

            String o = StringTable.get(-104474106231589L);
        }
    }

    /**
     * Same insert-or-update flow as savePurchasedModule for a RetrialModule, writing five fields
     * and matching on modID.
     */
    public void saveRetrialModule(RetrialModule model) {
        SQLiteDatabase db = getWritableDatabase(StringTable.get(-104542825708325L));

        ContentValues values = new ContentValues();
        values.put(StringTable.get(-104590070348581L), model.getId());
        values.put(StringTable.get(-104602955250469L), model.getModID());
        values.put(StringTable.get(-104633020021541L), model.getStartDate());
        values.put(StringTable.get(-104680264661797L), model.getTrials());
        values.put(StringTable.get(-104710329432869L), model.getCode());

        long success = db.insertWithOnConflict(StringTable.get(-104731804269349L), null, values , SQLiteDatabase.CONFLICT_IGNORE);
        // An ignored insert falls back to an update; only the update result counts as success
        if (success == -1) {
            String selection = StringTable.get(-104869243222821L);
            String table = StringTable.get(-104800523746085L);
            String query2 = StringTable.get(-104907897928485L);

            success = db.update(table, values, selection + model.getModID() + query2, null);
        } else {
            success = -1;
        }

        if (success != -1) {

            String q = StringTable.get(-104916487863077L);

            String t = StringTable.get(-104980912372517L);
        }
    }

    /**
     * Like saveNotification, it first probes and may run a preparatory statement, then inserts or
     * updates the trial module by modID.
     */
    public void saveTrialModule(TrialModule model) {
        SQLiteDatabase db = getWritableDatabase(StringTable.get(-101407499582245L));
        Cursor cursor = db.rawQuery(StringTable.get(-101454744222501L), null);
        if (cursor.getCount() == 0) {
            String query0 = StringTable.get(-101785456704293L);
            String query1 = StringTable.get(-101849881213733L);
            String query2 = StringTable.get(-102094694349605L);
            db.execSQL(query2);
        } else {
            String q = StringTable.get(-102700284738341L);
            String w = StringTable.get(-102764709247781L);
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(StringTable.get(-103030997220133L), model.getModID());
        values.put(StringTable.get(-103061061991205L), model.getModName());
        // String.matches must match the whole enabled string against the pattern for the stored
        // value to be 1; any other string gives 0. A null getEnabled() throws NullPointerException
        // here.
        values.put(StringTable.get(-103099716696869L), model.getEnabled().matches(StringTable.get(-103134076435237L)) ? 1 : 0);
        values.put(StringTable.get(-103155551271717L), model.getStartDate());
        values.put(StringTable.get(-103202795911973L), model.getEndDate());
        values.put(StringTable.get(-103241450617637L), model.getSubsType());
        values.put(StringTable.get(-103284400290597L), model.getAccStatus());
        values.put(StringTable.get(-103331644930853L), model.getCreated_at());
        values.put(StringTable.get(-103378889571109L), model.getUpdated_at());
        values.put(StringTable.get(-103426134211365L), model.getUser_auth_id());
        values.put(StringTable.get(-103481968786213L), model.getStatus());
        values.put(StringTable.get(-103512033557285L), model.getRefName());

        // The model's id is not among the values written, unlike the id the read methods take from
        // column 1.
        long useFound = db.insertWithOnConflict(StringTable.get(-103550688262949L), null, values , SQLiteDatabase.CONFLICT_IGNORE);

        // An ignored insert falls back to an update; only the update result counts as success
        if (useFound == -1) {
            String selection = StringTable.get(-103679537281829L);
            String table = StringTable.get(-103615112772389L);
            String query2 = StringTable.get(-103718191987493L);

            useFound = db.update(table, values, selection + model.getModID() + query2, null);
        } else {
            useFound = -1;
        }

        if (useFound != -1) {

            String q = StringTable.get(-103726781922085L);

            String w = StringTable.get(-103791206431525L);
        }
    }

    /**
     * Runs two fixed statements in order on the writable database and returns nothing.
     */
    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase(StringTable.get(-106698899290917L));

        db.execSQL(StringTable.get(-106746143931173L));
        db.execSQL(StringTable.get(-106913647655717L));
    }

    /**
     * Rewrites the row whose path equals pdf.path and returns the count of rows changed, which is
     * 0 when no stored row has that path.
     */
    public int updatePdfMetaData(pdfMetaData pdf) {

        SQLiteDatabase db = getWritableDatabase(StringTable.get(-110525715151653L));

        ContentValues values = new ContentValues();
        values.put(StringTable.get(-110572959791909L), pdf.name);
        values.put(StringTable.get(-110611614497573L), pdf.path);
        values.put(StringTable.get(-110650269203237L), pdf.kind);
        values.put(StringTable.get(-110671744039717L), pdf.pages);
        values.put(StringTable.get(-110714693712677L), pdf.date);
        // The where text from StringTable must contain one placeholder, bound below to pdf.path.
        // Path is also among the written values, so the matched row keeps the same path.
        String query2 = StringTable.get(-110817772927781L);

        return db.update(StringTable.get(-110766233320229L), values, query2,
                new String[]{pdf.path});

    }
}
