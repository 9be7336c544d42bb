/*
 * Lists the files in the app's private files directory whose names contain a fixed marker string,
 * and opens a chosen one as text. onCreate filters the directory listing twice: first by name, to
 * decide whether anything exists, then as File objects, to build the models the list adapter
 * shows. When nothing matches, a custom toast is shown and the activity finishes. openOcrFile
 * reads a file line by line through a decoding helper and passes the text, a name derived from the
 * path and a saved flag to OcrOutputActivity4.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Models.FileDataModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.DialogUtils;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.FileListAdapter;

public class SavedOCRTextFilesActivity extends AppCompatActivity {

    public String[] fileNames;
    public FileListAdapter adapter;
    /**
     * Filled in onCreate and only checked for emptiness; the list itself is built from fileModels.
     */
    public ArrayList<String> ocrFileNames=new ArrayList<>();
    public ArrayList<FileDataModel> fileModels=new ArrayList<>();

    /**
     * fname must be a path with at least two segments between separators, because the
     * second-to-last segment is read below.
     */
    public void openOcrFile(String fname) throws IOException {
        ProgressDialog prog = new ProgressDialog(SavedOCRTextFilesActivity.this);
        prog.setMessage(getResources().getString(R.string.event_loading_text));
        prog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        prog.setIndeterminate(true);
        prog.show();


        // The reader uses the platform default charset, and each line arrives without its line
        // terminator.
        FileInputStream fis = new FileInputStream(new File(fname));
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // Each line is appended through the decoding helper with the same fixed key.
                CommonUtils.appendDecoded(sb, line, -216508328147749L);
            }
        } finally {
            // The finally block closes the reader even if reading or decoding throws partway
            // through.
            bufferedReader.close();
        }
        Intent ocrintent=new Intent(SavedOCRTextFilesActivity.this,OcrOutputActivity4.class);
        Bundle b=new Bundle();
        String nameKey=OcrOutputActivity4.KEY_FILE_NAME;
        // The name is taken from the second-to-last path segment, up to the separator
        String[] pathParts=fname.split(Pattern.quote(StringDecoder.decode(-216658652003109L)));
        // Unlike the path split above, this separator is not quoted, so it is treated as a regex.
        // The segment before the last is split again and its first piece becomes the name; for
        // parts [..., "x", "y"], "x" is split.
        String[] nameParts=pathParts[pathParts.length-2].split(StringDecoder.decode(-216667241937701L));
        StringDecoder.decode(-216675831872293L);
        pathParts.toString();
        b.putString(nameKey,nameParts[0]);
        b.putString(OcrOutputActivity4.KEY_TEXT,sb.toString());
        // The saved flag marks the text as loaded from a stored file.
        b.putBoolean(OcrOutputActivity4.KEY_SAVED,true);
        ocrintent.putExtras(b);
        DialogUtils.dismiss(prog);
        startActivity(ocrintent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_ocrtext_files);

        File saved_ocrs=getApplicationContext().getFilesDir();
        // list() returns bare names rather than paths, so only name matching happens here.
        fileNames=saved_ocrs.list();

        for (int i = 0; i < fileNames.length; i++) {
            if(fileNames[i].contains(StringDecoder.decode(-216473968409381L))) {
                ocrFileNames.add(fileNames[i]);
            }
        }

        // With no match, a toast is shown instead of the list and the activity closes itself.
        if(ocrFileNames.size()==0){
            View layout = getLayoutInflater().inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText(getResources().getString(R.string.event_no_ocr_saved_files));

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            finish();
        }else{
            // Files are listed again as File objects, and only names containing the same marker
            // become list entries.
            File[] listFiles=saved_ocrs.listFiles();
            for (File f:listFiles) {
                if(f.getName().contains(StringDecoder.decode(-216473968409381L))) {
                    fileModels.add(new FileDataModel(f));
                }
            }
            // The adapter gets the activity as well as the application context.
            adapter=new FileListAdapter(fileModels,getApplicationContext(),SavedOCRTextFilesActivity.this);
            ((ListView) findViewById(R.id.file_listview)).setAdapter(adapter);
        }
    }
}
