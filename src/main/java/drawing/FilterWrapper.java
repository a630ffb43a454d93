/*
 * Carries an Android ColorFilter for painters to apply to drawables.
 */
package drawing;

import android.graphics.ColorFilter;

public final class FilterWrapper {
  public final ColorFilter filter;

  public FilterWrapper(ColorFilter filter) {
    this.filter = filter;
  }
}
