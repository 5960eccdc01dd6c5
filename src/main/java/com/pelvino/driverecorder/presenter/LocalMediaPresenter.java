/*
 * Gathers recordings and photos from one DCIM folder into FileBean entries, each with a display
 * time parsed from its name, then sorts them and hands the list to the view. The view's
 * showMediaType selects the kind: 1 normal video, 2 event or locked video, 3 photos, 4 parking
 * video. Files lying directly in the folder are filtered by extension and name. Subfolders named
 * Movie, LOCK, Parking or Photo are walked two levels deep by parseFileListM60.
 */
package com.pelvino.driverecorder.presenter;

import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.presenter.impl.LocalMediaView;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalMediaPresenter {

    private static final String TAG = "LocalMediaPresenter";

    private LocalMediaView mLocalMediaView;

    public LocalMediaPresenter(LocalMediaView view) {
        mLocalMediaView = view;
    }

    /**
     * Does nothing without a view. If listing the folder fails, the view is not called at all. A
     * zero root length instead ends with an empty list being shown.
     */
    public void getLocalMedia() {
        if (mLocalMediaView == null) {
            return;
        }
        String path = FileUtils.getDICMPath("SJCAMCAR");
        List<FileBean> data = new ArrayList<>();
        File rootf = new File(path);
        if (rootf.length() > 0) {//m70
            File[] files = rootf.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile()) {
                    String fname = f.getName().toLowerCase();
                    FileBean bean = new FileBean();
                    bean.setFpath(f.getAbsolutePath());
                    bean.setName(f.getName());
                    bean.setSize(String.valueOf(f.length()));
                    // Names shorter than 17 characters are skipped before any time is parsed, and
                    // the bean built above is discarded.
                    if (fname.length() < 17) {
                        continue;
                    }

                    MLog.logD(TAG, "local file=" + f.getAbsolutePath());

                    // 20161026050814.mp4
                    String tmp = fname.replace("_", "");
                    if (tmp.contains("_")) {
                        String fileTime = tmp.substring(0, 4) + "-"
                                + tmp.substring(5, 7) + "-" + tmp.substring(7, 9)
                                + " " + tmp.substring(10, 12) + ":"
                                + tmp.substring(12, 14) + ":"
                                + tmp.substring(14, 16);
                        bean.setTime(fileTime);
                    } else {
                        // Underscores were removed above, so 20161026050814.mp4 and
                        // 2016_1026_050814.mp4 both reduce to the same leading digits here and
                        // give 2016-10-26 05:08:14.
                        String fileTime = tmp.substring(0, 4) + "-"
                                + tmp.substring(4, 6) + "-" + tmp.substring(6, 8)
                                + " " + tmp.substring(8, 10) + ":"
                                + tmp.substring(10, 12) + ":"
                                + tmp.substring(12, 14);
                        bean.setTime(fileTime);
                    }

                    // Videos are .mp4 or .ts and get type 1. Names containing eve count as event
                    // clips for mode 2 and are excluded from mode 1. In mode 3, .jpg files get
                    // type 0. Other files, and mode 4, add nothing from the root.
                    if (mLocalMediaView.showMediaType() == 1
                            && (fname.endsWith(".mp4") || fname
                            .endsWith(".ts"))
                            && !fname.contains("eve")) {
                        bean.setType(1);
                        data.add(bean);
                    } else if (mLocalMediaView.showMediaType() == 2
                            && (fname.endsWith(".mp4") || fname
                            .endsWith(".ts"))
                            && fname.contains("eve")) {
                        bean.setType(1);
                        data.add(bean);
                    } else if (mLocalMediaView.showMediaType() == 3
                            && fname.endsWith(".jpg")) {
                        bean.setType(0);
                        data.add(bean);
                    }
                } else {//目前只考虑M60
                    // A directory contributes only when its exact name matches the requested mode.
                    // Photo folders yield type 0, and the video folders yield type 1.
                    if (mLocalMediaView.showMediaType() == 1
                            && f.getName().equals("Movie")) {
                        data.addAll(parseFileListM60(f, 1));
                    } else if (mLocalMediaView.showMediaType() == 2
                            && f.getName().equals("LOCK")) {
                        data.addAll(parseFileListM60(f, 1));
                    } else if (mLocalMediaView.showMediaType() == 4
                            && f.getName().equals("Parking")) {
                        data.addAll(parseFileListM60(f, 1));
                    } else if (mLocalMediaView.showMediaType() == 3
                            && f.getName().equals("Photo")) {
                        data.addAll(parseFileListM60(f, 0));
                    }
                }
            }
        }

        // Sorted by FileBean's natural ordering before delivery.
        Collections.sort(data);

        mLocalMediaView.onShowMedia(data);
    }

    /**
     * Walks rootf/<subfolder>/<entry>. Files placed directly in rootf are ignored, and each kept
     * entry gets the given type.
     */
    private List<FileBean> parseFileListM60(File rootf, int type) {
        List<FileBean> data = new ArrayList<>();
        File folder;
        File[] files = rootf.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    folder = f;
                    File[] fs = folder.listFiles();
                    if (fs != null) {
                        for (File fileItem : fs) {
                            String fileName = fileItem.getName().toLowerCase();
                            FileBean bean = new FileBean();
                            bean.setFpath(fileItem.getAbsolutePath());
                            bean.setName(fileItem.getName());
                            bean.setSize(String.valueOf(fileItem.length()));
                            MLog.logD(TAG, "m60 fileName=" + fileName);

                            // Only names longer than 17 characters are kept. The year comes from
                            // indexes 0–3, the month from 5–6, the day from 7–8 and the time from
                            // 10–15, skipping indexes 4 and 9. For example, 2016_1026_050814_a.ts
                            // gives 2016-10-26 05:08:14.
                            if (fileName.length() > 17) {
                                // 20160101_000214_1_1080s.ts
                                String time = fileName.substring(0, 4) + "-"
                                        + fileName.substring(5, 7) + "-"
                                        + fileName.substring(7, 9) + " "  +
                                        fileName.substring(10, 12) + ":"
                                        + fileName.substring(12, 14) + ":"
                                        + fileName.substring(14, 16);
                                bean.setTime(time);
                                bean.setType(type);
                                data.add(bean);
                            }
                        }
                    }
                }
            }
        }

        return data;
    }
}
