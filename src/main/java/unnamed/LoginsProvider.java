/*
 * Abstract source of a logins map built from an Android Context.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class LoginsProvider {

    public abstract Map<String, String> getLogins(final Context context);
}
