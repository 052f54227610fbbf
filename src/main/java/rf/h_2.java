package rf;

/** Guava's Function: apply maps the input to a result. */
public interface h_2 {
    Object apply(Object input);
}
