package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvino.driverecorder.ui.activity.CamControlActivity;
import com.pelvino.driverecorder.ui.view.HistogramView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.camera.StandInCamera;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LiveControlTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    /**
     * sdState must be set before launch because the app reads it while entering live control; the
     * tests use 2 for a card that records and 0 for no card.
     */
    private StandInCamera connect(StandInCamera.Type type, String model, int sdState) throws Exception {
        StandInCamera camera = host.camera(type, model);
        camera.setSdState(sdState);
        host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap("tv_handle_connect");
        host.tap(host.top().getString(R.string.dialog_ok));
        // A 3000 ms run lets the connection and its first commands finish before the screen type
        // is checked.
        host.run(3000);
        assertTrue(host.top() instanceof CamControlActivity);
        return camera;
    }

    @Test
    public void enteringSyncsTimeAndRecordsThenRecordButtonToggles() throws Exception {
        StandInCamera camera = connect(StandInCamera.Type.LY, "658-SJDASH", 2);
        // Only the date part is compared, so the time of day set on the camera does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), camera.getCameraDate());
        assertTrue(camera.isRecording());
        host.run(2500);
        TextView time = host.top().findViewById(R.id.tv_time);
        assertTrue(time.isShown());
        // After about 2.5 s of recording, the timer still reads under ten seconds, e.g.
        // "00:00:02".
        assertTrue(time.getText().toString().startsWith("00:00:0"));

        // Each tap flips recording; the 2500 ms run lets the command reach the camera before its
        // state is read.
        host.tap("btn_record");
        host.run(2500);
        assertFalse(camera.isRecording());
        host.tap("btn_record");
        host.run(2500);
        assertTrue(camera.isRecording());
    }

    @Test
    public void allWinnerRecordingTogglesOnTheCamera() throws Exception {
        StandInCamera camera = connect(StandInCamera.Type.ALLWINNER, "RD100", 2);
        assertTrue(camera.isRecording());
        host.tap("btn_record");
        host.run(2500);
        assertFalse(camera.isRecording());
    }

    @Test
    public void photoModeTakesAPhoto() throws Exception {
        connect(StandInCamera.Type.LY, "658-SJDASH", 2);
        host.tap("ll_photo_record");
        host.tap("btn_record");
        host.run(1500);
        assertEquals(host.top().getString(R.string.capture_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lensButtonSwitchesTheCameraLens() throws Exception {
        StandInCamera camera = connect(StandInCamera.Type.LY, "670-M60", 2);
        host.tap("vv_rear_sensor");
        host.run(1000);
        // The camera reports the rear lens as 2 and the front lens as 0.
        assertEquals(2, camera.getCurrentLens());
        host.tap("vv_front_sensor");
        host.run(1000);
        assertEquals(0, camera.getCurrentLens());
    }

    @Test
    public void gpsPanelShowsTheCameraSignals() throws Exception {
        StandInCamera camera = connect(StandInCamera.Type.LY, "670-M60", 2);
        camera.setGpsSignals(30, 25, 40);
        host.tap("btn_gps");
        host.run(2500);
        HistogramView histogram = (HistogramView) host.find("histogramView");
        // The histogram's values are read from its private field mData by reflection; they must be
        // the three signals in the order the camera gave them.
        Field data = HistogramView.class.getDeclaredField("mData");
        data.setAccessible(true);
        assertEquals(Arrays.asList(30, 25, 40), (List<?>) data.get(histogram));
    }

    @Test
    public void cameraWithoutCardShowsTheNoCardDialog() throws Exception {
        // With card state 0 the no-card dialog shows and recording is never started.
        StandInCamera camera = connect(StandInCamera.Type.LY, "658-SJDASH", 0);
        assertTrue(host.texts().contains(host.top().getString(R.string.no_sd_card)));
        assertFalse(camera.isRecording());
    }

    @Test
    public void cameraLostShowsTheDisconnectDialog() throws Exception {
        StandInCamera camera = connect(StandInCamera.Type.LY, "658-SJDASH", 2);
        // Stopping the camera drops it mid-session; 2000 ms is enough for the app to notice and
        // show the disconnect dialog.
        camera.stop();
        host.run(2000);
        assertTrue(host.texts().contains(host.top().getString(R.string.disconnect_from_the_camera)));
    }
}
