/*
 * Builds a list of the images kept in one folder under the public Pictures directory and shows it
 * in a ListView through GalleryAdapter. onCreate lists the folder and works out a size label and
 * modified date for each entry. It keeps only names that contain one of two substrings, numbers
 * the kept entries and sorts them with MediaComparator. If the folder is missing or empty, a
 * custom toast is shown instead and no adapter is set. The TextToSpeech engine created in onCreate
 * is released in onDestroy.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Models.MediaDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import unnamed.CommonUtils;
import unnamed.GalleryAdapter;
import unnamed.MediaComparator;
import unnamed.StringDecoder;

public class SelfieGalleryActivity extends AppCompatActivity {
    public static final int START_INDEX = 0;
    public Button backButton;
    public String[] fileNames;
    public GalleryAdapter galleryAdapter;
    public ArrayList<String> firstMatchNames = new ArrayList<>();
    public ArrayList<String> secondMatchNames = new ArrayList<>();
    public String galleryTag = StringDecoder.decode(-790552182094629L);
    public ArrayList<MediaDataModel> mediaItems = new ArrayList<>();
    private TextToSpeech textToSpeech;

    /**
     * Sums byte lengths recursively: a plain file returns its own length, and a directory adds up
     * each child. For example, a folder holding files of 1000 and 2000 bytes plus a subfolder with
     * one 500-byte file gives 3500.
     */
    public static long directorySize(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file != null) {
                    if (file.isDirectory()) {
                        size += directorySize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        } else {
            size += dir.length();
        }
        return size;
    }

    public void showToast(String message) {
        // Inflates the app's own toast layout and puts the message into its text view, so the
        // toast uses that layout instead of the default toast view.
        View layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ((TextView) layout.findViewById(R.id.text)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_gallery);

        // Replaces the process-wide VM policy with one built from an empty builder, so no
        // VM-policy checks stay active for the app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        App globalContext = (App) getApplicationContext();
        App.instance.getDeviceId(this);
        // The engine is created without an init listener, so nothing here waits for it to become
        // ready.
        textToSpeech = new TextToSpeech(getApplicationContext(), null, StringDecoder.decode(-791157772483365L));
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + StringDecoder.decode(-790655261309733L);
        File directory = new File(path);
        // list() returns null when the path is not a readable directory, and an empty array when
        // the folder has no entries; both cases are handled below.
        fileNames = directory.list();
        if (null == fileNames) {
            showToast(getResources().getString(R.string.event_no_ocr_saved_files));
            return;
        } else if (fileNames.length == 0) {
            showToast(getResources().getString(R.string.event_no_ocr_saved_files));
            return;
        }
        // Running number for the kept entries only; names that match neither substring do not
        // advance it.
        int k = 1;
        // Walks the names from last to first, so the running number follows reverse listing order,
        // before the sort below reorders the items.
        for (int i = fileNames.length - 1; i >= 0; i--) {
            String fileName = fileNames[i];
            File sizeCheck = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + StringDecoder.decode(-790681031113509L) + fileName);
            String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + StringDecoder.decode(-790711095884581L) + fileName;
            long length = directorySize(sizeCheck);
            // Integer division in two steps: 5,242,880 bytes gives size_k 5120, which reaches 1024
            // and is shown as 5 plus a suffix; 512,000 bytes gives 500, which is shown in the
            // kilobyte form.
            long size_k = length / 1024;
            String file_size;
            if (size_k >= 1024) {
                file_size = size_k / 1024 + StringDecoder.decode(-790741160655653L);
            } else {
                file_size = CommonUtils.appendLongString(-790758340524837L, new StringBuilder().append(size_k));
            }
            String caption = StringDecoder.decode(-790775520394021L);
            String file_name = StringDecoder.decode(-790822765034277L);
            // Uses the entry's last-modified time, formatted with Date.toString() in the default
            // locale and time zone.
            String date_time = new Date(sizeCheck.lastModified()).toString();
            String user_id = StringDecoder.decode(-790882894576421L);

            // Only the first matching substring is used for each name, so a name containing both
            // becomes one item of the first kind.
            if (fileName.contains(StringDecoder.decode(-790985973791525L))) {
                mediaItems.add(new MediaDataModel(StringDecoder.decode(-791003153660709L) + k + StringDecoder.decode(-791028923464485L) + fileName, file_size, date_time, imgPath, StringDecoder.decode(-791037513399077L)));
                k++;
            } else if (fileName.contains(StringDecoder.decode(-791054693268261L))) {
                mediaItems.add(new MediaDataModel(StringDecoder.decode(-791071873137445L) + k + StringDecoder.decode(-791097642941221L) + fileName, file_size, date_time, imgPath, StringDecoder.decode(-791106232875813L)));
                k++;
            }
        }
        MediaComparator comparator = new MediaComparator(this);
        // Sorting runs only when there is at least one item.
        if (mediaItems.size() > START_INDEX) {
            Collections.sort(mediaItems, comparator);
        }

        // Also files the raw names into two lists by the same two substrings. Unlike the item
        // list, a name containing both goes into both lists.
        for (int i = 0; i < fileNames.length; i++) {
            if (fileNames[i].contains(StringDecoder.decode(-791123412744997L))) {
                firstMatchNames.add(fileNames[i]);
            }
            if (fileNames[i].contains(StringDecoder.decode(-791140592614181L))) {
                secondMatchNames.add(fileNames[i]);
            }
        }
        // The adapter gets both the application context and this activity.
        galleryAdapter = new GalleryAdapter(mediaItems, getApplicationContext(), this);
        ((ListView) findViewById(R.id.file_listview)).setAdapter(galleryAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine; the null check covers any exit before the engine was
        // assigned.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
