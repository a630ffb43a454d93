/*
 * Throws NullPointerException for a null value, with a message naming the parameter or expression
 * when one is given. Compares two values with Objects.equals, so two nulls count as equal.
 */
package checks;

import java.util.Objects;

// Null checks that name what was null, and a null-safe equals.
public final class Checks {

  public static void checkParameter(String name, Object value) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
  }

  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }

  public static void checkExpression(String expression, Object value) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }

  public static boolean areEqual(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
