/*
 * Holds a search category as three immutable strings, with value equality over all three so that
 * categories can be compared or used as hash keys.
 */
package com.here.sdk.search;

import java.util.Objects;

public final class SearchCategory {

    public final String id;

    public final String localizedName;

    public final String iconLink;

    public SearchCategory(String id, String localizedName, String iconLink) {
        this.id = id;
        this.localizedName = localizedName;
        this.iconLink = iconLink;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SearchCategory)) return false;
        SearchCategory other = (SearchCategory) obj;
        // Objects.equals treats two null fields as equal, which matches hashCode counting a null
        // field as 0.
        return Objects.equals(id, other.id)
                && Objects.equals(localizedName, other.localizedName)
                && Objects.equals(iconLink, other.iconLink);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash; with all three fields null
        // the result is 7*31*31*31 = 208537.
        int hash = 7;
        hash = 31 * hash + (id != null ? id.hashCode() : 0);
        hash = 31 * hash + (localizedName != null ? localizedName.hashCode() : 0);
        hash = 31 * hash + (iconLink != null ? iconLink.hashCode() : 0);
        return hash;
    }
}
