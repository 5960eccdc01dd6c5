/*
 * Displays either the user agreement or the privacy policy in a WebView, chosen by the EXTRA_TYPE
 * int in the launching intent, under a toolbar whose title matches the page and whose navigation
 * icon goes back.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;

import java.util.Objects;

public class DisclaimerActivity extends AppCompatActivity {
    WebView mWebView;
    Toolbar mToolbar;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int EXTRA_POLICY = 1;
    public static final int EXTRA_AGREEMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setStatusBarIconDark(this, true);
        setContentView(R.layout.activity_disclaimer);
        BarUtils.setNavBarLightMode(this, true);
        mWebView = findViewById(R.id.webView);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Caching is off so each visit fetches the current page rather than a stored copy, and
        // scripts on the page are allowed to run.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // A missing extra defaults to EXTRA_AGREEMENT; any value other than EXTRA_AGREEMENT, not
        // only EXTRA_POLICY, shows the policy.
        int type = getIntent().getIntExtra(EXTRA_TYPE, EXTRA_AGREEMENT);

        if (type == EXTRA_AGREEMENT) {
            // requireNonNull throws if setSupportActionBar did not install an action bar.
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.agreement);

            mWebView.loadUrl("https://dashcam-vendor.example/user_agreement.html");
        } else {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.policy);
            mWebView.loadUrl("https://dashcam-vendor.example/CAR/privacy_policy.html#");
        }
    }
}
