/*
 * A clickable row that shows one title. Tapping it opens a drop-down list of every title added so
 * far, and picking an entry updates the label, stores the index and notifies a listener. Titles
 * are gathered through addMenuTitle, and the popup is built lazily on the first click from that
 * same list. setCurrentView is the one path for both list picks and programmatic selection, so
 * both behave alike.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.DUtils;
import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class SimpleSwitchMenu extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView mTvTitle;
    private View mAnchorView;
    private ListPopupWindow mPopupWindow;
    private List<String> mMenuTitles;
    private OnSimpleSwitchListener mListener;
    /**
     * Index of the selected title; it starts at 1 and only setCurrentView changes it.
     */
    private int currentIndex = 1;

    public SimpleSwitchMenu(Context context) {
        this(context, null);
    }

    public SimpleSwitchMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_simple_switch_menu, this);
        mTvTitle = findViewById(R.id.tv_title);
        this.setClickable(true);
        this.setOnClickListener(this);
    }

    /**
     * Null titles are ignored. Each accepted title also becomes the label, so after adding "A"
     * then "B" the row shows "B" while the list holds both.
     */
    public void addMenuTitle(String title) {
        if (title == null) return;
        if (mMenuTitles == null) mMenuTitles = new ArrayList<>();
        mTvTitle.setText(title);
        mMenuTitles.add(title);
    }

    @Override
    public void onClick(View v) {
        // The popup is created once, on the first click, wrapping the title list and sized to the
        // screen width reported by DUtils.
        if (mPopupWindow == null) {
            mPopupWindow = new ListPopupWindow(getContext());
            mPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_simple_switch_menu_item,
                    R.id.tv_title, mMenuTitles));
            mPopupWindow.setOnItemClickListener(this);
            Point size = DUtils.getScreenSize(getContext());
            mPopupWindow.setContentWidth(size.x);
            mPopupWindow.setForceIgnoreOutsideTouch(true);
        }
        // A second tap while the popup is open closes it, so the row toggles the list. With no
        // anchor set, the popup hangs from the clicked view itself.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.setAnchorView(mAnchorView != null ? mAnchorView : v);
            mPopupWindow.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MLog.log("onItemClick:" + position);
        setCurrentView(position);
    }

    /**
     * The index must be valid for the title list or the get call throws. The listener fires for
     * programmatic calls as well as for user picks, and any open popup is dismissed first.
     */
    public void setCurrentView(int index) {
        currentIndex = index;
        String title = mMenuTitles.get(index);
        if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
        mTvTitle.setText(title);
        if (mListener != null) mListener.onSimpleSwitch(index);
    }

    /**
     * Hides the popup if it is showing; does nothing when it was never created.
     */
    public void close() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setOnSimpleSwitchListener(OnSimpleSwitchListener listener) {
        mListener = listener;
    }

    public interface OnSimpleSwitchListener {
        void onSimpleSwitch(int index);
    }
}
