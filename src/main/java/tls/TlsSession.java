package tls;

import provider.ValueSupplier;

// A TLS session; its supplier gives the peer's certificates.
public final class TlsSession {
  public final ValueSupplier certificateSupplier;

  public TlsSession(ValueSupplier certificateSupplier) {
    this.certificateSupplier = certificateSupplier;
  }
}
