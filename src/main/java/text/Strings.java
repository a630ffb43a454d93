/*
 * Prefix matching with optional case folding, and substring search from a start index.
 */
package text;

public final class Strings {

  public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
    return string.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
  }

  public static int indexOf(String string, String needle, int startIndex) {
    return string.indexOf(needle, startIndex);
  }
}
