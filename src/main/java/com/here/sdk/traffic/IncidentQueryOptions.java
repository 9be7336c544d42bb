/*
 * Carries the filters and the language for a traffic incident query as public mutable fields, set
 * either directly or through the nested Builder. Both the no-argument constructor and a fresh
 * Builder default to empty impact and category lists and LanguageCode.EN_US.
 */
package com.here.sdk.traffic;

import com.here.sdk.core.LanguageCode;

import java.util.ArrayList;
import java.util.List;

public final class IncidentQueryOptions {

    /**
     * Keeps the given lists by reference, so later changes to the caller's lists show through in
     * these options.
     */
    public IncidentQueryOptions(List<IncidentImpact> impactFilter, List<IncidentCategory> categoryFilter, LanguageCode languageCode) {
        this.impactFilter = impactFilter;
        this.categoryFilter = categoryFilter;
        this.languageCode = languageCode;
    }

    public IncidentQueryOptions() {
        this.impactFilter = new ArrayList<IncidentImpact>();
        this.categoryFilter = new ArrayList<IncidentCategory>();
        this.languageCode = LanguageCode.EN_US;
    }

    /** Impacts for which the incident information are queried. */
    public List<IncidentImpact> impactFilter;

    /** Categories for which the incident information are queried. */
    public List<IncidentCategory> categoryFilter;

    /** The language code for which responses will be provided, e.g. LanguageCode.EN_US. */
    public LanguageCode languageCode;

    /** Builder for IncidentQueryOptions instances. */
    public static class Builder {

        private List<IncidentImpact> impactFilter;

        private List<IncidentCategory> categoryFilter;

        private LanguageCode languageCode;

        public Builder setImpactFilter(List<IncidentImpact> impactFilter) {
            this.impactFilter = impactFilter;
            return this;
        }

        public Builder setCategoryFilter(List<IncidentCategory> categoryFilter) {
            this.categoryFilter = categoryFilter;
            return this;
        }

        public Builder setLanguageCode(LanguageCode languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        /**
         * The built options share the builder's current list objects; a later setter call replaces
         * the builder's field but leaves options already built unchanged.
         */
        public IncidentQueryOptions build() {
            return new IncidentQueryOptions(impactFilter, categoryFilter, languageCode);
        }

        /**
         * Uses the same defaults as the no-argument IncidentQueryOptions constructor, so build()
         * with no setters called gives the same field values.
         */
        public Builder() {
            this.impactFilter = new ArrayList<IncidentImpact>();
            this.categoryFilter = new ArrayList<IncidentCategory>();
            this.languageCode = LanguageCode.EN_US;
        }
    }
}
