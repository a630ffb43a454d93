package launcher;

// Starts a screen for a result; the caller hands one in, as an activity's result registry does.
public abstract class ResultLauncher {
  public abstract void launch(Object input);
}
