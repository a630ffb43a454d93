package core;

// The one value of a task that returns nothing.
public enum UnitValue {
  INSTANCE
}
