/*
 * Text layout direction, left to right or right to left.
 */
package layout;

public enum Direction {
  Ltr,
  Rtl
}
