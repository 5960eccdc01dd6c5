/*
 * A settings row built from view_preference_sub, with a title, an optional description, an
 * optional switch and an optional more-arrow. XML attributes choose which parts show and give the
 * initial texts. The whole row is its own click listener. A click toggles the switch if it is
 * visible and then forwards to the listener set through setCutsomOnClickListener. An index can be
 * stored for the caller's own use.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvino.driverecorder.R;

public class PreferenceSubWidget extends LinearLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvDesc;
    private Switch mSwitch;
    private ImageView mIvMoreArrow;
    /**
     * Kept apart from View's click listener because the constructor registers the row itself for
     * that. Calling setOnClickListener from outside would replace the toggling logic.
     */
    private OnClickListener mClickListener;
    /**
     * Only stored and returned. Nothing in this class reads it.
     */
    private int mIndex;

    public PreferenceSubWidget(Context context) {
        this(context, null);
    }

    public PreferenceSubWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the findViewById calls below find the row's children.
        View.inflate(context, R.layout.view_preference_sub, this);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, com.pelvino.driverecorder.R.styleable.PreferenceSubWidget);
        // Each visibility flag defaults to false. A row with no attributes shows only its title.
        boolean showSwitch = typedArray.getBoolean(
                com.pelvino.driverecorder.R.styleable.PreferenceSubWidget_showSwitch, false);
        boolean showDesc = typedArray.getBoolean(
                R.styleable.PreferenceSubWidget_showDesc, false);
        boolean showMoreArrow = typedArray.getBoolean(
                R.styleable.PreferenceSubWidget_showMoreArrow, false);
        String title = typedArray.getString(
                R.styleable.PreferenceSubWidget_preferenceTitle);
        String desc = typedArray.getString(
                R.styleable.PreferenceSubWidget_preferenceDesc);
        // Every value is read before recycling, since a recycled TypedArray must not be used
        // again.
        typedArray.recycle();

        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwitch = findViewById(R.id.s_switch);
        mIvMoreArrow = findViewById(R.id.iv_more_arrow);

        mTvDesc.setVisibility(showDesc ? VISIBLE : GONE);

        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        mIvMoreArrow.setVisibility(showMoreArrow ? VISIBLE : GONE);
        // A missing attribute gives null, which setDesc and setTitle turn into an empty string.
        setDesc(desc);
        setTitle(title);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title == null ? "" : title);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc == null ? "" : desc);
    }

    public boolean isChecked() {
        // A hidden switch always reports false, even after setChecked(true).
        if (mSwitch.getVisibility() == VISIBLE) {
            return mSwitch.isChecked();
        }
        return false;
    }

    public void setChecked(boolean checked) {
        // Changes the state even while the switch is hidden, though isChecked ignores it then.
        mSwitch.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        if (mSwitch.getVisibility() == VISIBLE) {
            // Toggles before notifying, so the listener reads the new state through isChecked.
            mSwitch.setChecked(!mSwitch.isChecked());
        }
        if (mClickListener != null) {
            // The view passed on is this row, because the row is the view that received the click.
            mClickListener.onClick(view);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setCutsomOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }
}
