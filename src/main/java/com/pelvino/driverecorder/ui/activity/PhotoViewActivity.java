/*
 * Shows a swipeable set of photos whose paths arrive as a JSON string array in EXTRA_PATH, opening
 * at the index in EXTRA_CURRENT_SEL_POS. Each path becomes a PhotoViewFragment page in a
 * ViewPager, a counter shows the one-based position over the total, and a fragment's interaction
 * callback closes the screen as the back key would.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.reflect.TypeToken;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ext.GsonHelper;
import com.pelvino.driverecorder.ui.fragment.PhotoViewFragment;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
@SuppressWarnings("deprecation")
public class PhotoViewActivity extends AppCompatActivity implements PhotoViewFragment.OnFragmentInteractionListener {
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_CURRENT_SEL_POS = "EXTRA_CURRENT_SEL_POS";
    private ViewPager layout_vp;
    private AppCompatTextView tv_sel_pos;
    private int currentSelPos;
    private String picJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtils.setStatusBarIconDark(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        tv_sel_pos = findViewById(R.id.tv_sel_pos);
        picJson = getIntent().getStringExtra(EXTRA_PATH);
        layout_vp = findViewById(R.id.layout_vp);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(tv_sel_pos);
        BarUtils.setNavBarColor(this, getColor(R.color.color_black));
        Android15Utils.setNaviBarCompat(layout_vp);

        // Parses EXTRA_PATH with GsonHelper into a list of strings; an empty list returns before
        // the counter and adapter are set, leaving an empty pager.
        final List<String> pathList = GsonHelper.INSTANCE.jsonToBeanList(picJson,new TypeToken<List<String>>() {
        }.getType());
        if (pathList.isEmpty()) {
            return;
        }
        currentSelPos = getIntent().getIntExtra(EXTRA_CURRENT_SEL_POS, 0);
        // One-based counter: starting index 0 with 5 photos shows "1/5".
        tv_sel_pos.setText((currentSelPos + 1) + "/" + pathList.size());

        initVp(pathList);
    }

    private void initVp(final List<String> pathList) {
        final List<Fragment> list = new ArrayList<>();
        // All pages are created up front, one fragment per path, in list order.
        for (String url : pathList) {
            list.add(PhotoViewFragment.newInstance(url));
        }
        AppFragmentPagerAdapter fragmentPagerAdapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), list);
        layout_vp.setAdapter(fragmentPagerAdapter);
        layout_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, in the same one-based form.
                tv_sel_pos.setText((position + 1) + "/" + pathList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滚动状态变化
            }
        });
        // Runs after the adapter and listener exist; the counter already shows this position from
        // onCreate.
        layout_vp.setCurrentItem(currentSelPos);
    }

    @Override
    public void onFragmentInteraction() {
        onBackPressed();
    }


    /**
     * Pager adapter over a fixed list of prebuilt fragments copied at construction; getItem
     * returns those same instances.
     */
    private class AppFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();
        private FragmentManager fm;

        public AppFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fm = fm;
            mFragmentList.addAll(list);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList == null ? null : mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * The empty body skips the base class's removal, so pages scrolled out of range are not
         * removed from the fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {

        }

        /**
         * POSITION_NONE tells ViewPager every page has changed, so a notifyDataSetChanged call
         * rebuilds all pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // 刷新数据
            return POSITION_NONE;
        }
    }
}
