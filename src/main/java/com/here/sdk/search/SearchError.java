package com.here.sdk.search;

/**
 * Use value, not the ordinal, as the error code. Ordinals start at 0 while values start at 1, so
 * the two differ by one for every constant and must not be mixed.
 */
public enum SearchError {
    /** Authentication failed for the request. */
    AUTHENTICATION_FAILED(1),

    /** Requested maximum number of items is out of supported range. */
    MAX_ITEMS_OUT_OF_RANGE(2),

    /** Error while parsing search response. */
    PARSING_ERROR(3),

    /** No results found for the search queries. */
    NO_RESULTS_FOUND(4),

    /** Generic HTTP error. */
    HTTP_ERROR(5),

    /** The server could not be reached. */
    SERVER_UNREACHABLE(6),

    /** Some of the input data is not valid. */
    INVALID_PARAMETER(7),

    /** The request was rejected by the server. */
    FORBIDDEN(8),

    /** Exceeded maximum API call limit. */
    EXCEEDED_USAGE_LIMIT(9),

    /** The operation failed. */
    OPERATION_FAILED(10),

    /** The operation was cancelled. */
    OPERATION_CANCELLED(11);

    public final int value;

    SearchError(int value) {
        this.value = value;
    }
}
