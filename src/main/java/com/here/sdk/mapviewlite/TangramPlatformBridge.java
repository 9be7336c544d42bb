/*
 * Contract for the platform services the map renderer needs: reading assets and system fonts,
 * render mode and render requests, network-state subscriptions, and release.
 */
package com.here.sdk.mapviewlite;

import java.util.List;

interface TangramPlatformBridge {
    byte[] readAsset(String filePath);

    byte[] readSystemFont(String familyName, String weight, String style);

    List<String> readSystemFallbackFonts();

    void setContinuousRendering(boolean isContinuous);

    void requestRender();

    void subscribeForNetworkStateUpdate(NetworkStateCallback callback);

    void unsubscribeFromNetworkStateUpdate(NetworkStateCallback callback);

    void dispose();
}
