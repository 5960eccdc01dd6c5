/*
 * Tests the settings page and the two help flows: the version line and the help pictures for each
 * language, a help picture whose fetch fails, and the connect guide. The first test starts its own
 * VendorServer on a free port and passes its address to the app through the system property
 * vendor.server. The after-method clears that property and stops the server, so no later test sees
 * a dead address.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.pelvino.driverecorder.ui.activity.CameraListActivity;
import com.pelvino.driverecorder.ui.activity.GuideActivity;
import com.pelvino.driverecorder.ui.activity.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.host.Host;
import standin.vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpGuideTest {
    /**
     * Set only by the test that starts a server; it stays null in the others, which is why
     * stopVendor checks for null.
     */
    private VendorServer vendor;

    @After
    public void stopVendor() {
        System.clearProperty("vendor.server");
        if (vendor != null) {
            vendor.stop();
        }
    }

    @Test
    public void settingsShowVersionAndHelpPicturesInTheChosenLanguage() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the port it chose.
        vendor = new VendorServer("127.0.0.1", 0);
        vendor.start();
        System.setProperty("vendor.server", vendor.baseUrl());
        Host host = new Host();
        Activity main = host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap(main.getString(R.string.menu_3));
        assertTrue(host.texts().contains(main.getString(R.string.version) + ":1.0.0"));

        host.tap(main.getString(R.string.install_guide));
        host.tap("M30");
        assertTrue(host.top() instanceof HelpActivity);
        // Passing 0 waits for any drawn picture; the English colour is then passed as before, so
        // the next call waits until the Chinese picture has replaced it.
        int en = picture(host, 0);
        host.tap("iv_change");
        host.tap("zh");
        picture(host, en);
        assertEquals(View.GONE, host.top().findViewById(R.id.progress_bar).getVisibility());

        host.tap("iv_back");
        host.run(300);
        host.tap("M60");
        en = picture(host, 0);
        host.tap("iv_change");
        // The M60 language list is checked to have no "th" entry before Chinese is picked.
        assertNull(host.find("th"));
        host.tap("zh");
        picture(host, en);
    }

    @Test
    public void helpPictureThatCannotBeFetchedStopsTheSpinner() throws Exception {
        // This test starts no server on this address, so the picture fetch fails and the 3000 ms
        // run lets the failure reach the spinner.
        System.setProperty("vendor.server", "http://127.0.0.1:9");
        Host host = new Host();
        Activity main = host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap(main.getString(R.string.menu_3));
        host.tap(main.getString(R.string.install_guide));
        host.tap("M30");
        host.run(3000);
        assertEquals(View.GONE, host.top().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void connectHelpWalksTheGuideToItsEnd() throws Exception {
        Host host = new Host();
        host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap("fl_help");
        host.tap("M30");
        assertTrue(host.top() instanceof GuideActivity);
        // The guide has three pages and tv_index reads "1/3", "2/3", "3/3"; the Next tap on the
        // third page leaves for the camera list.
        for (int page = 1; page <= 3; page++) {
            assertEquals(page + "/3", ((TextView) host.find("tv_index")).getText().toString());
            host.tap("btn_next");
            host.run(300);
        }
        assertTrue(host.top() instanceof CameraListActivity);
    }

    /** The colour at the top of the help picture once one other than {@code before} shows (it arrives on other threads). */
    private static int picture(Host host, int before) throws Exception {
        View image = host.top().findViewById(R.id.image_view);
        Bitmap shot = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        int colour = 0;
        // The loop polls at most 40 times with 250 ms each, about 10 s of host time, and stops
        // once the colour is neither blank nor the earlier one.
        for (int i = 0; i < 40 && (colour == 0 || colour == before); i++) {
            host.run(250);
            image.draw(new Canvas(shot));
            // Samples the middle column two pixels below the top edge, which is enough to tell two
            // pictures apart by colour.
            colour = shot.getPixel(image.getWidth() / 2, 2);
        }
        assertNotEquals(0, colour);
        assertNotEquals(before, colour);
        return colour;
    }
}
