/*
 * Keeps a size-bounded disk cache in one directory, where each key is stored as numbered part
 * files such as key.0 and key.1. An EntryLruCache holds one FileEntry per file name and deletes
 * the file when an entry is dropped without a replacement outside a rebuild. rebuild loads the
 * existing files oldest first, openStreams opens every part of a key, and evictAll drops a key
 * from both the map and the disk. The static hash turns any objects into a hex digest.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

public class FileCache {
    public static String algorithm = "MD5";
    public static MessageDigest digest;

    static {
        try {
            FileCache.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            MessageDigest newMessageDigest = null;
            if ("MD5".equals(FileCache.algorithm)) {
                Provider[] localProviders = Security.getProviders();
                search:
                for (Provider localProvider : localProviders) {
                    Iterator<Provider.Service> localIterator2 = localProvider.getServices().iterator();
                    while (localIterator2.hasNext()) {
                        // algorithm is overwritten with each name tried, so afterwards it names
                        // the chosen digest; names that are not digest algorithms make getInstance
                        // throw and are skipped.
                        FileCache.algorithm = localIterator2.next().getAlgorithm();
                        try {
                            newMessageDigest = MessageDigest.getInstance(FileCache.algorithm);
                            if (newMessageDigest != null)
                                break search;
                        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
                            newMessageDigest = null;
                        }
                    }
                }
            }
            digest = newMessageDigest;
            // Still nothing?  That's a problem.
            if (FileCache.digest == null) {
                throw new RuntimeException(noSuchAlgorithmException);
            }
        }
        try {
            // Use a private copy if the digest can be cloned.
            FileCache.digest = (MessageDigest) FileCache.digest.clone();
        } catch (CloneNotSupportedException unhandled) {
            // Already assigned the implementation.. just use it.
        }
    }

    /**
     * Synchronized because every call resets and feeds the one static digest. Each argument's
     * toString bytes, in the platform charset, are fed in order with no separator, so hash("ab",
     * "c") equals hash("a", "bc"), and a null argument throws NullPointerException.
     */
    public static synchronized String hash(Object... arrayOfObject) {
        digest.reset();
        Object[] arrayOfString = arrayOfObject;
        int j = arrayOfString.length;
        for (int i = 0; i < j; i++) {
            Object str = arrayOfString[i];
            digest.update(str.toString().getBytes());
        }

        byte[] messageDigest = digest.digest();
        BigInteger number = new BigInteger(1, messageDigest);
        // Signum 1 reads the digest as unsigned, and toString(16) drops leading zeros, so a digest
        // whose first byte is 0x0f gives a string beginning with "f" that is shorter than two
        // characters per byte.
        String str = number.toString(16);
        return str;
    }

    /**
     * True only while rebuild runs; onEntryRemoved checks it so that files stay on disk during
     * reloading.
     */
    public boolean rebuilding;
    public File directory;
    public boolean asyncInit;
    public long maxSize;
    public FileCache.EntryLruCache lruCache;
    public Random random = new Random();
    public long minEntrySize = 4096L;
    /**
     * Orders files from oldest to newest by last-modified time.
     */
    public Comparator<File> lastModifiedOrder = new Comparator<File>() {
        public int compare(File paramAnonymousFile1, File paramAnonymousFile2) {
            long i = paramAnonymousFile1.lastModified();
            long j = paramAnonymousFile2.lastModified();
            int k;
            if (i < j) {
                k = -1;
            } else {
                if (i > j) {
                    k = 1;
                } else {
                    k = 0;
                }
            }
            return k;
        }
    };

    public FileCache(File paramFile, long paramLong, boolean paramBoolean) {
        this.directory = paramFile;
        this.maxSize = paramLong;
        this.asyncInit = paramBoolean;
        // Created after maxSize is set, because the EntryLruCache constructor reads
        // FileCache.this.maxSize.
        this.lruCache = new FileCache.EntryLruCache();
        paramFile.mkdirs();
        // With asyncInit a CacheRebuildThread is started for this cache and the constructor
        // returns at once; otherwise rebuild finishes first.
        if (this.asyncInit) {
            new CacheRebuildThread(this).start();
        } else {
            this.rebuild();
        }
    }

    /**
     * Opens parts 0 to paramInt-1 of the key, and the caller must close them. On any IOException,
     * such as a missing part, the streams opened so far are closed, every part of the key is
     * evicted, and the exception is rethrown.
     */
    public FileInputStream[] openStreams(String paramString, int paramInt) throws IOException {
        FileInputStream[] streams = new FileInputStream[paramInt];
        int i = 0;
        try {
            while (i < paramInt) {
                File cacheFile = this.fileFor(paramString, i);
                this.lruCache.get(cacheFile.getName());
                // A fresh modification time makes a later rebuild, which sorts oldest first,
                // insert this file among the last.
                cacheFile.setLastModified(System.currentTimeMillis());
                streams[i] = new FileInputStream(cacheFile);
                i++;
            }
        } catch (IOException e) {
            for (int j = 0; j < paramInt; j++) {
                DialogUtils.closeQuietly(streams[j]);
            }
            this.evictAll(paramString);
            throw e;
        }
        return streams;
    }

    public File fileFor(String paramString, int paramInt) {
        File localFile = new File(this.directory, this.indexedName(paramString, paramInt));
        return localFile;
    }

    /**
     * Example: key "img" with index 2 gives "img.2", which is both the file name and the LRU key.
     */
    public String indexedName(String targetKey, int i) {
        String set = targetKey + "." + i;
        return set;
    }

    public void rebuild() {
        this.rebuilding = true;
        try {
            File[] fileArray = this.directory.listFiles();
            // listFiles gives null for a missing or unreadable directory; the cache then stays
            // empty and finally still clears rebuilding.
            if (fileArray == null) {
                return;
            }
            ArrayList files = new ArrayList();
            Collections.addAll(files, fileArray);
            Collections.sort(files, this.lastModifiedOrder);
            Iterator fileInterator = files.iterator();
            while (fileInterator.hasNext()) {
                File theFile = (File) fileInterator.next();
                String theName = theFile.getName();
                FileCache.FileEntry newFileEntry = new FileCache.FileEntry(theFile);
                this.lruCache.put(theName, newFileEntry);

                this.lruCache.get(theName);
            }
        } finally {
            this.rebuilding = false;
        }
    }

    /**
     * Works in two passes. First it removes key.0, key.1 and onward from the map until an index is
     * absent, subtracting each entry's size and calling onEntryRemoved, which deletes the file.
     * Then it deletes key.0 and onward on disk until a file is missing. Example: with two parts
     * cached, the map pass stops at index 2 and the disk pass restarts at 0.
     */
    public void evictAll(String paramString) {
        int i = 0;
        while (true) {
            EntryLruCache entryLruCache = this.lruCache;
            String str = this.indexedName(paramString, i);
            Objects.requireNonNull(entryLruCache);
            Objects.requireNonNull(str,"key == null");
            Object previous;
            synchronized (entryLruCache) {
                previous = entryLruCache.map.remove(str);
                if (previous != null) {
                    entryLruCache.size -= entryLruCache.safeSizeOf(str,previous);
                }
            }
            if (previous != null) {
                entryLruCache.onEntryRemoved(false,str,previous,null);
            }
            if (previous != null) {
                i++;
            } else {
                int i2 = 0;
                while (true) {
                    File localFile = this.fileFor(paramString, i2);
                    if (!localFile.exists()) {
                        return;
                    }
                    localFile.delete();
                    i2++;
                }
            }
        }
    }

    public class EntryLruCache extends BoundedCache {
        public EntryLruCache() {
            super(FileCache.this.maxSize);
        }

        @Override
        public long sizeOf(Object obj, Object obj2) {
            FileCache.FileEntry entry = (FileCache.FileEntry) obj2;
            return Math.max(FileCache.this.minEntrySize, entry.length);
        }

        @Override
        public void onEntryRemoved(boolean paramBoolean, Object key, Object oldValue, Object newValue) {
            File cacheFile;
            FileCache.FileEntry newEntry = (FileCache.FileEntry) newValue;
            FileCache.FileEntry oldEntry = (FileCache.FileEntry) oldValue;
            String keyString = (String) key;
            if (newEntry == null && !FileCache.this.rebuilding) {
                cacheFile = new File(FileCache.this.directory, keyString);
                cacheFile.delete();
            }
        }
    }

    public class FileEntry {
        public final long length;

        public FileEntry(File file) {
            this.length = file.length();
        }
    }
}
