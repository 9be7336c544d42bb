/*
 * Holds one traffic incident as an immutable value: impact, category, event code, description,
 * start and optional end coordinates, and three long timestamps. equals compares every field,
 * treating two nulls as equal. hashCode folds the same fields in the same order, so equal
 * incidents always hash alike.
 */
package com.here.sdk.traffic;

import com.here.sdk.core.GeoCoordinates;

import java.util.Objects;

/** Describes a traffic incident. */
public final class Incident {

    /** Impact of the incident regarding traffic flow. */
    public final IncidentImpact impact;

    /** Category of the incident. */
    public final IncidentCategory category;

    /** TMC event code of the incident. */
    public final int eventCode;

    /** Description text of the incident. */
    public final String description;

    /** Geographical coordinates of the incident start point. */
    public final GeoCoordinates startCoordinates;

    /** Geographical coordinates of the incident end point, may be null. */
    public final GeoCoordinates endCoordinates;

    /** Start timestamp of the incident. */
    public final long startTimestamp;

    /** Stop timestamp of the incident. */
    public final long stopTimestamp;

    /** Update timestamp of the incident. */
    public final long updateTimestamp;

    /**
     * Stores every argument as given, with no checks: endCoordinates may be null, and nothing
     * requires the start timestamp to come before the stop timestamp.
     */
    public Incident(
            IncidentImpact impact,
            IncidentCategory category,
            int eventCode,
            String description,
            GeoCoordinates startCoordinates,
            GeoCoordinates endCoordinates,
            long startTimestamp,
            long stopTimestamp,
            long updateTimestamp) {
        this.impact = impact;
        this.category = category;
        this.eventCode = eventCode;
        this.description = description;
        this.startCoordinates = startCoordinates;
        this.endCoordinates = endCoordinates;
        this.startTimestamp = startTimestamp;
        this.stopTimestamp = stopTimestamp;
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Incident)) return false;
        Incident other = (Incident) obj;
        // Reference fields go through Objects.equals, so a null endCoordinates on both sides
        // counts as equal; primitive fields are compared with ==.
        return Objects.equals(impact, other.impact)
                && Objects.equals(category, other.category)
                && eventCode == other.eventCode
                && Objects.equals(description, other.description)
                && Objects.equals(startCoordinates, other.startCoordinates)
                && Objects.equals(endCoordinates, other.endCoordinates)
                && startTimestamp == other.startTimestamp
                && stopTimestamp == other.stopTimestamp
                && updateTimestamp == other.updateTimestamp;
    }

    @Override
    public final int hashCode() {
        // Starting at 7 keeps the result odd and so nonzero, even for an incident whose fields are
        // all null or zero.
        int hash = 7;
        hash = 31 * hash + (impact != null ? impact.hashCode() : 0);
        hash = 31 * hash + (category != null ? category.hashCode() : 0);
        // eventCode is a primitive int, so it is added directly without a null check.
        hash = 31 * hash + eventCode;
        hash = 31 * hash + (description != null ? description.hashCode() : 0);
        hash = 31 * hash + (startCoordinates != null ? startCoordinates.hashCode() : 0);
        hash = 31 * hash + (endCoordinates != null ? endCoordinates.hashCode() : 0);
        // Each long is folded into an int by XOR-ing its high 32 bits into its low 32 bits, as
        // Long.hashCode does; for 4294967297 (high word 1, low word 1) this gives 1 XOR 1 = 0.
        hash = 31 * hash + (int) (startTimestamp ^ (startTimestamp >>> 32));
        hash = 31 * hash + (int) (stopTimestamp ^ (stopTimestamp >>> 32));
        hash = 31 * hash + (int) (updateTimestamp ^ (updateTimestamp >>> 32));
        return hash;
    }
}
