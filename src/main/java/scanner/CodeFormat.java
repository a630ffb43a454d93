package scanner;

// Barcode formats, each with the value the detector takes.
public enum CodeFormat {
  QR_CODE(256);

  public final int value;

  CodeFormat(int value) {
    this.value = value;
  }
}
