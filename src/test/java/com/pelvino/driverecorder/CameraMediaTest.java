/*
 * Drives the app under Robolectric as a user would, to check the camera's media list reached from
 * the live-control screen. Each test asks the Host for a camera of a given type and model,
 * connects by hand and opens the media library. It then checks what each tab lists, what deleting
 * does to the camera's folders, and where downloads land in the phone's media store. The download
 * manager and the AllWinner list request are also called directly. The helpers build on each other
 * in order (connectByHand, then openCameraFiles, then selectTab), and host.run calls follow every
 * step whose result arrives later.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.download.SDownloadManager;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.activity.PhotoViewActivity;
import com.pelvino.driverecorder.ui.activity.PlayVideoActivityV2;
import com.pelvino.driverecorder.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.StandInCamera;
import standin.host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The camera's files: from the live-control screen's btn_media_lib, as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class CameraMediaTest {
    /**
     * A new Host per test, because JUnit makes a fresh instance of the class for each test method;
     * close releases it afterwards.
     */
    private final Host host = new Host();
    /**
     * Set by each test from host.camera, so the test can reach the camera's media folder on disk
     * or stop the camera.
     */
    private StandInCamera camera;

    /**
     * Runs after every test, even a failing one, so one test's host does not carry into the next.
     */
    @After
    public void close() {
        host.close();
    }

    /** Connects by hand to the camera: the live view shows. */
    private void connectByHand() throws Exception {
        host.launch();
        host.run(300);
        // The order matters: consent first, then "Manual connection", then OK on the notice, whose
        // button is found by its text in the top activity's language.
        host.tap("action_confirm");
        host.tap("tv_handle_connect");
        host.tap(host.top().getString(R.string.dialog_ok));
        // The long wait covers the connection and the opening of the live view, which later taps
        // depend on.
        host.run(3000);
    }

    /** Connects by hand to the camera and opens its files. */
    private void openCameraFiles() throws Exception {
        connectByHand();
        host.tap("btn_media_lib");
        host.run(1500);
    }

    /**
     * getTabAt returns null for a position outside the tabs, so a wrong position fails here with a
     * NullPointerException; the wait lets the chosen tab's list load.
     */
    private void selectTab(int position) throws Exception {
        ((TabLayout) host.top().findViewById(R.id.tab_layout)).getTabAt(position).select();
        host.run(1500);
    }

    /** The times of the tiles shown. */
    private List<String> times() {
        List<String> times = new ArrayList<>();
        for (String t : host.texts()) {
            // String.matches needs the whole text to fit, so "12:03:00" counts while "2024-01-01"
            // or a longer text holding a time does not; the result keeps the order in which
            // host.texts lists them.
            if (t.matches("\\d\\d:\\d\\d:\\d\\d")) {
                times.add(t);
            }
        }
        return times;
    }

    /** The media store rows the album's query finds under DCIM/SJCAMCAR/{folder}: name, then path. */
    private static List<String[]> albumFinds(Uri collection, String folder) {
        List<String[]> rows = new ArrayList<>();
        // The LIKE pattern has % on both sides, so any stored path containing DCIM/SJCAMCAR/ plus
        // the folder matches, e.g. ".../DCIM/SJCAMCAR/Movie/x.MP4" for folder "Movie"; column 0 is
        // the display name and column 1 the path, and try-with-resources closes the cursor.
        try (Cursor c = Host.app().getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DATA + " LIKE ? ", new String[]{"%DCIM/SJCAMCAR/" + folder + "%"}, null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return rows;
    }

    private static String downloadTip() {
        // Reads the tip text of the most recently shown dialog, so it must be called after the
        // download dialog has appeared.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void eachTabListsItsOwnFilesAndAnEmptyFolderShowsNone() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "658-SJDASH");
        // Removing the one photo before the list loads leaves the capture tab empty.
        Files.delete(camera.getMediaDir().resolve("DCIM/PHOTO/2024_0101_120100_F.JPG"));
        openCameraFiles();
        // The first tab lists every video, newest first: 12:03, 12:02, then 12:00.
        assertEquals(List.of("12:03:00", "12:02:00", "12:00:00"), times());
        // The date heading and the text "1496" must also appear among the shown texts.
        assertTrue(host.texts().containsAll(List.of("2024-01-01", "1496")));
        selectTab(1);
        // The event video lies among the loop videos (its name says EVE).
        assertEquals(List.of("12:02:00"), times());
        selectTab(2);
        assertEquals(List.of(), times());
        // With an empty folder the refresh spinner must still stop.
        assertFalse(((SwipeRefreshLayout) host.find("swipe")).isRefreshing());
    }

    @Test
    public void selectingTwoFilesAndDeletingRemovesThemFromTheCameraAndTheList() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "670-M60");
        openCameraFiles();
        // Enters select mode; the next taps on tiles mark them instead of opening them.
        host.tap("fl_select_download");
        host.tap("12:03:00");
        host.tap("12:00:00");
        assertEquals("2", ((TextView) host.find("tv_sel_num")).getText().toString());
        host.tap("ll_delete");
        // Deleting asks for confirmation; the OK button is found by its text.
        host.tap(host.top().getString(R.string.dialog_ok));
        host.run(1500);
        // After the two are gone, two tiles remain, both at 12:00:00, and the camera's MOVIE tree
        // holds two files with the 12:03 front video no longer there.
        assertEquals(List.of("12:00:00", "12:00:00"), times());
        try (var files = Files.walk(camera.getMediaDir().resolve("DCIM/MOVIE"))) {
            assertEquals(2, files.filter(Files::isRegularFile).count());
        }
        assertFalse(Files.exists(camera.getMediaDir().resolve("DCIM/MOVIE/Front/2024_0101_120300_F.MP4")));
    }

    @Test
    public void downloadedVideoLandsWhereTheAlbumLooksAndPlaysWithItsTrack() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "670-M60");
        openCameraFiles();
        host.tap("fl_select_download");
        host.tap("12:03:00");
        host.tap("ll_download");
        host.run(1500);
        assertEquals(host.top().getString(R.string.downloadcompleted) + "!", downloadTip());
        // The video collection of the primary external volume must hold exactly one row under the
        // Movie folder, with the camera file's name and the same byte length as the camera's copy.
        List<String[]> found = albumFinds(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "Movie");
        assertEquals(1, found.size());
        assertEquals("2024_0101_120300_F.MP4", found.get(0)[0]);
        Path camFile = camera.getMediaDir().resolve("DCIM/MOVIE/Front/2024_0101_120300_F.MP4");
        assertEquals(Files.size(camFile), new File(found.get(0)[1]).length());
        // The tile is now marked with the "downloaded" text.
        assertTrue(host.texts().contains(host.top().getString(R.string.downloaded)));

        // Selected again, nothing is left to fetch: no dialog waits for it, select mode ends.
        Dialog dialog = ShadowDialog.getLatestDialog();
        host.tap("fl_select_download");
        host.tap("12:03:00");
        host.tap("ll_download");
        // The latest dialog is still the earlier one, so this download opened none, and the
        // media_operate bar is gone because select mode ended.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(host.find("media_operate"));

        // Outside select mode a tap opens the player, and the static gpsModel holds the five track
        // points read with the video.
        host.tap("12:03:00");
        host.run(1500);
        assertTrue(host.top() instanceof PlayVideoActivityV2);
        assertEquals(5, LocalMediaPreViewActivity.gpsModel.length);
    }

    @Test
    public void downloadedPhotoLandsWhereTheAlbumLooksAndOpensInTheViewer() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "658-SJDASH");
        openCameraFiles();
        // Photos are on the third tab (position 2).
        selectTab(2);
        host.tap("fl_select_download");
        host.tap("12:01:00");
        host.tap("ll_download");
        host.run(1500);
        assertEquals(host.top().getString(R.string.downloadcompleted) + "!", downloadTip());
        // The image collection is searched under the Photo folder rather than Movie.
        List<String[]> found = albumFinds(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "Photo");
        assertEquals(1, found.size());
        assertEquals("2024_0101_120100_F.JPG", found.get(0)[0]);
        host.tap("12:01:00");
        host.run(1000);
        assertTrue(host.top() instanceof PhotoViewActivity);
    }

    @Test
    public void downloadsQueuedOneByOneEndTheBatchOnceWhenTheLastFinishes() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "670-M60");
        openCameraFiles();
        List<String> ends = new ArrayList<>();
        // Used directly, without the UI; the listener only records each batch end as
        // "success/error/code".
        SDownloadManager manager = new SDownloadManager(Host.app());
        manager.setDownloadListener(new SDownloadManager.OnSDownloadListener() {
            public void onSDownload(int finishCount, int taskCount, int progress) {
            }

            public void onSDownloadFinish(String destination) {
            }

            public void onAllDownloadFinish(int successCount, int errorCount, int errorCode) {
                ends.add(successCount + "/" + errorCount + "/" + errorCode);
            }
        });
        // The camera address comes from the camera.host system property, and the destination is
        // the app's album Movie folder.
        String cam = "http://" + System.getProperty("camera.host") + "/DCIM/MOVIE/Front/";
        String album = FileUtils.getDICMPath("SJCAMCAR") + "/Movie/";
        // The first one is not on the camera and ends at once, before the second is queued.
        manager.addTask(cam + "2024_0101_115900_F.MP4", album + "2024_0101_115900_F.MP4");
        // Thread.sleep waits in real time, so the first task has ended before the second is added.
        Thread.sleep(1000);
        manager.addTask(cam + "2024_0101_120300_F.MP4", album + "2024_0101_120300_F.MP4");
        Thread.sleep(1000);
        host.run(500);
        // A single "1/1/0" entry shows one batch end, counting one success and one error with code
        // 0.
        assertEquals(List.of("1/1/0"), ends);
    }

    @Test
    public void allWinnerListAskedOfACameraThatIsGoneReportsTheFailure() throws Exception {
        camera = host.camera(StandInCamera.Type.ALLWINNER, "RD100");
        connectByHand();
        // The camera stops after connecting, so the list request below finds it gone.
        camera.stop();
        int[] code = {0};
        // The lambda cannot assign a local variable, so the result code goes into a one-element
        // array.
        SCamera.getCamera().getCameraMediaFile((c, list) -> code[0] = c);
        host.run(1500);
        assertEquals(ISCamera.CODE_ERROR, code[0]);
    }

    @Test
    public void allWinnerPagesGetTheirOwnListsWhicheverIsShownWhenTheListArrives() throws Exception {
        camera = host.camera(StandInCamera.Type.ALLWINNER, "RD100");
        connectByHand();
        // No wait follows, so the tab is tapped before the camera's list has arrived.
        host.tap("btn_media_lib");
        // The capture tab (the last), tapped before the camera's list has come.
        assertNotNull(host.find("iv_tab"));
        host.tap("iv_tab");
        host.run(1500);
        // Each page still gets its own list: 12:01:00 on the capture tab and 12:02:00 on the
        // second tab.
        assertEquals(List.of("12:01:00"), times());
        selectTab(1);
        assertEquals(List.of("12:02:00"), times());
    }
}
