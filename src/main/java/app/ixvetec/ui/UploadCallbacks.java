/*
 * Full-screen ad callbacks for UploadActivity: the activity finishes when the ad is dismissed or
 * fails to show, and its interstitialAd field is cleared as soon as the ad appears.
 */
package app.ixvetec.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

public final class UploadCallbacks extends FullScreenContentCallback {
    public final UploadActivity activity;

    public UploadCallbacks(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.finish();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.activity.interstitialAd = null;
    }
}
