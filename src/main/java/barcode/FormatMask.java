package barcode;

// Barcode formats ORed into one int.
public final class FormatMask {
  public int value;

  public FormatMask(int value) {
    this.value = value;
  }
}
