/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls, showing no ads. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
