/*
 * Adapts an Android Drawable to the BasePainter drawing model. It reports the drawable's intrinsic
 * size, passes alpha, color filter and layout direction on to the drawable, and draws it stretched
 * to the painted area. As a RetainObserver it attaches a lazily built callback and starts
 * animation when remembered. When forgotten or abandoned, it stops animation and detaches the
 * callback.
 */
package app.graphics;

import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import checks.Checks;

import core.SyncLazy;

import drawing.Canvases;
import drawing.DrawCanvas;
import drawing.FilterWrapper;

import errors.UnmatchedBranchException;

import geometry.PackedSize;

import layout.Direction;

import painting.BasePainter;

import scope.PaintScope;

import state.MutableValue;
import state.RetainObserver;

import support.CoreUtils;
import support.MathUtils;
import support.States;

public final class DrawablePainter extends BasePainter implements RetainObserver {

  public final Drawable drawable;
  public final MutableValue invalidationCount;
  /**
   * Holds the PackedSize that getIntrinsicSize reports; the constructor sets it from
   * DrawableUtils.computeIntrinsicSize.
   */
  public final MutableValue size;
  /**
   * Builds the Drawable.Callback through SwitchingTask kind 0 on first getValue, which happens in
   * onRemembered.
   */
  public final SyncLazy callbackState;


  public DrawablePainter(Drawable drawable) {
    Checks.checkParameter("drawable", drawable);
    this.drawable = drawable;
    this.invalidationCount = States.mutableStateOf(0);
    long intrinsicSize = DrawableUtils.computeIntrinsicSize(drawable);
    this.size = States.mutableStateOf(new PackedSize(intrinsicSize));
    SwitchingTask callbackFactory = new SwitchingTask(0, this);
    this.callbackState = new SyncLazy(callbackFactory);
    // A drawable reports -1 for a dimension it lacks; then the bounds are left for onDraw to set.
    boolean hasIntrinsicSize = drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0;
    if (hasIntrinsicSize) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
  }


  @Override
  public final void onAbandoned() {
    Drawable current = this.drawable;
    if (current instanceof Animatable) {
      ((Animatable) current).stop();
    }

    // setVisible(false, false) hides the drawable without restarting it. Clearing the callback
    // stops the drawable from calling back into this painter.
    current.setVisible(false, false);
    current.setCallback(null);
  }


  @Override
  public final void onRemembered() {
    // The callback is attached before the drawable is made visible and started, so invalidations
    // raised by starting reach it.
    Drawable.Callback callback = (Drawable.Callback) this.callbackState.getValue();

    Drawable current = this.drawable;
    current.setCallback(callback);
    // Passing restart = true restarts an animation from its first frame.
    current.setVisible(true, true);
    if (current instanceof Animatable) {
      ((Animatable) current).start();
    }
  }

  @Override
  public final void onForgotten() {
    // Forgetting and abandoning release the drawable the same way.
    this.onAbandoned();
  }

  @Override
  public final void applyAlpha(float alpha) {

    // For example, alpha 0.4 gives 102. Values outside 0..1 are clamped, so 1.2 gives 306, which
    // becomes 255.
    int rounded = MathUtils.roundToInt(alpha * 255);

    this.drawable.setAlpha(CoreUtils.coerceIn(rounded, 0, 255));
  }

  @Override
  public final void applyColorFilter(FilterWrapper colorFilter) {
    ColorFilter filter;

    // A null wrapper clears any filter on the drawable.
    if (colorFilter != null) {
      filter = colorFilter.filter;
    } else {
      filter = null;
    }

    this.drawable.setColorFilter(filter);
  }

  @Override
  public final void applyLayoutDirection(Direction layoutDirection) {
    Checks.checkParameter("layoutDirection", layoutDirection);
    // Drawable.setLayoutDirection exists only from API 23; on older versions the direction is not
    // applied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      int direction;

      // Maps ordinal 0 to LTR and ordinal 1 to RTL; any other ordinal throws
      // UnmatchedBranchException.
      switch (layoutDirection.ordinal()) {
        case 0:
          direction = View.LAYOUT_DIRECTION_LTR;
          break;
        case 1:
          direction = View.LAYOUT_DIRECTION_RTL;
          break;
        default:
          throw new UnmatchedBranchException();
      }

      this.drawable.setLayoutDirection(direction);
    }
  }


  @Override
  public final long getIntrinsicSize() {
    // This is the long computed in the constructor, so it stays UNSPECIFIED when the drawable had
    // no intrinsic width or height.
    return ((PackedSize) this.size.getValue()).packed;
  }


  @Override
  public final void onDraw(PaintScope scope) {
    Checks.checkParameter("<this>", scope);
    DrawCanvas canvas = scope.getDrawContext().getCanvas();
    // Reading the counter makes a redraw follow each invalidation.
    ((Number) this.invalidationCount.getValue()).intValue();
    // Bounds follow the painted area on every draw, rounded to whole pixels; a 100.4 by 50.6 area
    // gives bounds 0, 0, 100, 51.
    float width = PackedSize.width(scope.getSize());

    int roundedWidth = MathUtils.roundToInt(width);
    float height = PackedSize.height(scope.getSize());

    int roundedHeight = MathUtils.roundToInt(height);
    this.drawable.setBounds(0, 0, roundedWidth, roundedHeight);
    try {
      // save and restore keep canvas changes made by the drawable out of later drawing; restore
      // runs even if draw throws.
      canvas.save();
      this.drawable.draw(Canvases.nativeCanvas(canvas));
    } finally {

      canvas.restore();
    }
  }
}
