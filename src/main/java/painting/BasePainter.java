package painting;

import drawing.FilterWrapper;

import layout.Direction;

import scope.PaintScope;

// Something that paints itself into the area a host gives it.
public abstract class BasePainter {

  public abstract void applyAlpha(float alpha);

  public abstract void applyColorFilter(FilterWrapper colorFilter);

  public abstract void applyLayoutDirection(Direction layoutDirection);

  public abstract long getIntrinsicSize();

  public abstract void onDraw(PaintScope scope);
}
