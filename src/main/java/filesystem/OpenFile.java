/*
 * Reads a FileChannel at explicit positions and hands out streams that each keep their own offset.
 */
package filesystem;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

// An open file, read from any offset.
public final class OpenFile implements Closeable {
  private final FileChannel channel;

  public OpenFile(FileChannel channel) {
    this.channel = channel;
  }

  public long size() throws IOException {
    return channel.size();
  }

  // The bytes from offset on; closing the source leaves the file open.
  public InputStream source(long offset) {
    return new InputStream() {
      private long position = offset;

      @Override
      public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
      }

      @Override
      public int read(byte[] bytes, int start, int length) throws IOException {
        // A positional read leaves the channel's own position alone, so several sources on one
        // file do not disturb each other.
        int count = channel.read(ByteBuffer.wrap(bytes, start, length), position);
        // At end of file the read returns -1, and that must not move the position back.
        position += Math.max(count, 0);
        return count;
      }
    };
  }

  @Override
  public void close() throws IOException {
    channel.close();
  }
}
