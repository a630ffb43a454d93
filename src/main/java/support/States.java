/*
 * Creates a MutableValue that starts at the given value.
 */
package support;

import state.MutableValue;

public final class States {

  public static MutableValue mutableStateOf(Object value) {
    return new MutableValue(value);
  }
}
