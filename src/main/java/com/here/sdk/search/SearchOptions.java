package com.here.sdk.search;

import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.TextFormat;

import java.util.Objects;

/**
 * Mutable holder: all fields are public and non-final, so equals and hashCode change when a field
 * is edited. Do not mutate an instance while it is a key in a hash-based collection.
 */
public final class SearchOptions {

    /** Controls in which language the textual results are returned. */
    public LanguageCode languageCode;

    /** The format in which text results are returned. */
    public TextFormat textFormat;

    /** The maximum number of items that should be returned in the result. */
    public int maxItems;

    public SearchOptions() {
        this.languageCode = LanguageCode.EN_US;
        this.textFormat = TextFormat.HTML;
        this.maxItems = 20;
    }

    /**
     * Stores values as given, with no null check on the enums and no range check on maxItems.
     */
    public SearchOptions(LanguageCode languageCode, TextFormat textFormat, int maxItems) {
        this.languageCode = languageCode;
        this.textFormat = textFormat;
        this.maxItems = maxItems;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SearchOptions)) return false;
        SearchOptions other = (SearchOptions) obj;
        return Objects.equals(languageCode, other.languageCode)
                && Objects.equals(textFormat, other.textFormat)
                && maxItems == other.maxItems;
    }

    @Override
    public final int hashCode() {
        int hash = 7;
        hash = 31 * hash + (languageCode != null ? languageCode.hashCode() : 0);
        hash = 31 * hash + (textFormat != null ? textFormat.hashCode() : 0);
        hash = 31 * hash + maxItems;
        return hash;
    }
}
