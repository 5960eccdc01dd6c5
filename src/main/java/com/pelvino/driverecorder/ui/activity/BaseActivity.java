/*
 * Base screen that wraps each subclass layout in a shared shell with a custom title bar, back
 * button and optional menu icon. Subclasses call setContentView as usual; the override installs
 * the shell, places their layout inside it and binds the bar views, so setCustomTitle and the view
 * getters work only after that call. Back clicks finish the screen unless finishCallback takes
 * them over, and menu clicks go to menuOnClick.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.BarUtils;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTvCustomTitle;
    private ImageView mIvCustomBack, mIvCustomMenu;
    private FrameLayout flRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed id is not set directly; the shell is, and the subclass layout is inflated
        // into its root frame below with -1, -1, which is match parent both ways.
        super.setContentView(R.layout.activity_base);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setNavBarLightMode(this, true);
        mTvCustomTitle = (TextView) findViewById(R.id.tv_custom_action_title);
        mIvCustomBack = (ImageView) findViewById(R.id.iv_custom_action_back);
        mIvCustomMenu = (ImageView) findViewById(R.id.iv_custom_action_menu);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        flRoot.addView(getLayoutInflater().inflate(layoutResID, null), new ViewGroup.LayoutParams(-1, -1));
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(mIvCustomBack);

        CharSequence title = getTitle();
        if (title != null) {
            mTvCustomTitle.setText(title);
        }
        // A subclass opts in to a menu icon by returning a positive resource id; the default -1
        // leaves the icon unset.
        int menuInt = onSetMenuIcoForResourceId();
        if (menuInt > 0) {
            mIvCustomMenu.setImageResource(menuInt);
        }
        mIvCustomBack.setOnClickListener(this);
        mIvCustomMenu.setOnClickListener(this);
    }

    public void setCustomTitle(String title) {
        if (title == null) return;
        mTvCustomTitle.setText(title);
    }

    public void setCustomTitle(int title) {
        // Non-positive ids are ignored, so 0 or -1 leaves the current title in place.
        if (title <= 0) return;
        String str = getString(title);
        mTvCustomTitle.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_custom_action_back) {
            // When finishCallback returns true the subclass handles closing itself, for example
            // after a confirmation, so finish is skipped here.
            if (!finishCallback()) {
                finish();
            }

        } else if (v.getId() == R.id.iv_custom_action_menu) {
            menuOnClick(v);
        }
    }

    protected void menuOnClick(View v) {

    }

    //返回该图标的ResourceId
    protected int onSetMenuIcoForResourceId() {
        return -1;
    }

    /**
     * @return 当前界面内容是否需要二次确认.如果继承类完全重写该方法，需要自己finish()关闭界面. 如果方法内返回false，父类会自动finish关闭界面
     */
    protected boolean finishCallback() {
        return false;
    }

    public ImageView getCustomBackView() {
        return mIvCustomBack;
    }

    public ImageView getCustomMenuView() {
        return mIvCustomMenu;
    }

}
