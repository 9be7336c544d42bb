/*
 * Logs the whitelisted response headers of a Firestore stream when debug logging is enabled. run
 * collects the header names from the CallMetadata, keeps those whose lowercase form is in
 * Datastore.WHITE_LISTED_HEADERS, and reads each value with the string marshaller. The message
 * uses the outer stream's simple class name and its identity hash in hex.
 */
package unnamed;

import com.google.firebase.firestore.remote.AbstractStream;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.firestore.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class HeaderLoggingRunnable implements Runnable {
    public final CallMetadata headers;
    public final AbstractStream.StreamObserver observer;

    public HeaderLoggingRunnable(AbstractStream.StreamObserver observer, CallMetadata callMetadata) {
        this.observer = observer;
        this.headers = callMetadata;
    }

    @Override
    public final void run() {
        AbstractStream.StreamObserver observer = this.observer;
        CallMetadata callMetadata = this.headers;
        // Header collection is skipped entirely unless debug logging is on.
        if (Logger.isDebugEnabled()) {
            Map<String, String> headersForLogging = getHeadersForLogging(callMetadata);
            // Nothing is logged when no header passes the whitelist.
            if (!headersForLogging.isEmpty()) {
                Logger.debug(observer.this$0.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(observer.this$0)), headersForLogging);
            }
        }
    }

    // Collects the whitelisted headers and their values.
    private static Map<String, String> getHeadersForLogging(CallMetadata callMetadata) {
        Set iterable;
        HashMap hashMap = new HashMap();
        if (callMetadata.isEmpty()) {
            iterable = Collections.emptySet();
        } else {
            // A set is used, so a name that appears several times is read only once.
            final HashSet hashSet = new HashSet(callMetadata.size);
            for (int i = 0; i < callMetadata.size; i++) {
                // The String(byte[], int) constructor maps each byte to one char with a zero high
                // byte.
                hashSet.add(new String(callMetadata.nameAt(i), 0));
            }
            iterable = Collections.unmodifiableSet(hashSet);
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Locale.ENGLISH keeps lowercasing the same on every device; the map key keeps the
            // header's original case.
            if (Datastore.WHITE_LISTED_HEADERS.contains(str.toLowerCase(Locale.ENGLISH))) {
                hashMap.put(str, (String) callMetadata.get(CallMetadata.HeaderKey.create(str, CallMetadata.STRING_MARSHALLER)));
            }
        }
        return hashMap;
    }
}
