package androidx.lifecycle;

import archive.ArchiveEntry;

import core.UnitValue;

import java.util.Collections;
import java.util.Locale;

import lambda.ArityLambda;

import scanner.CodeFormat;
import scanner.ScanConfigBuilder;

/**
 * The one-argument lambdas that SwitchingTask applies. The kind picks the action: 0 keeps an
 * archive entry unless it is a class file, 1 sets a scan to QR codes alone.
 */
public final class y0_2 extends ArityLambda {
  public static final y0_2 r0 = new y0_2(0);
  public static final y0_2 h0 = new y0_2(1);

  public final int kind;

  public y0_2(int kind) {
    super(1);
    this.kind = kind;
  }

  public final Object J(Object argument) {
    switch (this.kind) {
      case 0: {
        // The classpath roots index resources, not classes.
        String name = ((ArchiveEntry) argument).path.toString();
        return !name.toLowerCase(Locale.ROOT).endsWith(".class");
      }
      default: {
        ((ScanConfigBuilder) argument).formats = Collections.singletonList(CodeFormat.QR_CODE);
        return UnitValue.INSTANCE;
      }
    }
  }
}
