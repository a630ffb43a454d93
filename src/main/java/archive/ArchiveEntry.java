package archive;

import filesystem.FilePath;

// One entry of a zip's central directory.
public final class ArchiveEntry {
  public final FilePath path;
  public final boolean isDirectory;
  // The offset of the entry's local header.
  public final long offset;

  public ArchiveEntry(FilePath path, boolean isDirectory, long offset) {
    this.path = path;
    this.isDirectory = isDirectory;
    this.offset = offset;
  }
}
