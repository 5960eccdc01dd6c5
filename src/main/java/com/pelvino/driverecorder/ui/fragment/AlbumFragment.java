/*
 * Hosts two MediaFragment lists, built with types 1 and 2, under a two-tab TabLayout and swaps
 * them as child fragments inside the container view. A select toggle in the toolbar is mirrored
 * over EventBus: clicks post its state with tag 3 or tag 2 depending on the tab, and events with
 * those tags set it back. The bus subscription lasts from onStart to onStop. Tags 16 and 17 switch
 * tabs only while the fragment is user-visible.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AlbumFragment extends SBaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private List<Fragment> mFragments = new ArrayList<>();
    FrameLayout mActionbar;
    TabLayout mTableLayout;
    View mSelectView;
    /**
     * Holds the last value passed to setUserVisibleHint and gates the tab switches driven by bus
     * events.
     */
    private boolean isVisible;

    @Override
    public int getFragmentView() {
        return R.layout.frg_album;
    }

    @Override
    public void bindRootView(View view) {
        mActionbar = view.findViewById(R.id.actionbar);
        mTableLayout = view.findViewById(R.id.tablayout);
        mSelectView = view.findViewById(R.id.iv_select);
        mSelectView.setOnClickListener(this);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        mTableLayout.addTab(mTableLayout.newTab().setText(R.string.local_video));
        mTableLayout.addTab(mTableLayout.newTab().setText(R.string.cam_video));
        mTableLayout.setOnTabSelectedListener(this);

        mFragments.add(MediaFragment.newInstance(1));
        mFragments.add(MediaFragment.newInstance(2));
        // The listener is set only after the tabs are added, so the initial tab is applied by
        // calling onTabSelected by hand.
        onTabSelected(mTableLayout.getTabAt(mTableLayout.getSelectedTabPosition()));
    }

    @Override
    public void onClick(View v) {
        // Toggles the select view and sends its new state to whichever list is on screen.
        v.setSelected(!v.isSelected());
        canChoose(v.isSelected());
    }

    private void canChoose(boolean isChecked) {
        if (mTableLayout.getSelectedTabPosition() == 0) {
            EventBusUtils.post(new MessageEvent(3, isChecked));
        } else {
            EventBusUtils.post(new MessageEvent(2, isChecked));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // On becoming visible, picks the camera tab when the phone is on the camera Wi-Fi
        // (SCamera.isConnection) and the local tab otherwise.
        if (isVisibleToUser) {
            if (SCamera.isConnection(getContext())) {
                mTableLayout.getTabAt(1).select();
            } else {
                mTableLayout.getTabAt(0).select();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        int tag = event.tag;
        switch (tag) {
            case 17:
                if (isVisible) {
                    mTableLayout.getTabAt(1).select();
                }
                break;
            case 16:
                if (isVisible) {
                    ToastTool.showShort(getContext(), R.string.disconnect_from_the_camera);
                    mTableLayout.getTabAt(0).select();
                }
                break;
            case 2:
            case 3:
                // Tags 2 and 3 must carry a Boolean in obj, because unboxing null or another type
                // throws.
                mSelectView.setSelected((boolean) event.obj);
                break;
        }
    }

    public boolean isLocal() {
        return mTableLayout.getSelectedTabPosition() == 0;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each child is added once and found again by its tag. Tab 0 shows list index 1 (type 2)
        // under tag "local", and tab 1 shows index 0 (type 1) under tag "camera".
        if (tab.getPosition() == 0) {
            if (getChildFragmentManager().findFragmentByTag("local") == null) {
                getChildFragmentManager().beginTransaction().add(R.id.container, mFragments.get(1), "local").commit();
            }
            // The other list is hidden before the chosen one is shown.
            getChildFragmentManager().beginTransaction().hide(mFragments.get(0)).commit();
            getChildFragmentManager().beginTransaction().show(mFragments.get(1)).commit();
        } else if (tab.getPosition() == 1) {
            if (getChildFragmentManager().findFragmentByTag("camera") == null) {
                getChildFragmentManager().beginTransaction().add(R.id.container, mFragments.get(0), "camera").commit();
            }
            getChildFragmentManager().beginTransaction().hide(mFragments.get(1)).commit();
            getChildFragmentManager().beginTransaction().show(mFragments.get(0)).commit();
        }

        // Posting false on both tags clears the select state for both lists, and this class's own
        // handler turns mSelectView off too.
        EventBusUtils.post(new MessageEvent(3, false));
        EventBusUtils.post(new MessageEvent(2, false));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
