/*
 * Holds several shared static singletons, a styleable attribute array, and a helper that writes
 * errors to the Android log under the OMIDLIB tag. It also provides a ranking method that scores
 * an entry 1 when its a field starts with a fixed prefix and 0 otherwise.
 */
package app.ixvetec.ui;

import android.util.Log;

import com.ixritro.photoeditor.mobilephotoframes.R;

import i4.di2;
import i4.fi0;
import i4.lg0;
import i4.ng0;
import i4.ni2;
import i4.p61;

public final class SoftwareCodecChecker implements ni2 {

    public static final lg0 logSink = new lg0(0);
    public static final fi0 filterSink = new fi0();
    public static final ng0 scheduler = new ng0(2);
    public static final int[] ATTRS = {
            R.attr.borderAlpha, R.attr.borderColor,
            R.attr.bringToFrontCurrentSticker, R.attr.showBorder, R.attr.showIcons
    };
    public static final p61 registry = new p61();
    public static final SoftwareCodecChecker INSTANCE = new SoftwareCodecChecker();

    public static void log(String message, Exception exception) {
        Log.e("OMIDLIB", message, exception);
    }

    // Scores Google's software codecs above the others
    @Override
    public int g_4(Object info) {
        di2 codecInfo = (di2) info;
        // startsWith is case-sensitive, so a name that differs from the prefix only in case scores
        // 0.
        if (codecInfo.a.startsWith("OMX.google")) {
            return 1;
        }
        return 0;
    }
}
