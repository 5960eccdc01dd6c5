/*
 * Checks that DisclaimerActivity shows the right title and loads the right page for the policy and
 * for the user agreement. The policy case starts the activity directly with an intent extra. The
 * agreement case goes through the app as a user would: consent, then the menu tab, then the
 * agreement row.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.pelvino.driverecorder.ui.activity.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @Test
    public void policyShowsItsTitleAndLoadsThePolicyPage() {
        // The EXTRA_TYPE extra picks which document the activity shows.
        Intent intent = new Intent().putExtra(DisclaimerActivity.EXTRA_TYPE, DisclaimerActivity.EXTRA_POLICY);
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.policy), toolbar.getTitle().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertNotNull(webView);
        // The shadow records the last URL passed to the WebView, so the exact string, including
        // the trailing '#', must match.
        assertEquals("https://dashcam-vendor.example/CAR/privacy_policy.html#", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void agreementRowOpensTheAgreementWithItsTitle() throws Exception {
        Host host = new Host();
        Activity main = host.launch();
        host.run(300);
        host.tap("action_confirm");
        // The menu tab is tapped by its label text, and the row by its view id.
        host.tap(main.getString(R.string.menu_3));
        host.tap("agreement");
        host.run(300);
        assertTrue(host.top() instanceof DisclaimerActivity);
        Toolbar toolbar = host.top().findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.agreement), toolbar.getTitle().toString());
        WebView webView = host.top().findViewById(R.id.webView);
        assertEquals("https://dashcam-vendor.example/user_agreement.html", Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
