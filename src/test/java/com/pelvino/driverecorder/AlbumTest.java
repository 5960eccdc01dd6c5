/*
 * Robolectric tests of the album screen. Each test launches the app through Host, adds videos or
 * photos to the phone's media with PhoneMedia, opens the Album tab and reads the visible texts.
 * Together the tests check grouping by day and order, selecting and deleting, the preview with
 * sharing and the photo view, and leaving select mode. They also check that a photo whose name
 * holds no time is left out. Host is closed after every test.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.activity.PhotoViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import standin.host.Host;
import standin.host.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Host.
     */
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    /** Consent, then the Album tab (after launch() and the media the phone holds). */
    private void openAlbum() throws Exception {
        host.run(300);
        host.tap("action_confirm");
        host.tap(host.top().getString(R.string.menu_2));
        host.run(1000);
    }

    /** The visible texts between the page title and the bottom tabs: day headers and cell times. */
    private List<String> page() {
        List<String> texts = host.texts();
        // Starts two texts after "Album" and stops before the first tab's label, so only the
        // list's own texts are compared.
        return texts.subList(texts.indexOf("Album") + 2, texts.indexOf(host.top().getString(R.string.menu_1)));
    }

    @Test
    public void listsByDayNewestFirstAndDeletesTwoSelected() throws Exception {
        host.launch();
        // File names carry the date and time as yyyy_MMdd_HHmmss. Two clips fall on one day and
        // one on the next, so both grouping and ordering are checked.
        Uri old = PhoneMedia.video("Movie", "2024_0309_085950_001.MP4", Collections.emptyList());
        Uri later = PhoneMedia.video("Movie", "2024_0309_091500_002.MP4", Collections.emptyList());
        PhoneMedia.video("Movie", "2024_0310_174000_003.MP4", Collections.emptyList());
        openAlbum();
        // Newest day first: 2024-03-10 holds 17:40:00 alone, and 2024-03-09 follows with its clips
        // earliest first. Each clip shows Downloaded and 160 B.
        assertEquals(List.of("2024-03-10", "Downloaded", "17:40:00", "160 B", "2024-03-09", "Downloaded", "08:59:50",
                "160 B", "Downloaded", "09:15:00", "160 B"), page());

        // Select mode, then both clips of 2024-03-09, so the counter must read 2.
        host.tap("iv_select");
        host.tap("08:59:50");
        host.tap("09:15:00");
        assertEquals("2", ((TextView) host.find("tv_sel_num")).getText().toString());
        host.tap("ll_delete");
        host.tap(host.top().getString(R.string.dialog_ok));
        // Allow answers the prompt that follows the confirm dialog; deletion only finishes after
        // it.
        host.tap("Allow");
        host.run(500);

        assertEquals(List.of("2024-03-10", "Downloaded", "17:40:00", "160 B"), page());
        assertNull(host.find("media_operate"));
        // The deleted entries must be gone from the media store too, not only from the list.
        assertFalse(Host.app().getContentResolver().query(old, null, null, null, null).moveToFirst());
        assertFalse(Host.app().getContentResolver().query(later, null, null, null, null).moveToFirst());

        // The parking-video tab lists none of these clips, so its page is empty.
        host.tap(host.top().getString(R.string.parking_video));
        host.run(1000);
        assertEquals(List.of(), page());
    }

    @Test
    public void photoPreviewSharesItsContentUriAndOpensThePhotoView() throws Exception {
        host.launch();
        // Two photos on different days; the 2024-03-09 one is older.
        PhoneMedia.photo("2024_0309_090000_F.JPG", Color.BLUE);
        PhoneMedia.photo("2024_0310_174100_F.JPG", Color.GREEN);
        openAlbum();
        host.tap(host.top().getString(R.string.capture));
        host.run(1000);
        host.tap("09:00:00");
        host.run(1000);
        assertTrue(host.top() instanceof LocalMediaPreViewActivity);
        // The older photo is the second of two, so the preview title reads 2/2.
        assertEquals("2/2", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());

        host.tap("iv_share");
        // The first intent sent out of the app is the share chooser, and the send intent sits
        // inside it under EXTRA_INTENT.
        Intent chooser = host.outside().get(0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream must be a content URI from the app's file provider, not a file path.
        assertEquals("content://com.pelvino.driverecorder.fileProvider/external/DCIM/SJCAMCAR/Photo/2024_0309_090000_F.JPG",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Tapping the picture opens PhotoViewActivity at the same position, 2/2.
        host.tap("iv_bg");
        assertTrue(host.top() instanceof PhotoViewActivity);
        assertEquals("2/2", ((TextView) host.top().findViewById(R.id.tv_sel_pos)).getText().toString());
    }

    @Test
    public void closingTheSelectBarLeavesSelectMode() throws Exception {
        host.launch();
        PhoneMedia.video("Movie", "2024_0309_085950_001.MP4", Collections.emptyList());
        openAlbum();
        host.tap("iv_select");
        host.tap("fl_media_operate_close");
        // Closing the bar removes the check boxes, so a tap on a clip then opens the preview
        // instead of selecting it.
        assertNull(host.find("iv_check"));
        host.tap("08:59:50");
        host.run(500);
        assertTrue(host.top() instanceof LocalMediaPreViewActivity);
    }

    @Test
    public void photoNamedWithoutItsTimeIsLeftOutInsteadOfCrashing() throws Exception {
        host.launch();
        // IMG_1.JPG has no time in its name; only the dated photo may be listed.
        PhoneMedia.photo("IMG_1.JPG", Color.RED);
        PhoneMedia.photo("2024_0309_090000_F.JPG", Color.BLUE);
        openAlbum();
        host.tap(host.top().getString(R.string.capture));
        host.run(1000);
        assertEquals(List.of("2024-03-09", "Downloaded", "09:00:00"), page().subList(0, 3));
        // Four texts in all, so no cell was made for the undated photo.
        assertEquals(4, page().size());
        host.tap("09:00:00");
        host.run(1000);
        // The preview counts only the dated photo, so it reads 1/1.
        assertEquals("1/1", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
    }
}
