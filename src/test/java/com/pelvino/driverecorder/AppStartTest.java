/*
 * Robolectric tests of the first launch. They cover the privacy consent dialog and switching among
 * the three tabs by tapping and by moving the pager. They also cover the back key, which first
 * returns to the first tab, then shows an exit tip, and finishes only on a later press. The second
 * test draws the tab bar with native graphics and checks that the selected tab is underlined in
 * the line colour.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelvino.driverecorder.ui.activity.MainActivity;
import com.pelvino.driverecorder.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherAsksConsentThenSwitchesTabsAndExitsOnSecondBack() throws Exception {
        Host host = new Host();
        Activity main = host.launch();
        host.run(300);
        assertTrue(main instanceof MainActivity);
        // Before consent, the dialog's OK text is on screen.
        assertTrue(host.texts().contains(main.getString(R.string.dialog_ok)));

        host.tap("action_confirm");
        // Confirming stores PrivacyDialog as true.
        assertTrue(PreferencesUtils.getBoolean(main, "PrivacyDialog", false));

        ViewPager pager = main.findViewById(R.id.vp_container);
        host.tap(main.getString(R.string.menu_2));
        assertEquals(1, pager.getCurrentItem());
        host.tap(main.getString(R.string.menu_3));
        assertEquals(2, pager.getCurrentItem());
        // Moves the pager directly rather than by a tap, to check that the tab bar follows the
        // pager and not only the taps.
        pager.setCurrentItem(1);
        host.run(300);
        ViewGroup tabs = main.findViewById(R.id.tab_ground);
        assertTrue(((ViewGroup) tabs.getChildAt(1)).getChildAt(0).isSelected());
        assertFalse(((ViewGroup) tabs.getChildAt(2)).getChildAt(0).isSelected());

        // On any tab other than the first, back returns to the first tab instead of leaving.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals(main.getString(R.string.exittip), ShadowToast.getTextOfLatestToast());
        // The first back on the first tab only shows the exit tip; the activity stays.
        assertFalse(main.isFinishing());
        host.run(500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedTabIsUnderlinedInTheLineColour() throws Exception {
        Host host = new Host();
        Activity main = host.launch();
        host.run(300);
        host.tap("action_confirm");
        host.tap(main.getString(R.string.menu_2));
        View tabs = main.findViewById(R.id.tab_ground);
        // Draws the tab bar into a bitmap so that real pixel colours can be read; this needs the
        // NATIVE graphics mode.
        Bitmap drawn = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(drawn));
        int blue = main.getColor(R.color.color_blue);
        // Three tabs: the middle one is selected, the first is not.
        assertEquals(blue, drawn.getPixel(tabs.getWidth() / 2, tabs.getHeight() - 1));
        assertNotEquals(blue, drawn.getPixel(tabs.getWidth() / 6, tabs.getHeight() - 1));
    }
}
