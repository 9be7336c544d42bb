/*
 * Captures a `File`'s name, path and parent directory when the model is built. The date and size
 * fields get fixed decoded strings and are never read from the file.
 */
package in.alnovio.eyedpro.Models;

import java.io.File;

import unnamed.StringDecoder;

public class FileDataModel {
    public String name;
    public String date;
    public String size;
    public String filePath;
    public String parentPath;

    public FileDataModel(File file) {
        this.name = file.getName();
        this.date = StringDecoder.decode(-559813654051621L);
        this.size = StringDecoder.decode(-559817949018917L);
        this.filePath = file.getPath();
        // `File.getParent` returns null when the path has no parent component, so `parentPath` may
        // be null.
        this.parentPath = file.getParent();
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getSize() {
        return size;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }
}
