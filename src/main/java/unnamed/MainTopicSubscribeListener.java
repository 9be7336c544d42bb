package unnamed;

import android.util.Log;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs whether the subscription to a messaging topic went through. */
public class MainTopicSubscribeListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Log.d("Topics", "subscribed: " + task.isSuccessful());
    }
}
