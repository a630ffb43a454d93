/*
 * Opens local disk paths through FileChannel.open, which with no options opens for reading only;
 * SYSTEM is the shared instance.
 */
package filesystem;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;

// The local disk.
public final class LocalFiles extends FileAccess {
  public static final LocalFiles SYSTEM = new LocalFiles();

  @Override
  public OpenFile openReadOnly(FilePath path) throws IOException {
    return new OpenFile(FileChannel.open(Paths.get(path.path)));
  }
}
