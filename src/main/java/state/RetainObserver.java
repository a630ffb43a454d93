package state;

// Told when its host starts and stops keeping it.
public interface RetainObserver {
  void onRemembered();

  void onForgotten();

  void onAbandoned();
}
