package app.ixvetec.ui;

import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

/**
 * Callbacks for the activity's interstitialAd. Two outcomes finish the activity; the third only
 * clears the field.
 */
public final class UploadCallbacks extends e3.j_2 {
    public final UploadActivity activity;

    public UploadCallbacks(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void a() {
        this.activity.finish();
    }

    @Override
    public final void b() {
        this.activity.finish();
    }

    @Override
    public final void c() {
        this.activity.interstitialAd = null;
    }
}
