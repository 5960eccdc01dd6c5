/*
 * Custom view that draws twelve grey rounded slots on a white background and, for each value given
 * to updateView, a blue bar rising from the bottom of its slot with the number printed underneath.
 * Slot width, gaps and vertical scale are recomputed from the current size on every onDraw, so the
 * chart follows layout changes. Values are read on a 0 to 100 scale.
 */
package com.pelvino.driverecorder.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvino.driverecorder.R;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {
    private static final String TAG = "HistogramView";
    private final Paint mPaint = new Paint();

    private final List<Integer> mData = new ArrayList<>();

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Text size is in raw pixels and does not scale with screen density.
        mPaint.setTextSize(34);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getWidth();
        int mHeight = getHeight();

        // Width of one slot: a twelfth of the width minus a 30 px gap. For a width of 1080 this
        // gives 90 - 30 = 60.
        int ret = mWidth / 12 - 30;
        // Pixels per value unit, so that 100 fills 85% of the height. For a height of 400 this
        // gives 3.4.
        float s = mHeight / 100.0f * 0.85f;
        // Left margin that centres the row: 12 slots plus 330 px for 11 gaps of 30. For 1080 this
        // gives (1080 - (720 + 330)) / 2 = 15.
        float lift = (mWidth - (ret * 12 + 330)) / 2.0f;
        // Leaves 50 px at the bottom for the number labels; bars and slots end at this y.
        int default_height = mHeight - (10 + 20 + 10 + 10);

        //背景色
        int bgColr = Color.parseColor("#FFFFFF");
        canvas.drawColor(bgColr);

        //条目背景色
        mPaint.setColor(Color.parseColor("#EAEAEA"));
        for(int i = 0;i < 12;i++){
            if(i == 0){
                canvas.drawRoundRect(lift                  ,0, lift + ret,                  default_height,10,10,mPaint);
                continue;
            }
            // Slot i starts at lift + i * (ret + 30), the same spacing used for the bars below.
            canvas.drawRoundRect(lift +       ret * i + (30 * i) ,0, lift + (ret + ret * i + (30 * i)),default_height,10,10,mPaint);
        }

        for(int i = 0; i < mData.size() ; i++){
            int value = mData.get(i);

            mPaint.setColor(getContext().getColor(R.color.color_blue));
            float height = 0;
            // The top y of the bar: 0 draws no bar, 100 or more fills the slot to the top, and 40
            // with s = 3.4 puts the top at 60 * 3.4 = 204.
            if(value != 0){
                height = value >= 100 ? 0 : (100 - value) * s ;
            }

            if(i == 0){
                if(value != 0){
                    canvas.drawRoundRect(lift,height, lift + ret,default_height,10,10,mPaint);
                }
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setColor(Color.parseColor("#ADADAD"));
                // The label is centred under the slot with its baseline 10 px above the bottom,
                // and it is drawn even when the value is 0.
                canvas.drawText(String.valueOf(value) , lift + (ret / 2.0f),                  mHeight - 10,mPaint);
            }else{
                // Left edge of bar i, equal to the slot position lift + ret * i + 30 * i.
                float temp = lift + (ret + 30) * i;
                if(value != 0){
                    canvas.drawRoundRect(temp,height,temp + ret,default_height,10,10,mPaint );
                }
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setColor(Color.parseColor("#ADADAD"));
                canvas.drawText(String.valueOf(value) , temp   + (ret / 2.0f),                  mHeight - 10,mPaint);
            }




        }
    }

    /**
     * Copies the given values, so later changes to the caller's list only show after another
     * updateView; invalidate schedules the redraw.
     */
    public void updateView(List<Integer> data){
        mData.clear();
        mData.addAll(data);
        invalidate();
    }



}
