package unnamed;

import java.util.Comparator;

/** Comparator over plain objects; PlacesFetchTask sorts its places with one. */
public interface ObjectComparator extends Comparator<Object> {
}
