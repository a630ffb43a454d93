package scope;

import drawing.DrawCanvas;

// What a paint scope draws on.
public final class DrawContext {
  private final DrawCanvas canvas;

  public DrawContext(DrawCanvas canvas) {
    this.canvas = canvas;
  }

  public DrawCanvas getCanvas() {
    return canvas;
  }
}
