/*
 * Home button for PhotoActivity. When an interstitial ad is loaded, it records action 1 in
 * adAction and calls showInterstitialAd; otherwise it goes straight back to MainActivity. Errors
 * are printed and logged.
 */
package app.ixvetec.ui;

import android.content.Intent;

import com.ixritro.photoeditor.mobilephotoframes.MainActivity;
import com.ixritro.photoeditor.mobilephotoframes.PhotoActivity;

public final class PhotoHomeClickListener implements android.view.View.OnClickListener {

    final public PhotoActivity activity;

    public PhotoHomeClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        PhotoActivity activity = this.activity;

        try {
            if (activity.interstitialAd != null) {

                // Set first, so adAction already holds 1 when showInterstitialAd is called.
                activity.adAction = 1;

                activity.showInterstitialAd();
            } else {
                // Reached only when interstitialAd is null, so no ad step comes before the
                // navigation.
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);

                // Activities above an existing MainActivity are closed instead of stacking a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            new ErrorLogTask().execute("PhotoActivity - homeClick", String.valueOf(e.getMessage()));
        }

    }
}
