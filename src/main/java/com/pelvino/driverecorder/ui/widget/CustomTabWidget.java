/*
 * Tab bar that, after XML inflation, takes its own children as tab items, wraps each one in an
 * equal-width clickable FrameLayout tagged with its index, and draws an underline under the
 * selected tab. A click bolds the text of the tapped tab, resets the text of the other tabs to
 * normal, and then goes through setCurrentTab. setCurrentTab marks the item selected, records its
 * bounds for the underline, and notifies the listener only when the index has changed. mItemViews
 * holds the original items, not their wrappers, and the wrappers are the layout's direct children
 * in the same order.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.DUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomTabWidget extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "TabWidget";

    /**
     * Index last reported to the listener, and -1 until then. It only advances while a listener is
     * set.
     */
    private int mLastIndex = -1;

    /**
     * Bounds of the selected item from getGlobalVisibleRect; its left and right give the ends of
     * the underline.
     */
    private Rect mSelectItemRect;
    private Paint mPaint;

    private boolean isShowSelectLine = true;
    private int mSelectIndex = -1;

    private List<View> mItemViews;

    private OnTabSelectListener mSelectListener;

    public CustomTabWidget(Context context) {
        this(context, null);
    }

    public CustomTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTabWidget);
        // The default underline thickness is 2dp, converted to pixels.
        final int defaultLineWidth = DUtils.dip2Px(getContext(), 2);
        float mLineWidth = ta.getDimensionPixelSize(R.styleable.CustomTabWidget_lineWidth, defaultLineWidth);
        int mLineColor = ta.getColor(R.styleable.CustomTabWidget_lineColor, Color.BLACK);
        ta.recycle();

        // Without this, LinearLayout skips onDraw and the underline is never drawn.
        setWillNotDraw(false);
        mSelectItemRect = new Rect();

        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so loadItemViews can wrap them; views added
        // from code later are not wrapped.
        loadItemViews();
    }

    private void loadItemViews(){
        int count = getChildCount();
        if(count <= 0){
            return;
        }

        if(mItemViews == null){
            mItemViews = new ArrayList<>();
        }
        for(int i = 0; i < count; i++){
            View child = getChildAt(i);
            if(child != null){
                mItemViews.add(child);
            }
        }

        // Children are detached first because a view can have only one parent and each is re-added
        // inside a container.
        this.removeAllViews();

        for(int i = 0; i < mItemViews.size(); i ++){
            View item = mItemViews.get(i);
            if(item != null){
                FrameLayout itemContainer = new FrameLayout(getContext());
                // Zero width with weight 1 gives each tab an equal share; 4 tabs in 1080 px are
                // 270 px each.
                LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                itemContainer.setLayoutParams(params);

                ViewGroup.LayoutParams params1 = item.getLayoutParams();

                // Keeps the item's XML width and height inside the container and centres it.
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(params1);
                params2.gravity = Gravity.CENTER;
                itemContainer.addView(item, params2);
                itemContainer.setClickable(true);
                // The tag is the item's position in mItemViews, which onClick reads back.
                itemContainer.setTag(i);
                itemContainer.setOnClickListener(this);

                this.addView(itemContainer);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowSelectLine) {
            drawSelectLine(canvas);
        }
    }

    private void drawSelectLine(Canvas canvas){
        if(canvas == null){
            return;
        }
        int left = mSelectItemRect.left;
        int right = mSelectItemRect.right;
        int height = getHeight();
        // Moves the line up by half its stroke so all of it stays inside the view; a 6 px stroke
        // sits at height - 3.
        float wl = (mPaint.getStrokeWidth() / 2);

        float startY = (height) - wl;
        canvas.drawLine(left, startY, right, startY, mPaint);
    }

    @Override
    public void onClick(View v) {
        // Only the containers carry this listener, so v is always a FrameLayout tagged with an
        // Integer.
        int index = (int)v.getTag();
        FrameLayout container = (FrameLayout)v;
        for(int i = 0; i < container.getChildCount(); i++){
            View child = container.getChildAt(i);
            // Bolding only applies to items that are LinearLayoutCompat with AppCompatTextView
            // children; other items only change their selected state.
            if(child instanceof LinearLayoutCompat){
                LinearLayoutCompat temp = (LinearLayoutCompat)child;
                for(int j = 0 ; j < temp.getChildCount() ; j++){
                    View child1 = temp.getChildAt(j);
                    if(child1 instanceof AppCompatTextView) {
                        AppCompatTextView textView = (AppCompatTextView)child1;
                        // Re-tapping the tab that was last reported changes no fonts. The other
                        // tabs' text views are all set back to normal.
                        if(mLastIndex != index) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            for (int p = 0; p < mItemViews.size(); p++) {
                                if (p != index) {
                                    View item = mItemViews.get(p);
                                    if (item instanceof LinearLayoutCompat) {
                                        LinearLayoutCompat item1 = (LinearLayoutCompat) item;
                                        int count = item1.getChildCount();
                                        for (int k = 0; k < count; k++) {
                                            View child2 = item1.getChildAt(k);
                                            if (child2 instanceof AppCompatTextView) {
                                                ((AppCompatTextView) child2).setTypeface(null , Typeface.NORMAL);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only the first AppCompatTextView in the tapped item is bolded.
                        break;
                    }
                }
            }
        }

        setCurrentTab(index);
    }

    /**
     * Re-selects the current tab so the underline bounds are refreshed when the line is turned on.
     */
    public void setShowSelectLine(boolean showSelectLine) {
        this.isShowSelectLine = showSelectLine;
        setCurrentTab(mSelectIndex);
    }

    private boolean selectItemView(int index){

        // An empty list or an index outside 0..size-1 returns false and keeps the current
        // selection.
        if(!checkItemViews(index)){
            return false;
        }

        View selectView = mItemViews.get(index);
        // Disabled or hidden items cannot be selected, so the previous tab stays selected.
        if(!selectView.isEnabled() || selectView.getVisibility() != VISIBLE){
            return false;
        }

        for (View itemView : mItemViews) {
            itemView.setSelected(false);
        }

        mSelectIndex = index;

        if(selectView != null){
            selectView.setSelected(true);
            if(isShowSelectLine) {
                // The bounds are only refreshed while the line is shown.
                selectView.getGlobalVisibleRect(mSelectItemRect);
                postInvalidate();
            }
            return  true;
        }
        return false;
    }

    /**
     * True only when items exist and index is in the range 0 to size - 1.
     */
    private boolean checkItemViews(int index){
        return !(mItemViews == null || mItemViews.size() <= 0)
                && !(index < 0 || index >= mItemViews.size());
    }

    public void setCurrentTab(int index){
        if(selectItemView(index)){
            // Selecting the same index twice notifies only once.
            if(mSelectListener != null && mLastIndex != index){
                mSelectListener.onTabSelect(index);
                mLastIndex = index;
            }
        }
    }

    /**
     * Posting delays the selection until after layout, so getGlobalVisibleRect reads real
     * positions.
     */
    public void setCurrentTabPost(final int index){
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentTab(index);
            }
        });
    }

    public void setItemVisibility(int index, boolean visible){
       setItemVisibility(index, visible, true);
    }

    /**
     * When selectSuccessSetCurrentTab is false, the wrapping container at that index is also
     * hidden and its share of the width collapses. When it is true, only the inner item is hidden
     * and its empty slot keeps its width.
     */
    public void setItemVisibility(int index, boolean visible, boolean selectSuccessSetCurrentTab){

        if(!checkItemViews(index)){
            return;
        }
        if(!selectSuccessSetCurrentTab){
            View v = getChildAt(index);
            if(v != null) {
                v.setVisibility(visible ? VISIBLE : GONE);
            }
        }

        View v = mItemViews.get(index);
        if(v != null){
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener){
        this.mSelectListener = listener;
    }

    /**
     * Called with the new index after a successful selection that differs from the one last
     * reported.
     */
    public interface OnTabSelectListener{
        void onTabSelect(int position);
    }
}
