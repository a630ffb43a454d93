package filesystem;

import java.util.LinkedHashMap;

// The files of a zip, indexed by their paths, read through the file system that holds the zip.
public final class ArchiveFileSystem {
  public final FilePath zipPath;
  public final FileAccess fileSystem;
  public final LinkedHashMap entries;

  public ArchiveFileSystem(FilePath zipPath, FileAccess fileSystem, LinkedHashMap entries) {
    this.zipPath = zipPath;
    this.fileSystem = fileSystem;
    this.entries = entries;
  }
}
