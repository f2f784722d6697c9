/*
 * Declares native callbacks reporting a purchase completed or cancelled, per product ID.
 */
package com.brasatia.stick;

public class CppBridge {
    public static native void onPurchaseCompletedBridge(String productID);

    public static native void onPurchaseCanceledBridge(String productID);
}
