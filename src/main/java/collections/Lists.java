package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Lists {

  // A new list of the first list's items, then the second's.
  public static List plus(List first, List second) {
    ArrayList result = new ArrayList<>(first);
    result.addAll(second);
    return result;
  }

  public static int[] toIntArray(Collection numbers) {
    int[] result = new int[numbers.size()];
    int index = 0;
    for (Object number : numbers) {
      result[index++] = ((Number) number).intValue();
    }
    return result;
  }
}
