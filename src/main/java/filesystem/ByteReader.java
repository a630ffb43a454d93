/*
 * Buffers a stream and reads zip-style little-endian fields from it. It reads them big-endian
 * through DataInputStream and then reverses the bytes.
 */
package filesystem;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// Reads little-endian numbers and text from a source, with EOFException when the bytes run out.
public final class ByteReader implements Closeable {
  private final DataInputStream input;

  public ByteReader(InputStream source) {
    this.input = new DataInputStream(new BufferedInputStream(source));
  }

  /**
   * The bytes 01 00 00 00 read big-endian as 0x01000000; reversing them gives 1.
   */
  public int readIntLe() throws IOException {
    return Integer.reverseBytes(input.readInt());
  }

  /**
   * The short is signed, so 0xffff comes back as -1; callers mask the result with 0xffff when they
   * read lengths.
   */
  public short readShortLe() throws IOException {
    return Short.reverseBytes(input.readShort());
  }

  public long readLongLe() throws IOException {
    return Long.reverseBytes(input.readLong());
  }

  public void skip(long byteCount) throws IOException {
    input.skipNBytes(byteCount);
  }

  /**
   * The count is cast to int, and readFully throws EOFException if fewer bytes remain.
   */
  public String readUtf8(long byteCount) throws IOException {
    byte[] bytes = new byte[(int) byteCount];
    input.readFully(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  @Override
  public void close() throws IOException {
    input.close();
  }
}
