/*
 * Builds a String-keyed InputStream loader on a Uri-keyed one: the nested factory asks da for the
 * Uri-to-InputStream loader and wraps it in bb.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class bb extends qa<InputStream> implements ma {
public bb(ma < Uri, InputStream > uriLoader) {
    super(uriLoader);
}

public static class a implements na < String, InputStream > {
    @Override
    public ma < String, InputStream > b(Context context, da factories) {
        return new bb(factories.a(Uri.class, InputStream.class));
    }

    /**
     * Intentionally empty; there is nothing to release.
     */
    @Override
    public void a() {}
}
}
