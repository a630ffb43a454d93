/*
 * Bridges a drawable's callbacks to its DrawablePainter. Each invalidation bumps the painter's
 * invalidation count and re-measures the drawable into the painter's packed size. Frame scheduling
 * goes to a main-thread Handler that is built lazily on first use.
 */
package callbacks;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import app.graphics.DrawablePainter;
import app.graphics.DrawableUtils;

import geometry.PackedSize;

// Forwards a drawable's invalidations to its painter, and its frames to the main thread.
public final class PainterCallback implements Drawable.Callback {
  public final int kind;
  public final DrawablePainter painter;

  public PainterCallback(int kind, DrawablePainter painter) {
    this.kind = kind;
    this.painter = painter;
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    int count = ((Number) painter.invalidationCount.getValue()).intValue();
    painter.invalidationCount.setValue(count + 1);
    // The intrinsic size is re-read on each invalidation, so a drawable whose width goes from 40
    // to 60 reports the new size.
    painter.size.setValue(new PackedSize(DrawableUtils.computeIntrinsicSize(painter.drawable)));
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    handler().postAtTime(what, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    handler().removeCallbacks(what);
  }

  private static Handler handler() {
    return (Handler) DrawableUtils.mainHandler.getValue();
  }
}
