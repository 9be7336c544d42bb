package com.here.sdk.search;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;

import java.util.Objects;

/**
 * Immutable value type for one hit. Equality covers all seven fields, so two results with the same
 * id but a different distance, vicinity or category are unequal.
 */
public final class SearchResult {

    /** Geographic location of the place represented by this result. */
    public final GeoCoordinates coordinates;

    /** Identifier of the place. */
    public final String id;

    /** Title of the place represented by this result. */
    public final String title;

    /** Bounding box around the place. */
    public final GeoBox geoBox;

    /** Distance in meters from the search location, or null if not provided. */
    public final Integer distanceInMeters;

    /** Vicinity address for the place if applicable. */
    public final String vicinity;

    /** Search category for the place. */
    public final SearchCategory category;

    /**
     * Fields are stored as given. distanceInMeters is a boxed Integer so that absence is null
     * rather than 0; equals and hashCode both treat null as its own value.
     */
    public SearchResult(
            GeoCoordinates coordinates,
            String id,
            String title,
            GeoBox geoBox,
            Integer distanceInMeters,
            String vicinity,
            SearchCategory category) {
        this.coordinates = coordinates;
        this.id = id;
        this.title = title;
        this.geoBox = geoBox;
        this.distanceInMeters = distanceInMeters;
        this.vicinity = vicinity;
        this.category = category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SearchResult)) return false;
        SearchResult other = (SearchResult) obj;
        return Objects.equals(coordinates, other.coordinates)
                && Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(geoBox, other.geoBox)
                && Objects.equals(distanceInMeters, other.distanceInMeters)
                && Objects.equals(vicinity, other.vicinity)
                && Objects.equals(category, other.category);
    }

    @Override
    public final int hashCode() {
        int hash = 7;
        // Same field order as equals. Each null field contributes 0, keeping the hash consistent
        // with Objects.equals on nulls.
        hash = 31 * hash + (coordinates != null ? coordinates.hashCode() : 0);
        hash = 31 * hash + (id != null ? id.hashCode() : 0);
        hash = 31 * hash + (title != null ? title.hashCode() : 0);
        hash = 31 * hash + (geoBox != null ? geoBox.hashCode() : 0);
        hash = 31 * hash + (distanceInMeters != null ? distanceInMeters.hashCode() : 0);
        hash = 31 * hash + (vicinity != null ? vicinity.hashCode() : 0);
        hash = 31 * hash + (category != null ? category.hashCode() : 0);
        return hash;
    }
}
