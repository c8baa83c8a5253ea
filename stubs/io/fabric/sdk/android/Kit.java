// Stand-in for io.fabric.sdk.android.Kit (Fabric): a kit Fabric.with registers.
package io.fabric.sdk.android;

public abstract class Kit {
}
