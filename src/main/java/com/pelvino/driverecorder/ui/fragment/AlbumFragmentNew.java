/*
 * Shows one MediaFragment list: initFragment adds a single MediaFragment with type 2 under
 * ARG_TYPE into the container and registers on EventBus until onDestroy. The select toggle posts
 * its state with tag 3; tag 3 events set it back and tag 23 clears it. When the fragment becomes
 * visible and the DOWNLOADED_MEDIA preference is true, it makes sure storage write access is in
 * place and then posts tag 7 if it is still visible.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AlbumFragmentNew extends SBaseFragment implements View.OnClickListener {
    private static final String TAG = "AlbumFragmentNew";
    FrameLayout mActionbar;
    View mSelectView;
    TextView titleView;
    /**
     * Key under which the MediaFragment instances here receive their list type.
     */
    private static final String ARG_TYPE = "arg_type";

    /**
     * Mirrors the last setUserVisibleHint value. havePermission posts only while it is true,
     * including after an asynchronous permission grant.
     */
    public boolean isVisible;

    @Override
    public int getFragmentView() {
        return R.layout.frg_album_new;
    }

    @Override
    public void bindRootView(View view) {
        mActionbar = view.findViewById(R.id.actionbar);
        mSelectView = view.findViewById(R.id.iv_select);
        titleView = view.findViewById(R.id.titleView);
        mSelectView.setOnClickListener(this);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // Registered here and released in onDestroy, so events reach this fragment even while it
        // is not started.
        EventBusUtils.register(this);
        titleView.setText(R.string.menu_2);

        MediaFragment mediaFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, 2);
        mediaFragment.setArguments(bundle);
        // The child is added without a tag and is not kept in any field.
        getChildFragmentManager().beginTransaction().add(R.id.container, mediaFragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select) {
            v.setSelected(!v.isSelected());
            canChoose(v.isSelected());
        }
    }

    private void canChoose(boolean isChecked) {
        EventBusUtils.post(new MessageEvent(3, isChecked));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MLog.logD(TAG, "setUserVisibleHint:" + isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The permission path runs only once the DOWNLOADED_MEDIA flag has been stored as
            // true; its default is false.
            if (PreferencesUtils.getBoolean(requireContext(), "DOWNLOADED_MEDIA", false)) {
                getPermission();
            }
        }
    }

    private void havePermission() {
        if (isVisible) {
            EventBusUtils.post(new MessageEvent(7, null));
        }
    }

    private void getPermission() {
        // From Android 10 (Q) on, no runtime request is made and tag 7 is posted straight away.
        // Older versions ask for WRITE_EXTERNAL_STORAGE first, show the library's rationale dialog
        // when needed, and post only on success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            havePermission();
        } else {
            AndPermission.with(getActivity())
                    .requestCode(100)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(getActivity(), rationale).show();
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            MLog.log("拥有读写存储权限");
                            havePermission();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                        }
                    })
                    .start();
        }
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        Log.d("event:", "" + event.tag);
        if (event.tag == 3) {
            // Tag 3 must carry a Boolean in obj, because the unboxing cast throws on null or
            // another type.
            mSelectView.setSelected((boolean) event.obj);
        } else if (event.tag == 23) {
            mSelectView.setSelected(false);
        }
    }

    /**
     * FragmentStateAdapter that yields two MediaFragments: position 0 gets type 2 and position 1
     * gets type 1.
     */
    private class MyAdapter extends FragmentStateAdapter {
        public MyAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            MediaFragment mediaFragment = new MediaFragment();
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putInt(ARG_TYPE, 2);
            } else if (position == 1) {
                bundle.putInt(ARG_TYPE, 1);
            }

            mediaFragment.setArguments(bundle);
            return mediaFragment;
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages, matching the positions createFragment fills.
            return 2;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initFragment.
        EventBusUtils.unregister(this);
    }
}
