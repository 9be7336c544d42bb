package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Places SDK's AddressComponents: the parts of a place's address, in order. */
public final class AddressComponents {
    private final List<String> parts;

    public AddressComponents(List<String> parts) {
        this.parts = Collections.unmodifiableList(parts);
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
