/*
 * Boxes one int into an immutable single-element list.
 */
package support;

import java.util.Collections;
import java.util.List;

public final class ListUtils {

  public static List listOf(int element) {
    return Collections.singletonList(element);
  }
}
