package function;

// A function of one argument.
public interface Transformer {
  Object invoke(Object argument);
}
