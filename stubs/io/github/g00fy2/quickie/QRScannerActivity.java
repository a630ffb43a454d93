/*
 * Stand-in for the QR scanner library's screen, which no registry here serves: a plain Activity,
 * of which only finish() is called.
 */
package io.github.g00fy2.quickie;

import android.app.Activity;

public class QRScannerActivity extends Activity {
}
