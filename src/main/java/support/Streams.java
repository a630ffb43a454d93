package support;

import filesystem.ByteReader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class Streams {

  public static ByteReader buffer(InputStream source) {
    return new ByteReader(source);
  }

  // Closes; a failure in close is added to cause as suppressed, or thrown when there is no cause.
  public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
    if (cause == null) {
      closeable.close();
      return;
    }
    try {
      closeable.close();
    } catch (Throwable closeFailure) {
      cause.addSuppressed(closeFailure);
    }
  }
}
