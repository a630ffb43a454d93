package geometry;

// A width and a height as two floats in one long: width in the high 32 bits, height in the low.
public final class PackedSize {
  // Both halves NaN.
  public static final long UNSPECIFIED = 0x7fc000007fc00000L;

  public final long packed;

  public PackedSize(long packed) {
    this.packed = packed;
  }

  public static float width(long packed) {
    return Float.intBitsToFloat((int) (packed >>> 32));
  }

  public static float height(long packed) {
    return Float.intBitsToFloat((int) packed);
  }
}
