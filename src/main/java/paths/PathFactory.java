/*
 * Makes a FilePath from a File's path text, unchanged.
 */
package paths;

import filesystem.FilePath;

import java.io.File;

public final class PathFactory {

  public static FilePath fromFile(File file) {
    return new FilePath(file.getPath());
  }
}
