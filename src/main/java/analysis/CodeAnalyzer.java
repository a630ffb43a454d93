package analysis;

import function.Transformer;

// Looks for barcodes of the given formats, and reports a failure to onFailure.
public final class CodeAnalyzer {
  public final int[] formats;
  public final Transformer onFailure;

  public CodeAnalyzer(int[] formats, Transformer onFailure) {
    this.formats = formats;
    this.onFailure = onFailure;
  }
}
