package core;

import function.Producer;

// Runs its producer once, under a lock, and returns that value from then on.
public final class SyncLazy implements LazyValue {
  private Producer initializer;
  private Object value;

  public SyncLazy(Producer initializer) {
    this.initializer = initializer;
  }

  @Override
  public synchronized Object getValue() {
    if (initializer != null) {
      value = initializer.invoke();
      initializer = null;
    }
    return value;
  }
}
