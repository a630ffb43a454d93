package scope;

// The area that a painter paints: its canvas and its packed size.
public final class PaintScope {
  private final DrawContext drawContext;
  private final long size;

  public PaintScope(DrawContext drawContext, long size) {
    this.drawContext = drawContext;
    this.size = size;
  }

  public DrawContext getDrawContext() {
    return drawContext;
  }

  public long getSize() {
    return size;
  }
}
