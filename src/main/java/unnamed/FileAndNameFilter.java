/*
 * Combines FileFilter and FilenameFilter, so one object can filter either by File or by directory
 * and name.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public abstract interface FileAndNameFilter extends FileFilter, FilenameFilter {  @Override public abstract boolean accept(File file);
  @Override public abstract boolean accept(File file, String filename); }
