/*
 * Checks how the main screen's connect flow ends for different cameras and networks. Each test
 * first sets up a camera or a Wi-Fi address through Host, then launches and taps through. It then
 * checks the top activity, the title, a toast or the shown texts. The cases cover a known LY model
 * and an AllWinner camera, an unknown model, a missing camera, a screen rotation while connecting,
 * and a phone off the camera's Wi-Fi.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvino.driverecorder.dialog.ConnectCameraDialog;
import com.pelvino.driverecorder.ui.activity.CamControlActivity;
import com.pelvino.driverecorder.ui.activity.MainActivity;
import com.pelvino.driverecorder.ui.fragment.CamConnFragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.camera.StandInCamera;
import standin.host.Host;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    /** Consent, then "Manual connection" and OK on the network notice. */
    private void connectByHand() throws Exception {
        host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap("tv_handle_connect");
        host.tap(host.top().getString(R.string.dialog_ok));
        // The wait lets the connection reach the live view or fail before the tests look at the
        // screen.
        host.run(3000);
    }

    @Test
    public void manualConnectOpensLiveControlWithTheCameraModel() throws Exception {
        host.camera(StandInCamera.Type.LY, "658-SJDASH");
        connectByHand();
        assertTrue(host.top() instanceof CamControlActivity);
        // The live-control title shows the model the camera reported.
        assertEquals("658-SJDASH", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void outsideChinaTheConnectionStartsWithoutTheNetworkNotice() throws Exception {
        // Keeps the current default zone so the finally block can restore it for later tests.
        TimeZone china = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            host.camera(StandInCamera.Type.LY, "658-SJDASH");
            host.launch();
            host.run(300);
            host.tap("action_confirm");
            host.tap("tv_handle_connect");
            // No OK tap here: with this zone no network notice is shown, yet live control still
            // opens.
            host.run(3000);
            assertTrue(host.top() instanceof CamControlActivity);
        } finally {
            TimeZone.setDefault(china);
        }
    }

    @Test
    public void allWinnerCameraIsChosenByItsGateway() throws Exception {
        host.camera(StandInCamera.Type.ALLWINNER, "RD100");
        connectByHand();
        assertTrue(host.top() instanceof CamControlActivity);
        assertEquals("RD100", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unknownModelIsRefusedWithATip() throws Exception {
        host.camera(StandInCamera.Type.LY, "123-OTHER");
        connectByHand();
        assertTrue(host.top() instanceof MainActivity);
        // The app stays on the main screen, and the latest toast carries the "temporarily
        // unavailable" tip.
        assertEquals(host.top().getString(R.string.the_device_is_temporarily_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCameraAtTheAddressShowsTheFailTips() throws Exception {
        Host.wifi("192.168.1.254");
        // The phone gets an address on a network, but the camera address points where no camera
        // answers.
        System.setProperty("camera.host", "127.1.0.1");
        connectByHand();
        // The extra wait lets the connection attempts give up before the fail tips are checked.
        host.run(12000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(String.join("\n", host.texts()).contains(host.top().getString(R.string.connect_fail)));
    }

    /** The connect tab of the main screen shown now. */
    private Fragment connectTab() {
        // findFirst().get() throws NoSuchElementException if the current activity has no
        // CamConnFragment.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CamConnFragment).findFirst().get();
    }

    @Test
    public void screenTurnedWhileConnectingComesBackWithoutTheOldSheet() throws Exception {
        Host.wifi("192.168.1.254");
        System.setProperty("camera.host", "127.1.0.1");
        connectByHand();
        Fragment before = connectTab();
        // While connecting, the tab's first child fragment is the connecting sheet.
        assertTrue(before.getChildFragmentManager().getFragments().get(0) instanceof ConnectCameraDialog);
        host.recreate();
        host.run(1000);
        assertTrue(host.top() instanceof MainActivity);
        // After recreation the old tab is no longer registered on the EventBus, and the new tab
        // holds no child fragments, so the sheet is not shown again.
        assertFalse(EventBus.getDefault().isRegistered(before));
        assertTrue(connectTab().getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void notOnTheCameraWifiAsksToJoinIt() throws Exception {
        // An address outside the camera's network makes the app ask the user to join the camera's
        // Wi-Fi.
        Host.wifi("10.0.0.1");
        connectByHand();
        assertTrue(host.texts().contains(host.top().getString(R.string.check_cam_connection_tip)));
    }
}
