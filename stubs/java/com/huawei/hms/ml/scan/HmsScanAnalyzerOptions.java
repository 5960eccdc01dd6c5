// Stand-in for Huawei ScanKit (not served by any registry): the scan options built by Creator.
package com.huawei.hms.ml.scan;

/**
 * Stores types, view type and photo mode with no getters, so nothing reads them; the library's
 * options steer scanning.
 */
public class HmsScanAnalyzerOptions {
    private final int[] scanTypes;
    private final int viewType;
    private final boolean photoMode;

    private HmsScanAnalyzerOptions(int[] scanTypes, int viewType, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.viewType = viewType;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int[] scanTypes = new int[0];
        private int viewType;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public Creator setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, viewType, photoMode);
        }
    }
}
