package androidx.lifecycle;

import archive.ArchiveEntry;

import core.UnitValue;

import function.Transformer;

import java.util.Collections;
import java.util.Locale;

import lambda.ArityLambda;

import scanner.CodeFormat;
import scanner.ScanConfigBuilder;

/**
 * The one-argument lambdas that SwitchingTask applies. The kind picks the action: 0 keeps an
 * archive entry unless it is a class file, 1 sets a scan to QR codes alone.
 */
public final class SwitchingFunction extends ArityLambda implements Transformer {
  public static final SwitchingFunction NOT_A_CLASS_FILE = new SwitchingFunction(0);
  public static final SwitchingFunction QR_CODES_ONLY = new SwitchingFunction(1);

  public final int kind;

  public SwitchingFunction(int kind) {
    super(1);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object argument) {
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
