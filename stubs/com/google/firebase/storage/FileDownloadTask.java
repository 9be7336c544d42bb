package com.google.firebase.storage;

/** Stand-in for Firebase Storage's download task: only its snapshot type is used. */
public class FileDownloadTask {
    public static class TaskSnapshot {
        private final long totalByteCount;

        TaskSnapshot(long totalByteCount) {
            this.totalByteCount = totalByteCount;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
