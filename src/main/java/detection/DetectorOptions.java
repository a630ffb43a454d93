package detection;

import java.util.concurrent.Executor;

// What a barcode scanner client looks for, and where it runs.
public final class DetectorOptions {
  public final int formats;
  public final boolean enableAllPotentialBarcodes;
  public final Executor executor;

  public DetectorOptions(int formats, boolean enableAllPotentialBarcodes, Executor executor) {
    this.formats = formats;
    this.enableAllPotentialBarcodes = enableAllPotentialBarcodes;
    this.executor = executor;
  }
}
