/*
 * Unwraps a DrawCanvas to the Android Canvas it holds.
 */
package drawing;

import android.graphics.Canvas;

public final class Canvases {

  public static Canvas nativeCanvas(DrawCanvas canvas) {
    return canvas.canvas;
  }
}
