/*
 * Builds an ML Kit barcode scanner client directly from the given detector options.
 */
package support;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import detection.DetectorOptions;

public final class ScannerClients {

  public static BarcodeScannerImpl getClient(DetectorOptions options) {
    return new BarcodeScannerImpl(options);
  }
}
