/*
 * Clamps an int into a range, and builds synchronized lazy values that compute once.
 */
package support;

import core.LazyValue;
import core.SyncLazy;

import function.Producer;

public final class CoreUtils {

  public static int coerceIn(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  public static LazyValue lazyOf(Producer initializer) {
    return new SyncLazy(initializer);
  }
}
