/*
 * Image-load callback that copies a source file byte for byte to a fixed destination and reports
 * the outcome in toasts. decodeFile does the copy and returns the destination on success or null
 * on failure. onResult shows the saved path when it gets a File and a failure message for anything
 * else. onStart2 shows a start message.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.SendBirdChatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyCallback implements SendBirdChatActivity.ImageLoadTask.ImageLoadCallback{

    public final File destination;
    public final Context context;

    public FileCopyCallback(Context context, File destination){
        this.context = context;
        this.destination = destination;
    }


    @Override
    public void onResult(Object result, SendBirdChatActivity.ImageLoadTask task) {
        if (result!=null && result instanceof File) {
            Toast.makeText(context,  StringDecoder.decode(-398675071040293L) + ((File)result).getAbsolutePath(), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(context, StringDecoder.decode(-398765265353509L), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object decodeFile(File encodedFile) {
        if (encodedFile==null) return null;
        try {
            // The mkdirs result is ignored; if the directory still cannot be made, opening the
            // output stream throws and the method returns null.
            final File dir = destination.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(encodedFile));
            BufferedOutputStream out = null;
            try {
                out =  new BufferedOutputStream(new FileOutputStream(destination));
                // Copies in chunks of 102400 bytes (0x19000).
                byte[] buf = new byte[0x19000];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                // The nested finally closes the output even when closing the input throws.
                try {
                    in.close();
                } finally {
                    if (out != null) out.close();
                }
            }
            return destination;
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    @Override
    public void onStart2() {
        Toast.makeText(context, StringDecoder.decode(-398597761628965L), Toast.LENGTH_SHORT).show();
    }
}
