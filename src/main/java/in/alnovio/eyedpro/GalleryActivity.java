/*
 * Lets the user browse device images from MediaStore, first as a grid of every image with a count
 * for its folder and then as the images of one folder. onResume either requests the two
 * permissions in the array or starts LoadImagesTask. That task merges rows from the external and
 * internal image stores, runs a second query per row to count images in the same folder, formats
 * the date, sorts, and swaps the result into imageList on the main thread. When folderPath is set,
 * LoadFolderImagesTask queries only that folder, and a back press then returns to the full list
 * instead of leaving the screen.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import unnamed.ActivityHelper;
import unnamed.AlbumAdapter;
import unnamed.CommonUtils;
import unnamed.FolderImageClickListener;
import unnamed.ImageClickListener;
import unnamed.ImageGridAdapter;
import unnamed.ImageSortComparator;
import unnamed.ImageUtils;
import unnamed.StringDecoder;

public class GalleryActivity extends AppCompatActivity {
    /** The result extra holding the picked picture's path. */
    public static final String EXTRA_PATH = StringDecoder.decode(-889198990949157L);


    /**
     * The adapters receive this list, and both tasks refill it rather than replacing it.
     */
    public ArrayList<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
    public GridView galleryGridView;
    public LoadImagesTask imageLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        galleryGridView = findViewById(R.id.galleryGridView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts the screen width to dp by dividing the pixel width by densityDpi/160. For
        // example 540 px at 320 dpi gives 270 dp, which is under 360, so each column becomes
        // (270−17)/2 = 126.5 dp, that is 253 px. A 720 px screen at 320 dpi gives exactly 360 dp
        // and keeps the layout's own width.
        float screenWidth = displayMetrics.widthPixels / (getApplicationContext().getResources()
                .getDisplayMetrics().densityDpi / 160f);
        if (screenWidth < 360) {
            Float density = getApplicationContext().getResources()
                    .getDisplayMetrics().densityDpi / 160f;
            Float value = (screenWidth- 17) / 2f;
            float valueInPixel = value * density;
            galleryGridView.setColumnWidth(Math.round(valueInPixel));
        }
        String[] permissions = {
                StringDecoder.decode(-548835717643045L),
                StringDecoder.decode(-549016106269477L)};
        // Request code 1 is the one onRequestPermissionsResult checks; loading is left to onResume
        // or to the permission result.
        if (!ImageUtils.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        ActivityHelper.prepare(1301, this);
    }

    @Override
    public void onBackPressed() {
        // Inside a folder, back reloads the full grid and clears folderPath, so the next back
        // press leaves the activity.
        if (folderPath != null) {
            imageLoadTask = new LoadImagesTask();
            imageLoadTask.execute();
            folderPath = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] permissions = {
                StringDecoder.decode(-549192199928613L),
                StringDecoder.decode(-549372588555045L)};
        // The grid is reloaded on every resume once both permissions are held, so images added
        // while the app was away appear.
        if (!ImageUtils.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            imageLoadTask = new LoadImagesTask();
            imageLoadTask.execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        /**
         * Rows are gathered here off the main thread and copied into imageList only in
         * onPostExecute, so the list the adapter reads changes only on the UI thread.
         */
        private final ArrayList<HashMap<String, String>> loadedImages = new ArrayList<HashMap<String, String>>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String doInBackground(String... arg0) {
            String xml = StringDecoder.decode(-473635135257381L);

            String path;
            String folder;

            Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            String[] projection = {StringDecoder.decode(-473639430224677L), StringDecoder.decode(-473665200028453L), StringDecoder.decode(-473751099374373L)};
            Cursor cursorExternal = getContentResolver().query(uriExternal, projection, StringDecoder.decode(-473811228916517L), null, null);
            Cursor cursorInternal = getContentResolver().query(uriInternal, projection, StringDecoder.decode(-473888538327845L), null, null);
            // MergeCursor walks all external rows first and then the internal ones, as one
            // sequence.
            Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});

            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-473965847739173L)));
                folder = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-473991617542949L)));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-474077516888869L)));


                Uri folderUriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri folderUriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

                String[] folderProjection = {StringDecoder.decode(-374498700131109L), StringDecoder.decode(-374524469934885L), StringDecoder.decode(-374610369280805L)};

                // For each image both stores are queried again for that image's folder, so the
                // number of queries grows with the number of images. The count string is the
                // merged row count plus a StringDecoder suffix.
                Cursor folderCursorExternal = getApplicationContext().getContentResolver().query(folderUriExternal, folderProjection, StringDecoder.decode(-374670498822949L) + folder + StringDecoder.decode(-374773578038053L), null, null);
                Cursor folderCursorInternal = getApplicationContext().getContentResolver().query(folderUriInternal, folderProjection, StringDecoder.decode(-374782167972645L) + folder + StringDecoder.decode(-374885247187749L), null, null);
                Cursor folderCursor = new MergeCursor(new Cursor[]{folderCursorExternal, folderCursorInternal});
                String count = folderCursor.getCount() + StringDecoder.decode(-374893837122341L);
                folderCursor.close();

                String formattedDate;
                try {
                    // The date column is parsed as epoch milliseconds. A non-numeric or null value
                    // throws NumberFormatException, which is logged to Crashlytics and replaced by
                    // a fixed fallback string, so one bad row does not stop the scan.
                    long timestamp = Long.parseLong(date);
                    Date takenDate = new Date(timestamp);
                    formattedDate = new SimpleDateFormat(StringDecoder.decode(-374928196860709L)).format(takenDate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    StringDecoder.decode(-374979736468261L);
                    StringDecoder.decode(-375039866010405L);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    formattedDate = StringDecoder.decode(-375095700585253L);
                }

                loadedImages.add(ImageUtils.createImageItem(folder, path, date, formattedDate, count));

            }
            cursor.close();
            Collections.sort(loadedImages, new ImageSortComparator(StringDecoder.decode(-474137646431013L), StringDecoder.decode(-474180596103973L)));
            return xml;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onPostExecute(String xml) {
            // A new ImageGridAdapter is built on each load, and the click listener receives the
            // task.
            imageList.clear();
            imageList.addAll(loadedImages);
            ImageGridAdapter adapter = new ImageGridAdapter(GalleryActivity.this, imageList);
            galleryGridView.setAdapter(adapter);
            galleryGridView.setOnItemClickListener(new ImageClickListener(this));
        }
    }

    public String folderPath = null;

    @SuppressLint("StaticFieldLeak")
    public class LoadFolderImagesTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing here runs on the main thread before the background query refills the list.
            imageList.clear();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String doInBackground(String... arg0) {
            String xml = StringDecoder.decode(-295119114566437L);

            String path;
            String folder;

            Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            String[] projection = {StringDecoder.decode(-295123409533733L), StringDecoder.decode(-295149179337509L), StringDecoder.decode(-295235078683429L)};
            Cursor cursorExternal = getContentResolver().query(uriExternal, projection,
                    CommonUtils.appendAndDecode(new StringBuilder().append(StringDecoder.decode(-295295208225573L)), folderPath, -295398287440677L), null, null);
            Cursor cursorInternal = getContentResolver().query(uriInternal, projection,
                    CommonUtils.appendAndDecode(new StringBuilder().append(StringDecoder.decode(-295406877375269L)), folderPath, -295509956590373L), null, null);
            Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});

            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-295518546524965L)));
                folder = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-295544316328741L)));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(-295630215674661L)));
                File file = new File(path);
                // The shown date is the file's modification time, not the MediaStore column.
                // File.lastModified returns 0 for a missing file, which shows the epoch, and the
                // count is null because the album view has no per-folder count.
                Date lastModDate = new Date(file.lastModified());
                imageList.add(ImageUtils.createImageItem(folder, path, date, lastModDate.toString(), null));
            }
            cursor.close();
            Collections.sort(imageList, new ImageSortComparator(StringDecoder.decode(-295690345216805L), StringDecoder.decode(-295733294889765L)));
            return xml;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onPostExecute(String xml) {
            // Folder contents use AlbumAdapter and FolderImageClickListener in place of the grid
            // adapter and listener used for the full list.
            AlbumAdapter adapter = new AlbumAdapter(GalleryActivity.this, imageList);
            galleryGridView.setAdapter(adapter);
            galleryGridView.setOnItemClickListener(new FolderImageClickListener(this));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first grant is checked; if it was granted the full grid loads, otherwise a
            // long toast with message_perm_grant is shown.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageLoadTask = new LoadImagesTask();
                imageLoadTask.execute();
            } else {
                Toast.makeText(GalleryActivity.this, R.string.message_perm_grant, Toast.LENGTH_LONG).show();
            }
        }
    }

}
