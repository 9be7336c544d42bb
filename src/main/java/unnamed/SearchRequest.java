package unnamed;

/** A landmark search of the travel-mode service: the term searched for. */
public class SearchRequest {
    public final String term;

    public SearchRequest(String term) {
        this.term = term;
    }
}
