/*
 * Stand-in for Fabric, which no registry serves. Only the member the app calls. The app never
 * calls Fabric.with(...), so no kit is ever initialised.
 */
package io.fabric.sdk.android;

public class Fabric {

    public static boolean isInitialized() {
        // Always false here, whereas real Fabric returns true once Fabric.with has run.
        return false;
    }
}
