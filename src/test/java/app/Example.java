/*
 * Runs three features end to end and prints what they produce. A painter draws a red drawable into
 * part of a bitmap, a QR scan is launched through a stub launcher, and the class loader's roots
 * are listed as jars or directories.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.graphics.DrawablePainter;
import app.graphics.SwitchingTask;

import core.Tuple;

import drawing.DrawCanvas;

import filesystem.ArchiveFileSystem;

import java.util.Arrays;
import java.util.List;

import launcher.ResultLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.ScanConfig;

import scope.DrawContext;
import scope.PaintScope;

import sizes.SizePacking;

// Plays the host: paints a drawable, launches a scan and lists the classpath roots. Asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class Example {

  @Test
  public void run() {
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    DrawablePainter painter = new DrawablePainter(new ColorDrawable(Color.RED));
    // Remembering the painter first mirrors how a host attaches it before drawing.
    painter.onRemembered();
    // The scope is 4 by 4 inside an 8 by 8 bitmap, so pixel (1,1) lies in the painted area and
    // (6,6) lies outside it.
    painter.onDraw(new PaintScope(new DrawContext(new DrawCanvas(new Canvas(bitmap))), SizePacking.pack(4, 4)));
    painter.onForgotten();
    System.out.printf("pixel (1,1): #%08x, pixel (6,6): #%08x%n", bitmap.getPixel(1, 1), bitmap.getPixel(6, 6));

    new SwitchingTask(1, new ResultLauncher() {
      @Override
      public void launch(Object input) {
        System.out.println("scan launched with formats " + Arrays.toString(((ScanConfig) input).formats));
      }
    }).invoke();

    // Kind 7 returns Tuples: a jar root holds its ArchiveFileSystem first, and a directory root
    // holds its path second.
    List<?> roots = (List<?>) new SwitchingTask(7, getClass().getClassLoader()).invoke();
    System.out.println(roots.size() + " classpath roots:");
    for (Object root : roots) {
      Object first = ((Tuple) root).first;
      System.out.println(first instanceof ArchiveFileSystem
          ? "  jar " + ((ArchiveFileSystem) first).zipPath + ", " + ((ArchiveFileSystem) first).entries.size() + " resources"
          : "  directory " + ((Tuple) root).second);
    }
  }
}
