/* Stand-in for Fabric (not to be had here): a kit that Fabric starts. */
package io.fabric.sdk.android;

public abstract class Kit {
    protected void onStart() {
    }
}
