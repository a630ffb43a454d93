/*
 * Packs several unrelated zero-argument jobs into one Producer, picking the job by kind and
 * casting payload to the type that job needs. Kind 0 builds a DrawablePainter's drawable callback.
 * Kinds 1 and 3 go through deliver to start a QR scan or finish the scanner activity. Kind 2
 * builds a barcode scanner client from a CodeAnalyzer's formats, and kind 4 returns the payload
 * itself. Kinds 5 and 6 and all others go through collectEntries, whose default case lists class
 * loader roots, indexing each jar by reading its zip end record and central directory directly.
 */
package app.graphics;

import analysis.CodeAnalyzer;

import androidx.lifecycle.SwitchingFunction;

import archive.ArchiveEntry;
import archive.ArchivePaths;

import barcode.FormatMask;

import callbacks.PainterCallback;

import checks.Checks;

import collections.EmptyItems;
import collections.Iterables;
import collections.Lists;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import core.Tuple;
import core.UnitValue;

import detection.DetectorOptions;

import filesystem.ArchiveFileSystem;
import filesystem.ByteReader;
import filesystem.FileAccess;
import filesystem.FilePath;
import filesystem.LocalFiles;
import filesystem.OpenFile;

import function.Producer;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;

import lambda.ArityLambda;

import launcher.ResultLauncher;

import paths.PathFactory;

import provider.ValueSupplier;

import scanner.CodeFormat;
import scanner.ScanConfig;
import scanner.ScanConfigBuilder;

import strings.Concat;

import support.ListUtils;
import support.ScannerClients;
import support.Streams;
import support.ZipReading;

import text.Strings;

import tls.TlsSession;

import zip.EndRecord;

public final class SwitchingTask extends ArityLambda implements Producer {
  /**
   * Selects the job in invoke, deliver and collectEntries. A payload of the wrong type for the
   * kind fails with ClassCastException.
   */
  public final int kind;
  public final Object payload;

  public SwitchingTask(int kind, Object payload) {
    super(0);
    this.kind = kind;
    this.payload = payload;
  }


  /**
   * Kind 5 returns the payload list unchanged and kind 6 copies a TLS session's certificates. Any
   * other kind treats the payload as a ClassLoader and returns (file system, root path) tuples for
   * roots reached through file: and jar:file: URLs.
   */
  public final List collectEntries() {
    try {
      switch (this.kind) {
        case 5: {
          return (List) this.payload;
        }
        case 6: {
          ValueSupplier supplier = ((TlsSession) this.payload).certificateSupplier;
          Checks.checkNotNull(supplier);
          Iterable iterable = (Iterable) supplier.get();
          int collectionSizeOrDefault = Iterables.sizeOrDefault(iterable);
          ArrayList certificates = new ArrayList<>(collectionSizeOrDefault);
          for (Certificate certificate : (Iterable<Certificate>) iterable) {
            // Each certificate must be an X509Certificate; any other type throws
            // ClassCastException.
            certificates.add((X509Certificate) certificate);
          }
          return certificates;
        }

        default: {
          ClassLoader loader = (ClassLoader) this.payload;
          Checks.checkParameter("<this>", loader);
          Enumeration<URL> e = loader.getResources("");
          Checks.checkExpression("getResources(\"\")", e);

          Collection<URL> urls = Collections.list(e);
          Checks.checkExpression("list(this)", urls);
          ArrayList directoryRoots = new ArrayList<>();

          for (URL url : urls) {
            Checks.checkExpression("it", url);
            Tuple element;
            // Only file: URLs become (LocalFiles.SYSTEM, directory) tuples; URLs with other
            // protocols are dropped.
            if (!Checks.areEqual(url.getProtocol(), "file")) {
              element = null;
            } else {
              FileAccess fileSystem = LocalFiles.SYSTEM;
              // toURI can throw the checked URISyntaxException, which leaves collectEntries
              // through rethrow.
              URI uri = url.toURI();
              FilePath directory = PathFactory.fromFile(new File(uri));
              element = new Tuple(fileSystem, directory);
            }

            if (element != null) {
              directoryRoots.add(element);
            }
          }

          // Jars are found through their manifests; each manifest URL names its jar before the '!'
          // separator.
          e = loader.getResources("META-INF/MANIFEST.MF");
          Checks.checkExpression("getResources(\"META-INF/MANIFEST.MF\")", e);

          urls = Collections.list(e);
          Checks.checkExpression("list(this)", urls);
          ArrayList jarRoots = new ArrayList<>();

          for (URL url : urls) {
            Checks.checkExpression("it", url);
            String string = url.toString();
            Checks.checkExpression("toString()", string);
            Tuple element = null;
            if (Strings.startsWith(string, "jar:file:", false)) {
              // The search starts at index 6, inside the "jar:file:" prefix. For
              // jar:file:/app/lib.jar!/META-INF/MANIFEST.MF, substring(4, bang) yields
              // file:/app/lib.jar. A URL with no '!' is skipped.
              int bangIndex = Strings.indexOf(string, "!", 6);
              if (bangIndex != -1) {
                String jarFile = string.substring(4, bangIndex);
                Checks.checkExpression("this as java.lang.String\u2026ing(startIndex, endIndex)", jarFile);
                URI uri = URI.create(jarFile);
                FilePath jarPath = PathFactory.fromFile(new File(uri));
                FileAccess fileSystem = LocalFiles.SYSTEM;
                SwitchingFunction entryFilter = SwitchingFunction.NOT_A_CLASS_FILE;
                Checks.checkParameter("fileSystem", fileSystem);
                // The handle is closed in the finally at the end of this block, after the whole
                // index has been read into memory.
                OpenFile handle = fileSystem.openReadOnly(jarPath);
                ArchiveFileSystem zipFileSystem;
                Throwable handleFailure = null;
                try {
                  // Scan backwards from the end of the file for the end of central directory record.
                  long recordOffset = handle.size() - 22;
                  // With no comment the end record is 22 bytes, so a shorter file cannot hold one.
                  if (recordOffset < 0L) {
                    throw new IOException("not a zip: size=" + handle.size());
                  }
                  // The zip comment length is a 16-bit field, so the record cannot begin more than
                  // about 64 KiB before the last possible offset. For a 100-byte file,
                  // recordOffset is 78 and stopOffset is 0.
                  long stopOffset = Math.max(recordOffset - 65536L, 0L);
                  ByteReader reader;
                  while (true) {
                    // A fresh reader is opened at each candidate offset and closed before stepping
                    // back one byte. The reader that matches stays open to read the rest of the
                    // record.
                    reader = Streams.buffer(handle.source(recordOffset));
                    boolean found;
                    try {
                      found = reader.readIntLe() == 101010256;
                    } catch (Throwable t) {
                      reader.close();
                      throw t;
                    }
                    if (found) {
                      break;
                    }
                    reader.close();
                    recordOffset += -1L;
                    if (recordOffset < stopOffset) {
                      throw new IOException("not a zip: end of central directory signature not found");
                    }
                  }

                  EndRecord record;
                  try {
                    // Masking with 0xffff reads the 16-bit fields unsigned, so the bytes FF FF
                    // give 65535 rather than -1.
                    int diskNumber = reader.readShortLe() & 0xffff;
                    int directoryDisk = reader.readShortLe() & 0xffff;
                    long entryCount = reader.readShortLe() & 0xffff;
                    long totalEntryCount = reader.readShortLe() & 0xffff;
                    // Only single-disk archives are accepted: both disk numbers must be 0, and
                    // this disk's entry count must equal the total.
                    if (entryCount != totalEntryCount || diskNumber != 0 || directoryDisk != 0) {
                      throw new IOException("unsupported zip: spanned");
                    }
                    // Skips the 4-byte central directory size, which is not needed.
                    reader.skip(4L);
                    // The 32-bit offset is masked to a long so that offsets above 2 GiB stay
                    // positive.
                    long directoryOffset = reader.readIntLe() & 0xffffffffL;
                    int commentLength = reader.readShortLe() & 0xffff;
                    record = new EndRecord(commentLength, entryCount, directoryOffset);
                    // The comment is read only to move past it.
                    reader.readUtf8(record.commentLength);
                  } catch (Throwable t) {
                    reader.close();
                    throw t;
                  }
                  reader.close();

                  // A zip64 locator, when present, sits just before the end record.
                  long locatorOffset = recordOffset - 20;
                  // When the end record starts 20 bytes or less into the file, there is no room
                  // for a locator, and the 32-bit values stand.
                  if (locatorOffset > 0L) {
                    ByteReader locator = Streams.buffer(handle.source(locatorOffset));
                    Throwable locatorFailure = null;
                    try {
                      // Without the locator signature, the 32-bit record is kept unchanged.
                      if (locator.readIntLe() == 117853008) {
                        int zip64Disk = locator.readIntLe();
                        long zip64Offset = locator.readLongLe();
                        // The locator's total disk count must be 1, and the zip64 record must sit
                        // on disk 0.
                        if (locator.readIntLe() != 1 || zip64Disk != 0) {
                          throw new IOException("unsupported zip: spanned");
                        }
                        ByteReader zip64Reader = Streams.buffer(handle.source(zip64Offset));
                        EndRecord zip64Record;
                        Throwable zip64Failure = null;
                        try {
                          int signature = zip64Reader.readIntLe();
                          if (signature != 101075792) {
                            String message = "bad zip: expected " + ZipReading.toHex(101075792)
                                + " but was " + ZipReading.toHex(signature);
                            throw new IOException(message);
                          }
                          // Skips the record size and the two version fields (8 + 2 + 2 bytes).
                          zip64Reader.skip(12L);
                          int diskNumber64 = zip64Reader.readIntLe();
                          int directoryDisk64 = zip64Reader.readIntLe();
                          long entryCount64 = zip64Reader.readLongLe();
                          if (entryCount64 != zip64Reader.readLongLe() || diskNumber64 != 0 || directoryDisk64 != 0) {
                            throw new IOException("unsupported zip: spanned");
                          }
                          // Skips the 8-byte central directory size.
                          zip64Reader.skip(8L);
                          long directoryOffset64 = zip64Reader.readLongLe();
                          // The comment length is carried over from the 32-bit record; the 64-bit
                          // entry count and directory offset replace the 32-bit ones.
                          zip64Record = new EndRecord(record.commentLength, entryCount64, directoryOffset64);
                        } catch (Throwable t) {
                          zip64Failure = t;
                          throw t;
                        } finally {
                          // Closes zip64Reader whether or not reading succeeded, passing along the
                          // failure that ended the block, if any.
                          Streams.closeFinally(zip64Reader, zip64Failure);
                        }
                        record = zip64Record;
                      }
                    } catch (Throwable t) {
                      locatorFailure = t;
                      throw t;
                    } finally {
                      Streams.closeFinally(locator, locatorFailure);
                    }
                  }

                  ArrayList entries = new ArrayList<>();
                  ByteReader centralDirectory = Streams.buffer(handle.source(record.directoryOffset));
                  Throwable directoryFailure = null;
                  try {
                    long index = 0L;
                    // Reads exactly entryCount headers in sequence, so a wrong count from the end
                    // record misreads the directory.
                    for (long total = record.entryCount; index < total; index++) {
                      ArchiveEntry entry = ZipReading.readEntry(centralDirectory);
                      if (entry.offset >= record.directoryOffset) {
                        throw new IOException("bad zip: local file header offset >= central directory offset");
                      }
                      // SwitchingFunction.NOT_A_CLASS_FILE decides which entries enter the index.
                      if ((Boolean) entryFilter.invoke(entry)) {
                        entries.add(entry);
                      }
                    }
                  } catch (Throwable t) {
                    directoryFailure = t;
                    throw t;
                  } finally {
                    Streams.closeFinally(centralDirectory, directoryFailure);
                  }
                  // The kept entries are indexed by path in a LinkedHashMap, which keeps their
                  // insertion order.
                  LinkedHashMap entriesByPath = ZipReading.buildIndex(entries);
                  zipFileSystem = new ArchiveFileSystem(jarPath, fileSystem, entriesByPath);
                } catch (Throwable t) {
                  handleFailure = t;
                  throw t;
                } finally {
                  Streams.closeFinally(handle, handleFailure);
                }
                // Each jar contributes its own ArchiveFileSystem paired with ArchivePaths.ROOT.
                FilePath archiveRoot = ArchivePaths.ROOT;
                element = new Tuple(zipFileSystem, archiveRoot);
              }
            }

            if (element != null) {
              jarRoots.add(element);
            }
          }
          // Jar roots and directory roots are joined by Lists.plus, with the jar list passed
          // first.
          return Lists.plus(jarRoots, directoryRoots);
        }
      }
    } catch (Throwable undeclared) {
      // Checked exceptions from the steps above, such as IOException and URISyntaxException, leave
      // through here without being wrapped.
      throw rethrow(undeclared);
    }
  }

  /**
   * Kind 1 applies SwitchingFunction.QR_CODES_ONLY to a fresh ScanConfigBuilder, copies its
   * settings into a ScanConfig and launches it. Any other kind finishes the QRScannerActivity
   * payload.
   */
  public final void deliver() {

    switch (this.kind) {
      case 1: {

        final ResultLauncher launcher = (ResultLauncher) this.payload;
        final ScanConfigBuilder builder = new ScanConfigBuilder();
        SwitchingFunction.QR_CODES_ONLY.invoke(builder);
        Iterable formats = builder.formats;
        // ScanConfig takes format codes as an int array, so each CodeFormat is reduced to its
        // value.
        ArrayList destination = new ArrayList<>(Iterables.sizeOrDefault(formats));

        Iterator formatIterator = formats.iterator();

        while (formatIterator.hasNext()) {
          CodeFormat item = (CodeFormat) formatIterator.next();
          destination.add(Integer.valueOf(item.value));
        }

        int[] formatValues = Lists.toIntArray(destination);

        ScanConfig scanConfig = new ScanConfig(formatValues, builder.stringRes, builder.drawableRes,
            builder.hapticFeedback, builder.showTorchToggle, builder.horizontalFrameRatio,
            builder.useFrontCamera);
        // The launcher receives only the copied ScanConfig, so later changes to the builder have
        // no effect.
        launcher.launch(scanConfig);

        return;
      }

      default: {

        ((QRScannerActivity) this.payload).finish();
        return;
      }
    }
  }

  @Override
  public final Object invoke() {
    UnitValue unit = UnitValue.INSTANCE;

    switch (this.kind) {
      case 0:
        // This is the callback that DrawablePainter.callbackState caches and attaches to its
        // drawable.
        return new PainterCallback(2, (DrawablePainter) this.payload);

      case 1: {
        deliver();

        return unit;
      }
      case 2: {
        final CodeAnalyzer analyzer = (CodeAnalyzer) this.payload;
        int[] formats = analyzer.formats;
        int length = formats.length;
        BarcodeScannerImpl scanner = null;
        FormatMask formatMask;
        // With more than one format, all codes are ORed into one mask. For example, formats {1,
        // 16, 256} give first = 1, rest = {16, 256} and mask 273.
        if (length > 1) {
          formatMask = new FormatMask(0);
          Checks.checkParameter("<this>", formats);
          if (formats.length == 0) {
            throw new NoSuchElementException("Array is empty.");
          }
          int first = formats[0];
          // restCount is length minus 1, so rest holds the elements after the first. For a length
          // of 2, the restCount == 1 branch takes the last element alone.
          int restCount = formats.length - 1;
          if (restCount < 0) {
            restCount = 0;
          }
          if (!(restCount >= 0)) {
            String message = Concat.join("Requested element count ", restCount, " is less than zero.");
            throw new IllegalArgumentException(message);
          }
          // The last restCount formats, i.e. all but the first.
          Object rest = EmptyItems.INSTANCE;
          if (restCount != 0) {
            int size = formats.length;
            ArrayList list;
            if (restCount >= size) {
              int count = formats.length;
              if (count != 0) {
                if (count != 1) {
                  list = new ArrayList<>(formats.length);
                  rest = list;
                  for (int format : formats) {
                    list.add(Integer.valueOf(format));
                  }
                } else {
                  rest = ListUtils.listOf(first);
                }
              }
            } else if (restCount == 1) {
              rest = ListUtils.listOf(formats[size - 1]);
            } else {
              list = new ArrayList<>(restCount);
              rest = list;
              for (int i = size - restCount; i < size; i++) {
                list.add(Integer.valueOf(formats[i]));
              }
            }
          }
          int[] others = Lists.toIntArray((Collection) rest);
          formatMask.value = first;
          for (int other : others) {
            formatMask.value = other | formatMask.value;
          }
        } else {
          // With one format the mask is that code; an empty array gives -1.
          formatMask = new FormatMask(0);
          Checks.checkParameter("<this>", formats);
          Integer firstFormat;
          if (formats.length == 0) {
            firstFormat = null;
          } else {
            firstFormat = Integer.valueOf(formats[0]);
          }
          formatMask.value = firstFormat != null ? firstFormat.intValue() : -1;
        }

        try {
          // A failure to create the client is passed to analyzer.onFailure, and invoke then
          // returns null.
          scanner = ScannerClients.getClient(new DetectorOptions(formatMask.value, false, null));
        } catch (Exception exception) {
          analyzer.onFailure.invoke(exception);
        }

        return scanner;
      }
      case 3: {
        // Kind 3 reaches the default branch of deliver, which finishes the QRScannerActivity
        // payload.
        deliver();
        return unit;
      }
      case 4:
        return this.payload;
      // Kinds 5 and 6 and all other kinds are resolved inside collectEntries.
      case 5: {
        return collectEntries();
      }
      case 6:
        return collectEntries();

      default:
        return collectEntries();
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
