package filesystem;

import java.io.IOException;

// A file system that files are opened on.
public abstract class FileAccess {
  public abstract OpenFile openReadOnly(FilePath path) throws IOException;
}
