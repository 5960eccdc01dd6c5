/*
 * Hosts the album's tab strip: four ViewPager pages, each a media list for one category, with
 * custom tab views that swap icon and background on selection. A type of 1 builds camera-side
 * CameraMediaLibFragment pages; any other type builds phone-side LocalMediaLibFragment pages. Both
 * sets are added in the order 1, 2, 4, 3, so they line up with titleIds and both icon arrays.
 * onCreateView binds the views first, then onActivityCreated builds the pages, and initTab links
 * the tabs to the pager and replaces each tab's view.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.adapter.AlbumPageAdapter;
import com.pelvino.driverecorder.utils.MLog;

/**
 * 相册界面
 */

public class MediaFragment extends Fragment {
    private static final String TAG = "MediaFragment";
    private static final String ARG_TYPE = "arg_type";

    /**
     * Only TYPE_CAMERA is ever tested; any other value, including the default 0, shows the local
     * pages.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_LOCAL = 2;

    ViewPager mViewPager;

    TabLayout mTabLayout;

    private TextView tvMediaModel;

    private AlbumPageAdapter mAlbumPageAdapter;

    public int mType = 0;

    /**
     * Index i of titleIds, tabMenusIcon and tabMenusIconSel all describe tab i. The three arrays
     * and the page order must therefore keep the same length and order.
     */
    private int[] titleIds = new int[]{
            R.string.loop_video,
            R.string.urgent_video,
            R.string.parking_video,
            R.string.capture
    };

    private int[] tabMenusIcon = new int[]{
            R.mipmap.ic_tab_menu1,
            R.mipmap.ic_tab_menu2,
            R.mipmap.ic_tab_menu3,
            R.mipmap.ic_tab_menu4,
    };
    private int[] tabMenusIconSel = new int[]{
            R.mipmap.ic_tab_menu1_sel,
            R.mipmap.ic_tab_menu2_sel,
            R.mipmap.ic_tab_menu3_sel,
            R.mipmap.ic_tab_menu4_sel,
    };

    @Override
    public void onResume() {
        super.onResume();
        if (mType == TYPE_CAMERA) {
            MLog.logD(TAG, "相机相册界面:onResume");
        } else {
            MLog.logD(TAG, "本地相册界面:onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mType == TYPE_CAMERA) {
            MLog.logD(TAG, "相机相册界面:onPause");
        } else {
            MLog.logD(TAG, "本地相册界面:onPause");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MLog.logD(TAG, mType + ":setUserVisibleHint" + isVisibleToUser);
    }

    public static MediaFragment newInstance(int type) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        mViewPager = view.findViewById(R.id.viewpage);
        mTabLayout = view.findViewById(R.id.tablayout);
        tvMediaModel = view.findViewById(R.id.tv_media_model);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Read here rather than in onCreate, before the pages that depend on it are built.
            mType = getArguments().getInt(ARG_TYPE);
        }
        // Using the child fragment manager makes each page's getParentFragment this fragment,
        // which is the chain LocalMediaLibFragment walks up in onResume.
        mAlbumPageAdapter = new AlbumPageAdapter(getContext(), getChildFragmentManager(), titleIds);
        if (mType == TYPE_CAMERA) {
            // Pages go in the order 1, 2, 4, 3 to match the titles loop, urgent, parking and
            // capture in titleIds.
            mAlbumPageAdapter.addFragment(CameraMediaLibFragment.newInstance(1));
            mAlbumPageAdapter.addFragment(CameraMediaLibFragment.newInstance(2));
            mAlbumPageAdapter.addFragment(CameraMediaLibFragment.newInstance(4));
            mAlbumPageAdapter.addFragment(CameraMediaLibFragment.newInstance(3));
        } else {
            mAlbumPageAdapter.addFragment(LocalMediaLibFragment.newInstance(1));
            mAlbumPageAdapter.addFragment(LocalMediaLibFragment.newInstance(2));
            mAlbumPageAdapter.addFragment(LocalMediaLibFragment.newInstance(4));
            mAlbumPageAdapter.addFragment(LocalMediaLibFragment.newInstance(3));
        }
        // A limit of 4 keeps all four pages alive, instead of the default of one page on each side
        // of the current one.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAlbumPageAdapter);
        // The header starts on the first title, and updateTabUI changes it on later selections.
        tvMediaModel.setText(titleIds[0]);
        initTab();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void initTab() {
        // setupWithViewPager creates one tab per page and selects the first before the listener
        // below is added.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabUI(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabUI(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The loop draws tab 0 as selected by hand, because the listener only sees later changes.
        // Every other tab gets its plain icon and no background.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_tab, null);

            // 设置图标
            AppCompatImageView tabIcon = view.findViewById(R.id.iv_tab);
            if (i == 0) {
                tabIcon.setImageResource(tabMenusIconSel[i]);
            } else {
                tabIcon.setImageResource(tabMenusIcon[i]);
            }
            if (i == 0) {
                FrameLayout flParent = view.findViewById(R.id.fl_parent);
                flParent.setBackgroundResource(
                        R.drawable.shape_tab_menu_bg);
            }

            // 设置自定义视图
            tab.setCustomView(view);
        }

        // Posted so it runs after layout, when each tab.view has layout params to change. A height
        // of -1 is MATCH_PARENT.
        mTabLayout.post(() -> {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null && tab.view != null) {
                    ViewGroup.LayoutParams params = tab.view.getLayoutParams();
                    // 高度填满父布局
                    params.height = -1;
                    tab.view.setLayoutParams(params);
                    // 移除TabLayout默认的padding
                    tab.view.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * A selected tab gets the background shape, its selected icon and its title in tvMediaModel.
     * An unselected tab loses the background (resource 0) and gets its plain icon. Tab positions
     * index the arrays directly, so they only cover four tabs.
     */
    private void updateTabUI(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            FrameLayout flParent = customView.findViewById(R.id.fl_parent);
            if (isSelected) {
                flParent.setBackgroundResource(R.drawable.shape_tab_menu_bg);
            } else {
                flParent.setBackgroundResource(0);
            }
            AppCompatImageView tabIcon = customView.findViewById(R.id.iv_tab);
            if (isSelected) {
                tabIcon.setImageResource(tabMenusIconSel[tab.getPosition()]);
                tvMediaModel.setText(titleIds[tab.getPosition()]);
            } else {
                tabIcon.setImageResource(tabMenusIcon[tab.getPosition()]);

            }
        }
    }
}
