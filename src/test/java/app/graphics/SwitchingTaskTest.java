/*
 * Drives SwitchingTask through each kind it handles. These are a QR scan launch, a scanner client
 * whose format mask ORs an analyzer's formats, finishing the scanner activity, and passing a
 * payload through. The last two list a TLS session's certificates and a class loader's roots,
 * which means reading each jar's central directory.
 */
package app.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analysis.CodeAnalyzer;

import archive.ArchivePaths;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import core.Tuple;
import core.UnitValue;

import filesystem.ArchiveFileSystem;
import filesystem.FilePath;
import filesystem.LocalFiles;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import launcher.ResultLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scanner.ScanConfig;

import tls.TlsSession;

@RunWith(RobolectricTestRunner.class)
public class SwitchingTaskTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void kindOneLaunchesAQrCodeScan() {
    List<Object> launched = new ArrayList<>();
    ResultLauncher launcher = new ResultLauncher() {
      @Override
      public void launch(Object input) {
        launched.add(input);
      }
    };
    assertSame(UnitValue.INSTANCE, new SwitchingTask(1, launcher).invoke());
    ScanConfig config = (ScanConfig) launched.get(0);
    // QR_CODES_ONLY narrows the formats to QR_CODE, whose detector value is 256. The other fields
    // keep the builder's defaults: a ratio of 1f and no drawable.
    assertArrayEquals(new int[] {256}, config.formats);
    assertEquals(1f, config.horizontalFrameRatio, 0f);
    assertNull(config.drawableRes);
  }

  /**
   * The analyzer's failure handler throws, so any failure reported while the client is built fails
   * the test; the result is the client's format mask.
   */
  private static int mask(int... formats) {
    CodeAnalyzer analyzer = new CodeAnalyzer(formats, failure -> {
      throw new AssertionError(failure);
    });
    return ((BarcodeScannerImpl) new SwitchingTask(2, analyzer).invoke()).options.formats;
  }

  @Test
  public void kindTwoOrsTheAnalyzersFormatsIntoTheClientsMask() {
    // 1 | 16 | 256 is 273 and 1 | 16 is 17; with no formats the mask is expected to be -1.
    assertEquals(273, mask(1, 16, 256));
    assertEquals(17, mask(1, 16));
    assertEquals(256, mask(256));
    assertEquals(-1, mask());
  }

  @Test
  public void kindThreeFinishesTheScannerScreen() {
    QRScannerActivity activity = Robolectric.buildActivity(QRScannerActivity.class).create().get();
    assertSame(UnitValue.INSTANCE, new SwitchingTask(3, activity).invoke());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void kindsFourAndFiveReturnTheirPayload() {
    Object value = new Object();
    List<Object> list = new ArrayList<>();
    // The same references come back, not copies.
    assertSame(value, new SwitchingTask(4, value).invoke());
    assertSame(list, new SwitchingTask(5, list).invoke());
  }

  @Test
  public void kindSixListsTheSessionsCertificatesInOrder() throws Exception {
    Collection<?> certificates;
    // Loads the test resource as X.509 certificates and closes the stream afterwards.
    try (InputStream pem = getClass().getResourceAsStream("/certificates.pem")) {
      certificates = CertificateFactory.getInstance("X.509").generateCertificates(pem);
    }
    Object listed = new SwitchingTask(6, new TlsSession(() -> certificates)).invoke();
    // Equal as lists means the same certificates in the same order.
    assertEquals(new ArrayList<>(certificates), listed);
  }

  private File jar(String name, String comment) throws IOException {
    File file = folder.newFile(name);
    // JarOutputStream writes the manifest entry first, then res.txt with one byte and an empty
    // class file. A non-null comment is stored at the very end of the file.
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file), new Manifest())) {
      jar.putNextEntry(new JarEntry("res.txt"));
      jar.write(42);
      jar.putNextEntry(new JarEntry("app/A.class"));
      jar.setComment(comment);
    }
    return file;
  }

  private static List<?> roots(URL... urls) {
    // A null parent keeps the loader's roots to just the given URLs.
    return (List<?>) new SwitchingTask(7, new URLClassLoader(urls, null)).invoke();
  }

  @Test
  public void otherKindsListJarRootsThenDirectoryRoots() throws Exception {
    File directory = folder.newFolder("classes");
    File jar = jar("lib.jar", null);
    // The directory is passed first, yet the jar root comes back first.
    List<?> roots = roots(directory.toURI().toURL(), jar.toURI().toURL());
    assertEquals(2, roots.size());
    Tuple jarRoot = (Tuple) roots.get(0);
    ArchiveFileSystem archive = (ArchiveFileSystem) jarRoot.first;
    assertEquals(new FilePath(jar.getPath()), archive.zipPath);
    // The class file is left out of the index, and each name gets the / root prefix, in central
    // directory order.
    assertEquals("[/META-INF/MANIFEST.MF, /res.txt]", archive.entries.keySet().toString());
    assertSame(ArchivePaths.ROOT, jarRoot.second);
    Tuple directoryRoot = (Tuple) roots.get(1);
    // A directory root pairs the local disk with the directory's path.
    assertSame(LocalFiles.SYSTEM, directoryRoot.first);
    assertEquals(new FilePath(directory.getPath()), directoryRoot.second);
  }

  private static String failure(File file) {
    // Answers every non-empty resource name with a jar URL into the given file, and gives none for
    // the empty name.
    ClassLoader loader = new ClassLoader(null) {
      @Override
      protected Enumeration<URL> findResources(String name) throws IOException {
        return Collections.enumeration(name.isEmpty() ? List.of() : List.of(new URL("jar:" + file.toURI() + "!/" + name)));
      }
    };
    try {
      new SwitchingTask(7, loader).invoke();
      return null;
    } catch (Exception expected) {
      // IOException messages are compared as they are; other exceptions also show their type.
      return expected instanceof IOException ? expected.getMessage() : expected.toString();
    }
  }

  @Test
  public void zipReading() throws Exception {
    // A trailing comment must not hide the end record: the same two entries are found.
    Tuple commented = (Tuple) roots(jar("commented.jar", "a comment").toURI().toURL()).get(0);
    assertEquals("[/META-INF/MANIFEST.MF, /res.txt]", ((ArchiveFileSystem) commented.first).entries.keySet().toString());

    File tiny = folder.newFile("tiny.jar");
    // 21 bytes is one byte short of the 22-byte minimum end record.
    Files.write(tiny.toPath(), new byte[21]);
    assertEquals("not a zip: size=21", failure(tiny));
    File text = folder.newFile("text.jar");
    // 100 zero bytes are large enough to search but hold no end record signature.
    Files.write(text.toPath(), new byte[100]);
    assertEquals("not a zip: end of central directory signature not found", failure(text));
  }
}
