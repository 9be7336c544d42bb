package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for a Firebase Storage reference: a file in the local bucket folder. */
public class StorageReference {
    public final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /** Copies the stored object to the given file. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        try {
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot(destination.length()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
