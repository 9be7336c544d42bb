package unnamed;

import android.util.Log;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs whether leaving the topic of an owned market item went through. */
public class AdvancedOcrUnsubscribeListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Log.d("Topics", "unsubscribed: " + task.isSuccessful());
    }
}
