/* Stand-in for the Mobile Ads SDK (not to be had here): the class that keys the network extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
