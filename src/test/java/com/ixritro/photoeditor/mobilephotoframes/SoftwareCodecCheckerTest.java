/*
 * Checks g_4's result for two codec names, 1 for the OMX.google one and 0 for the OMX.qcom one,
 * and checks that log writes one entry under the OMIDLIB tag.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;

import app.ixvetec.ui.SoftwareCodecChecker;
import i4.di2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SoftwareCodecCheckerTest {
    /**
     * Assigns the name to a fresh di2 and returns g_4's result for it.
     */
    int score(String name) {
        di2 info = new di2();
        info.a = name;
        return SoftwareCodecChecker.INSTANCE.g_4(info);
    }

    @Test
    public void scoresGoogleSoftwareCodecsAndLogsUnderOmidlib() {
        assertEquals(1, score("OMX.google.h264.decoder"));
        assertEquals(0, score("OMX.qcom.video.decoder.avc"));
        SoftwareCodecChecker.log("failed", new Exception("x"));
        assertEquals(1, ShadowLog.getLogsForTag("OMIDLIB").size());
    }
}
