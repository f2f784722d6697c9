/* Plain stand-in for Twitter Kit's app key and secret (a sign-in service, not rebuilt here). */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /**
     * Both values are discarded here, unlike Twitter Kit, which keeps them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
