package archive;

import filesystem.FilePath;

public final class ArchivePaths {
  // The root of an archive's own paths.
  public static final FilePath ROOT = new FilePath("/");
}
