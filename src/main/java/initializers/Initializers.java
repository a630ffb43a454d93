package initializers;

import android.os.Handler;
import android.os.Looper;

import function.Producer;

public final class Initializers {
  // Makes a Handler on the main Looper.
  public static final Producer MAIN_HANDLER = () -> new Handler(Looper.getMainLooper());
}
