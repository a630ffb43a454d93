/*
 * Delegates save and restore to the wrapped Canvas; each save needs a matching restore.
 */
package drawing;

import android.graphics.Canvas;

// Wraps an Android Canvas.
public final class DrawCanvas {
  public final Canvas canvas;

  public DrawCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public void save() {
    canvas.save();
  }

  public void restore() {
    canvas.restore();
  }
}
