/*
 * Tests playing an album video with its GPS track in PlayVideoActivityV2. openVideo puts a video
 * with the given fixes into the phone's Movie folder, opens the album and taps it. Helpers read
 * the map's polylines, markers and map type by reflection and check that the marker and the date,
 * position and speed texts follow playback. One test sets the system property vlc.length.ms, which
 * the after-method clears along with closing the Host.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.pelvino.driverecorder.ui.activity.PlayVideoActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import standin.host.Host;
import standin.host.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayVideoTest {
    /**
     * Twenty fixes starting at 2024-03-09 08:59:50, which is why every track here has 20 points
     * and the date text starts at 08:59:5.
     */
    private static final List<double[]> DRIVE = PhoneMedia.drive(new int[]{2024, 3, 9, 8, 59, 50}, 20, 22.5431, 114.0579);

    private final Host host = new Host();

    @After
    public void close() {
        host.close();
        System.clearProperty("vlc.length.ms");
    }

    /** The album's video 2024_0309_085950_001.MP4, tapped on its preview page. */
    private void openVideo(List<double[]> fixes) throws Exception {
        host.launch();
        PhoneMedia.video("Movie", "2024_0309_085950_001.MP4", fixes);
        host.run(300);
        host.tap("action_confirm");
        host.tap(host.top().getString(R.string.menu_2));
        host.run(1000);
        // The album lists the video by the time in its name, 08:59:50.
        host.tap("08:59:50");
        host.run(1500);
        host.tap("iv_bg");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private AMap map() {
        return ((MapView) host.find("map_layout")).getMap();
    }

    private List<LatLng> track() {
        List<Polyline> lines = ReflectionHelpers.getField(map(), "polylines");
        return lines.get(0).getPoints();
    }

    /** The marker sits on the track point of the fix whose time is shown, and the texts are that fix's. */
    private int shownFix() {
        String date = text("date_tv");
        // The fix index is the shown second minus 50; e.g. a date text ending in "53" gives fix 3.
        int fix = Integer.parseInt(date.substring(date.length() - 2)) - 50;
        List<Marker> markers = ReflectionHelpers.getField(map(), "markers");
        LatLng car = markers.get(0).getPosition();
        assertEquals(track().get(fix).latitude, car.latitude, 1e-9);
        assertEquals("LAT：" + car.latitude, text("lat_tv"));
        assertEquals("LON：" + car.longitude, text("lon_tv"));
        // Field 8 of a fix is multiplied by 1.852 and formatted with two decimals; a value of 20
        // gives "37.04".
        assertEquals(new DecimalFormat(".00").format((float) DRIVE.get(fix)[8] * 1.852f), text("speed_tv"));
        return fix;
    }

    @Test
    public void videoWithGpsPlaysWithItsTrackAndTheTextsAndCarFollowPlayback() throws Exception {
        openVideo(DRIVE);
        host.run(1500);
        assertTrue(host.top() instanceof PlayVideoActivityV2);
        assertEquals(20, track().size());
        assertTrue(text("date_tv").startsWith("DATE:  2024-03-09  TIME:  08:59:5"));
        int first = shownFix();
        host.run(1200);
        // After 1.2 s more playback the shown fix must have moved forward along the track.
        assertTrue(shownFix() > first);

        // Tapping the controller shows its buttons; turn_button then pauses, so the date text must
        // stay the same after 2 s.
        host.tap("media_controller");
        host.tap("turn_button");
        String paused = text("date_tv");
        host.run(2000);
        assertEquals(paused, text("date_tv"));

        host.tap("iv_map_weixing");
        assertEquals(AMap.MAP_TYPE_SATELLITE, (int) ReflectionHelpers.getField(map(), "mapType"));
        assertTrue(host.find("iv_map_weixing").isSelected());
    }

    @Test
    public void playerRebuiltByAConfigurationChangeKeepsItsTrack() throws Exception {
        openVideo(DRIVE);
        host.run(1500);
        // recreate rebuilds the activity as a configuration change would; the rebuilt player must
        // still draw all 20 points.
        host.recreate();
        host.run(1500);
        assertTrue(host.top() instanceof PlayVideoActivityV2);
        assertEquals(20, track().size());
    }

    @Test
    public void videoWithoutGpsOpensTheExternalViewer() throws Exception {
        openVideo(Collections.emptyList());
        // A video with no fixes opens no player; instead one outside ACTION_VIEW intent is sent
        // for the video's media-store entry.
        Intent view = host.outside().get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.parse("content://media/external_primary/video/media/1"), view.getData());
    }

    @Test
    public void replayAfterTheEndDrawsTheWholeTrackAgain() throws Exception {
        // A 3000 ms video length is set, so the 4000 ms run reaches the end before replay is
        // tapped.
        System.setProperty("vlc.length.ms", "3000");
        openVideo(DRIVE);
        host.run(4000);
        host.tap("center_play_btn");
        host.run(2000);
        assertEquals(20, track().size());
    }
}
