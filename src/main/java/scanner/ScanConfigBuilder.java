package scanner;

import java.util.Collections;
import java.util.List;

// The settings of a scan, before they are fixed in a ScanConfig.
public final class ScanConfigBuilder {
  public List formats = Collections.emptyList();
  public int stringRes = 0;
  public Integer drawableRes = null;
  public boolean hapticFeedback = false;
  public boolean showTorchToggle = false;
  public float horizontalFrameRatio = 1f;
  public boolean useFrontCamera = false;
}
