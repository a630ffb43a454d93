package sizes;

public final class SizePacking {

  // Packs both as floats, the width in the high 32 bits and the height in the low 32, as PackedSize reads them.
  public static long pack(int width, int height) {
    long high = Float.floatToRawIntBits(width);
    long low = Float.floatToRawIntBits(height) & 0xffffffffL;
    return (high << 32) | low;
  }
}
