/*
 * Checks DrawablePainter under Robolectric. It covers how the painter packs and presets intrinsic
 * size, draws into a scope's area, and starts and stops drawables as it is remembered and
 * forgotten. It also checks that alpha, color filter and direction pass through, and that
 * invalidations and animation frames are routed through PainterCallback onto the main looper.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Looper;

import callbacks.PainterCallback;

import drawing.DrawCanvas;
import drawing.FilterWrapper;

import geometry.PackedSize;

import java.time.Duration;

import layout.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scope.DrawContext;
import scope.PaintScope;

import sizes.SizePacking;

@RunWith(RobolectricTestRunner.class)
public class DrawablePainterTest {

  /**
   * Setting both intrinsic dimensions gives the painter a known size to read.
   */
  private static ShapeDrawable shape(int width, int height) {
    ShapeDrawable drawable = new ShapeDrawable();
    drawable.setIntrinsicWidth(width);
    drawable.setIntrinsicHeight(height);
    return drawable;
  }

  /**
   * Two 100 ms frames, so idling the main looper for 100 ms moves to the second frame.
   */
  private static AnimationDrawable twoFrames() {
    AnimationDrawable animation = new AnimationDrawable();
    animation.addFrame(new ColorDrawable(Color.RED), 100);
    animation.addFrame(new ColorDrawable(Color.BLUE), 100);
    return animation;
  }

  @Test
  public void intrinsicSizeIsPackedAndPresetsTheBounds() {
    ShapeDrawable drawable = shape(40, 20);
    DrawablePainter painter = new DrawablePainter(drawable);
    assertEquals(SizePacking.pack(40, 20), painter.getIntrinsicSize());
    assertEquals(40f, PackedSize.width(painter.getIntrinsicSize()), 0f);
    // The constructor already sets the bounds to the intrinsic size, before any draw.
    assertEquals(new Rect(0, 0, 40, 20), drawable.getBounds());
    // ColorDrawable reports -1 for its intrinsic width and height, which the painter maps to the
    // NaN pair.
    assertEquals(PackedSize.UNSPECIFIED, new DrawablePainter(new ColorDrawable(Color.RED)).getIntrinsicSize());
  }

  @Test
  public void drawsIntoTheScopesAreaAndRestoresTheCanvas() {
    ColorDrawable drawable = new ColorDrawable(Color.RED);
    Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    int saves = canvas.getSaveCount();
    PaintScope scope = new PaintScope(new DrawContext(new DrawCanvas(canvas)), SizePacking.pack(30, 10));
    new DrawablePainter(drawable).onDraw(scope);
    assertEquals(new Rect(0, 0, 30, 10), drawable.getBounds());
    // Bounds exclude their right and bottom edges: (29,9) is the last pixel of the 30 by 10 area,
    // while (30,9) and (5,10) lie just outside it.
    assertEquals(Color.RED, bitmap.getPixel(29, 9));
    assertEquals(0, bitmap.getPixel(30, 9));
    assertEquals(0, bitmap.getPixel(5, 10));
    // An unchanged save count shows that each save in onDraw was restored.
    assertEquals(saves, canvas.getSaveCount());
  }

  @Test
  public void rememberStartsTheAnimationAndForgetStopsIt() {
    AnimationDrawable drawable = twoFrames();
    DrawablePainter painter = new DrawablePainter(drawable);
    painter.onRemembered();
    PainterCallback callback = (PainterCallback) drawable.getCallback();
    assertSame(painter, callback.painter);
    // Remembering sets the PainterCallback and makes the drawable visible, which starts an
    // AnimationDrawable.
    assertTrue(drawable.isVisible());
    assertTrue(drawable.isRunning());
    painter.onForgotten();
    assertFalse(drawable.isRunning());
    assertFalse(drawable.isVisible());
    assertNull(drawable.getCallback());
    // A second remember reuses the callback object made before, not a new one.
    painter.onRemembered();
    assertSame(callback, drawable.getCallback());
    // Abandoning stops and detaches the drawable just as forgetting does.
    painter.onAbandoned();
    assertFalse(drawable.isRunning());
    assertNull(drawable.getCallback());
  }

  @Test
  public void appliesAlphaColorFilterAndDirection() {
    ShapeDrawable drawable = shape(4, 4);
    DrawablePainter painter = new DrawablePainter(drawable);
    painter.applyAlpha(0.4f);
    // 0.4 times 255 is 102; 1.2 times 255 is 306, which is held at 255.
    assertEquals(102, drawable.getAlpha());
    painter.applyAlpha(1.2f);
    assertEquals(255, drawable.getAlpha());
    PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
    painter.applyColorFilter(new FilterWrapper(filter));
    assertSame(filter, drawable.getPaint().getColorFilter());
    // A null wrapper clears the filter.
    painter.applyColorFilter(null);
    assertNull(drawable.getPaint().getColorFilter());
    painter.applyLayoutDirection(Direction.Rtl);
    // Rtl becomes Android's right-to-left constant, 1.
    assertEquals(1, drawable.getLayoutDirection());
  }

  @Test
  public void invalidationsCountAndFramesRunOnTheMainLooper() {
    ShapeDrawable shape = shape(40, 20);
    DrawablePainter painter = new DrawablePainter(shape);
    painter.onRemembered();
    // Changing the intrinsic width invalidates the drawable, which runs invalidateDrawable: the
    // count goes to 1 and the packed size to 60 by 20.
    shape.setIntrinsicWidth(60);
    assertEquals(1, painter.invalidationCount.getValue());
    assertEquals(SizePacking.pack(60, 20), painter.getIntrinsicSize());

    AnimationDrawable animation = twoFrames();
    new DrawablePainter(animation).onRemembered();
    Handler handler = (Handler) DrawableUtils.mainHandler.getValue();
    assertSame(Looper.getMainLooper(), handler.getLooper());
    // Starting the animation schedules its next frame on the main handler, with the animation
    // itself as the posted Runnable.
    assertTrue(handler.hasCallbacks(animation));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertSame(animation.getFrame(1), animation.getCurrent());
    // Unscheduling goes through unscheduleDrawable, which removes the posted Runnable.
    animation.unscheduleSelf(animation);
    assertFalse(handler.hasCallbacks(animation));
  }
}
