package com.dramero.commonlib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Has the media scanner add the file at path, so it shows in the gallery.
     */
    public static void updateAlbum(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
