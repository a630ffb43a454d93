/*
 * Holds a scan's settings as final fields, set once by the constructor.
 */
package scanner;

// The settings that a scan is launched with.
public final class ScanConfig {
  /**
   * Detector format values, such as 256 for QR_CODE.
   */
  public final int[] formats;
  public final int stringRes;
  /**
   * Boxed so that null can mean no drawable; the QR launch leaves it null.
   */
  public final Integer drawableRes;
  public final boolean hapticFeedback;
  public final boolean showTorchToggle;
  public final float horizontalFrameRatio;
  public final boolean useFrontCamera;

  public ScanConfig(int[] formats, int stringRes, Integer drawableRes, boolean hapticFeedback,
      boolean showTorchToggle, float horizontalFrameRatio, boolean useFrontCamera) {
    this.formats = formats;
    this.stringRes = stringRes;
    this.drawableRes = drawableRes;
    this.hapticFeedback = hapticFeedback;
    this.showTorchToggle = showTorchToggle;
    this.horizontalFrameRatio = horizontalFrameRatio;
    this.useFrontCamera = useFrontCamera;
  }
}
