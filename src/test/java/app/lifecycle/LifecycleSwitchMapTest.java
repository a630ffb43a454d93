/*
 * Checks that the event lookup table holds 1 to 4 for four lifecycle events, indexed by ordinal,
 * and zero in every other slot.
 */
package app.lifecycle;

import static org.junit.Assert.assertArrayEquals;

import androidx.lifecycle.Lifecycle.Event;

import org.junit.Test;

public class LifecycleSwitchMapTest {

  @Test
  public void mapsTheFourHandledEventsAndLeavesTheOthersAtZero() {
    int[] map = LifecycleSwitchMap.$SwitchMap$androidx$lifecycle$Lifecycle$Event;
    // Sized from the enum, so a table of any other length also fails the comparison.
    int[] expected = new int[Event.values().length];
    expected[Event.ON_CREATE.ordinal()] = 1;
    expected[Event.ON_RESUME.ordinal()] = 2;
    expected[Event.ON_STOP.ordinal()] = 3;
    expected[Event.ON_DESTROY.ordinal()] = 4;
    assertArrayEquals(expected, map);
  }
}
