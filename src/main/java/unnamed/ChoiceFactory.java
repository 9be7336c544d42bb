package unnamed;

/**
 * Creates a Filter configured by the two boolean flags.
 */
public interface ChoiceFactory<R> {
  Filter<R> create(boolean ignore, boolean annotationTree);
}
