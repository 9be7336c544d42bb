package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

/** Turns a callable function's result into its text. */
public class ResultContinuation implements Continuation<HttpsCallableResult, String> {
    public final FirebaseFunctionsHolder client;

    public ResultContinuation(FirebaseFunctionsHolder client) {
        this.client = client;
    }

    @Override
    public String then(Task<HttpsCallableResult> task) throws Exception {
        return (String) task.getResult().getData();
    }
}
