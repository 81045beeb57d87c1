/*
 * Robolectric tests that the album lists saved photos newest first and that deleting one from
 * PhotoActivity shortens the list. start seeds the splash preferences and saves IMG_1000 and
 * IMG_2000 through PhotoActivityTest.save. It then builds the visible AlbumActivity and idles the
 * main looper so the grid binds its rows.
 */
package com.ixritro.photoeditor.mobilephotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.ixvetec.ui.AppConfig;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    File older, newer;
    AlbumActivity album;
    RecyclerView grid;

    void start() throws Exception {
        TestSupport.splashPreferences();
        older = PhotoActivityTest.save("IMG_1000.jpg");
        newer = PhotoActivityTest.save("IMG_2000.jpg");
        album = Robolectric.buildActivity(AlbumActivity.class).setup().visible().get();
        grid = album.findViewById(R.id.albumRecyclerview);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPhotosNewestFirst() throws Exception {
        start();
        // IMG_2000 sorts after IMG_1000, so the reversed order puts it first.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), AppConfig.albumPaths);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void tapOpensPhotoAndDeleteShortensAlbum() throws Exception {
        start();
        // Row 1 holds the older photo, since row 0 is the newest.
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(older.getPath(), opened.intent.getStringExtra("path"));

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, opened.intent).setup().get();
        photo.findViewById(R.id.deleteBtn).performClick();
        // The result PhotoActivity set on delete is passed back by hand, as Robolectric does not
        // carry it between separately built activities.
        shadowOf(album).receiveResult(opened.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(newer.getPath()), AppConfig.albumPaths);
        assertEquals(1, grid.getChildCount());
    }
}
