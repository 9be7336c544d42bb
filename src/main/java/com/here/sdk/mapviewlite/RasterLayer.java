/*
 * Immutable value describing a raster layer by name, source URL, maximum zoom and draw order.
 * Equality and hashing both use all four fields, so two instances with equal fields match as hash
 * keys.
 */
package com.here.sdk.mapviewlite;

import java.util.Objects;

/**
 * A raster layer
 **/
@SuppressWarnings("unused")
public final class RasterLayer {

    /**
     * an unique layer name
     **/
    public final String layerName;

    /**
     * an url to the layer source
     **/
    public final String url;

    /**
     * a max zoom for this layer
     **/
    public final long maxZoom;

    /**
     * a draw order of this layer
     **/
    public final long drawOrder;

    public RasterLayer(String layerName, String url, long maxZoom, long drawOrder) {
        this.layerName = layerName;
        this.url = url;

        this.maxZoom = maxZoom;
        this.drawOrder = drawOrder;
    }

    @Override
    public boolean equals(Object input) {
        if (input == this) {
            return true;
        }
        if (!(input instanceof RasterLayer)) {
            return false;
        }
        RasterLayer other = (RasterLayer) input;

        // Objects.equals treats two null names or URLs as equal instead of throwing.
        return Objects.equals(layerName, other.layerName) &&
                Objects.equals(url, other.url) &&
                        maxZoom == other.maxZoom &&
                        drawOrder == other.drawOrder;
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (layerName != null ? layerName.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        // Folds the 64-bit zoom into an int by XORing its high and low halves; for example,
        // maxZoom 20 contributes 20.
        result = 31 * result + (int) (maxZoom ^ (maxZoom >>> 32));
        result = 31 * result + (int) (drawOrder ^ (drawOrder >>> 32));

        return result;
    }
}
