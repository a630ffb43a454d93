/*
 * Packs a drawable's intrinsic width and height into one long, falling back to
 * PackedSize.UNSPECIFIED. It also holds a lazily created value built from
 * Initializers.MAIN_HANDLER.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

import core.LazyValue;

import geometry.PackedSize;

import initializers.Initializers;

import sizes.SizePacking;

import support.CoreUtils;

public abstract class DrawableUtils {

  public static final LazyValue mainHandler;

  static {
    mainHandler = CoreUtils.lazyOf(Initializers.MAIN_HANDLER);
  }

  public static final long computeIntrinsicSize(Drawable drawable) {
    long intrinsicSize;

    // A drawable without an intrinsic dimension reports a negative value; then the whole size is
    // unspecified, even if the other side is known.
    if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
      intrinsicSize = SizePacking.pack(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    } else {
      intrinsicSize = PackedSize.UNSPECIFIED;
    }

    return intrinsicSize;
  }
}
