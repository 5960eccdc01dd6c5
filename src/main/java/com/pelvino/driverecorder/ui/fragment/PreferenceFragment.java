/*
 * Settings screen that shows the app version, shows the feedback entry only in the China area, and
 * opens help or legal pages from four clickable rows. The base class calls bindRootView from
 * onCreateView and initFragment later from onActivityCreated, so the views that initFragment uses
 * are already bound. Clicks are routed by view id to CameraListActivity or DisclaimerActivity, and
 * an integer EXTRA_TYPE tells the target which page to show.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.activity.CameraListActivity;
import com.pelvino.driverecorder.ui.activity.DisclaimerActivity;
import com.pelvino.driverecorder.ui.widget.PreferenceSubWidget;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.Tools;

/**
 * 偏好设置
 */
public class PreferenceFragment extends SBaseFragment implements View.OnClickListener {
    /**
     * Filled in bindRootView and written once in initFragment.
     */
    TextView mTvVersion;
    private PreferenceSubWidget sub_feed_back;

    public int getFragmentView() {
        return R.layout.frg_preference;
    }

    @Override
    public void bindRootView(View rootView) {
        mTvVersion = rootView.findViewById(R.id.tv_version);
        sub_feed_back = rootView.findViewById(R.id.sub_feed_back);
        rootView.findViewById(R.id.install).setOnClickListener(this);
        rootView.findViewById(R.id.use).setOnClickListener(this);
        rootView.findViewById(R.id.policy).setOnClickListener(this);
        rootView.findViewById(R.id.agreement).setOnClickListener(this);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        String info = Tools.getAPPVersion(getContext());
        // Builds the label as "<localized version word>:<version string>", with no space after the
        // colon.
        String info1 = getString(R.string.version) + ":" + info;
        mTvVersion.setText(info1);
        // The feedback row is in the layout in every region, so outside the China area it is
        // hidden with GONE and takes no space.
        if(CountryUtils.isChinaArea()){
            sub_feed_back.setVisibility(View.VISIBLE);
        }else{
            sub_feed_back.setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates, so the base class still records visibility and runs its one-time load check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        Intent intent = null;
        // install and use open the same CameraListActivity and differ only in EXTRA_TYPE (0 versus
        // 1); HELP_TYPE passes this class's name to that activity.
        if(vId == R.id.install) {
            intent = new Intent(getContext(), CameraListActivity.class);
            intent.putExtra("EXTRA_TYPE", 0);
            intent.putExtra("HELP_TYPE", PreferenceFragment.class.getName());
            startActivity(intent);
        } else if(vId == R.id.use) {
            intent = new Intent(getContext(), CameraListActivity.class);
            intent.putExtra("EXTRA_TYPE", 1);
            intent.putExtra("HELP_TYPE", PreferenceFragment.class.getName());
            startActivity(intent);
        } else if(vId == R.id.policy){
            intent = new Intent(getContext(), DisclaimerActivity.class);
            intent.putExtra("EXTRA_TYPE", 1);
            startActivity(intent);
        }else if(vId == R.id.agreement){
            intent = new Intent(getContext(), DisclaimerActivity.class);
            intent.putExtra("EXTRA_TYPE", 2);
            startActivity(intent);
        }
    }
}
