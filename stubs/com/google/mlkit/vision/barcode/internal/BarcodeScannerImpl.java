/*
 * Stand-in for ML Kit's barcode scanner client. ML Kit comes as an AAR whose detector is native
 * Android code that the JVM can't load, so this keeps only the options that it was made with.
 */
package com.google.mlkit.vision.barcode.internal;

import detection.DetectorOptions;

public final class BarcodeScannerImpl {
  public final DetectorOptions options;

  public BarcodeScannerImpl(DetectorOptions options) {
    this.options = options;
  }
}
