/*
 * Declares a volatile static instance slot that starts null; the constructor ignores its context.
 */
package unnamed;

import android.content.Context;

public class SingletonInstance {

    public static volatile SingletonInstance instance;

    static {
        StringDecoder.decode(-354424022989605L);
        instance = null;
    }

    public SingletonInstance(Context context) {}
}
