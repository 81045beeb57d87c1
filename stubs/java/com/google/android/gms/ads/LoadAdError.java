/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls, showing no ads. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
