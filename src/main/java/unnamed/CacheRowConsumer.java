/*
 * Processes cursor rows from the SQLite remote document cache, one row per accept call. Each row
 * whose decoded path has exactly pathSegmentCount segments has its blob copied out and passed to
 * cache.c together with the query and the shared results array. That work runs on the background
 * queue, except for the last row, which runs directly.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.local.EncodedPath;
import com.google.firebase.firestore.local.SQLiteRemoteDocumentCache;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.firestore.util.Consumer;
import com.google.firebase.firestore.util.Executors;

import java.util.concurrent.Executor;

public final class CacheRowConsumer implements Consumer {
    public final SQLiteRemoteDocumentCache cache;
    public final int pathSegmentCount;
    public final BackgroundQueue executor;
    public final Query query;
    public final ImmutableSortedMap[] results;

    public CacheRowConsumer(SQLiteRemoteDocumentCache cache, int pathSegmentCount, BackgroundQueue executor, Query query, ImmutableSortedMap[] results) {
        this.cache = cache;
        this.pathSegmentCount = pathSegmentCount;
        this.executor = executor;
        this.query = query;
        this.results = results;
    }

    @Override
    public final void accept(Object obj) {
        final SQLiteRemoteDocumentCache cache = this.cache;
        int pathSegmentCount = this.pathSegmentCount;
        Executor executor = this.executor;
        final Query query = this.query;
        final ImmutableSortedMap[] results = this.results;
        // Column 0 holds the encoded document path and column 1 holds the document bytes.
        Cursor cursor = (Cursor) obj;
        // Rows whose decoded path length differs from pathSegmentCount are skipped.
        if (EncodedPath.decodeResourcePath(cursor.getString(0)).length() == pathSegmentCount) {
            // The blob is read now, on this thread, because the cursor moves on before the queued
            // task runs.
            final byte[] blob = cursor.getBlob(1);
            // The last row is processed on the calling thread.
            (cursor.isLast() ? Executors.DIRECT_EXECUTOR : executor).execute(new Runnable() {
                @Override
                public final void run() {
                    // Each task writes into the same results array that every other row's task
                    // uses.
                    cache.c(blob, query, results);
                }
            });
        }
    }
}
