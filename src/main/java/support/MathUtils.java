/*
 * Rounds a float to the nearest int, with halves rounding up.
 */
package support;

public final class MathUtils {

  public static int roundToInt(float value) {
    return Math.round(value);
  }
}
