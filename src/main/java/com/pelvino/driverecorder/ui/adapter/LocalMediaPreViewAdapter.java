/*
 * Pages through local media files full screen, one page per file, with a play icon on videos.
 * Tapping a page opens a video player or an image viewer. A video with a readable GPS track goes
 * to an in-app player picked by region. Other videos go to any app that can play them. Images open
 * in a gallery with every listed path. The parsed track is handed over through a static field on
 * the preview activity.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.gpsparser.GPSParser;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.ui.activity.LocalMediaPreViewActivity;
import com.pelvino.driverecorder.ui.activity.OutSeaPlayVideoActivityV2;
import com.pelvino.driverecorder.ui.activity.PlayVideoActivityV2;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.IntentUtils;
import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地多媒体预览
 */

public class LocalMediaPreViewAdapter extends PagerAdapter implements View.OnClickListener {

    private List<FileBean> mDatas;
    private Context mContext;

    public LocalMediaPreViewAdapter(Context context, List<FileBean> data) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since that view is the page's key
        // object.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(mContext, R.layout.view_localmedia_preview_item, null);
        ImageView iv = v.findViewById(R.id.iv_bg);
        FileBean bean = mDatas.get(position);
        Glide.with(mContext).load(bean.getMediaUri()).into(iv);
        if (bean.isVideo()) {
            v.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.iv_play).setVisibility(View.GONE);
        }
        container.addView(v);
        v.setClickable(true);
        // Setting the page's id to its position lets onClick find the file again; this replaces
        // any id the layout gave the root view.
        v.setId(position);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        FileBean bean = mDatas.get(view.getId());
        if (bean == null)
            return;
        if (bean.isVideo()) {
            GPSParser parser = new GPSParser();
            GPSModel[] gpsm = null;
            try {
                //得到GPS解析的坐标集合
                gpsm = parser.parser(bean.getFpath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The track is stored before a player starts so the player can read it, and the region
            // check picks between the two player activities. Each point is also written to the
            // log.
            if (gpsm != null && gpsm.length > 0) {
                LocalMediaPreViewActivity.gpsModel = gpsm;
                for (int i=0; i<gpsm.length; i++){
                    MLog.log(gpsm[i].toString());
                }
                if (CountryUtils.isChinaArea()) {
                    PlayVideoActivityV2.startActivity(mContext,bean.getFpath());
                } else {
                    OutSeaPlayVideoActivityV2.startActivity(mContext,bean.getFpath());
                }
            }else{
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String type = "video/*";
                    Uri data = bean.getMediaUri();
                    intent.setDataAndType(data, type);
                    mContext.startActivity(intent);
                } catch (Exception ex) {
                    MLog.log(ex.getMessage());
                }
            }
        } else {
            // The image viewer gets every file's path, videos included, together with the tapped
            // path.
            List<String> strings = new ArrayList<>();
            for (FileBean b : mDatas) {
                strings.add(b.getFpath());
            }
            IntentUtils.imgDetails(mContext, strings, bean.getFpath());
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page
        // instead of keeping existing ones.
        return POSITION_NONE;
    }

    // Object 是 instantiateItem函数中的返回值
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
