/*
 * Joins the string forms of its parts, writing "null" for null parts.
 */
package strings;

public final class Concat {

  public static String join(Object... parts) {
    StringBuilder builder = new StringBuilder();
    for (Object part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }
}
