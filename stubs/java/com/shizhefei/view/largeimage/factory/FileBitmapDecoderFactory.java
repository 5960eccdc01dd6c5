// Stand-in for LargeImageView's FileBitmapDecoderFactory (not served by any registry): an image
// file for LargeImageView.setImage.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapDecoderFactory {
    private final File file;

    public FileBitmapDecoderFactory(File file) {
        this.file = file;
    }

    public Bitmap decode() {
        return BitmapFactory.decodeFile(file.getPath());
    }
}
