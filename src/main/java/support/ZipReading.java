package support;

import archive.ArchiveEntry;
import archive.ArchivePaths;

import filesystem.ByteReader;
import filesystem.FilePath;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

public final class ZipReading {

  public static String toHex(int value) {
    return "0x" + Integer.toHexString(value);
  }

  // Reads one central directory file header: its name and local header offset; the rest is skipped.
  public static ArchiveEntry readEntry(ByteReader reader) throws IOException {
    int signature = reader.readIntLe();
    if (signature != 0x02014b50) {
      throw new IOException("bad zip: expected " + toHex(0x02014b50) + " but was " + toHex(signature));
    }
    // Versions, flags, method, time, date, CRC and both sizes.
    reader.skip(24L);
    int nameLength = reader.readShortLe() & 0xffff;
    int extraLength = reader.readShortLe() & 0xffff;
    int commentLength = reader.readShortLe() & 0xffff;
    // Disk number and file attributes.
    reader.skip(8L);
    long offset = reader.readIntLe() & 0xffffffffL;
    String name = reader.readUtf8(nameLength);
    reader.skip(extraLength + commentLength);
    return new ArchiveEntry(new FilePath(ArchivePaths.ROOT + name), name.endsWith("/"), offset);
  }

  // Path to entry, in order.
  public static LinkedHashMap buildIndex(List entries) {
    LinkedHashMap index = new LinkedHashMap<>();
    for (Object entry : entries) {
      index.put(((ArchiveEntry) entry).path, entry);
    }
    return index;
  }
}
