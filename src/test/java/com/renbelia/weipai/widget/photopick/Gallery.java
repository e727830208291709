/*
 * Media picture store for the tests. fill registers this provider under MediaStore's authority,
 * writes count 8-by-8 PNG files into a Camera folder under the app's files dir and records their
 * paths in a static list. query returns that list, one row per picture, in the DATA column only.
 * The list is shared by every instance and cleared on each fill, so a query sees just the latest
 * fill's pictures and, with nothing filled, returns no rows; insert, delete and update change
 * nothing.
 */
package com.renbelia.weipai.widget.photopick;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's picture store in tests: answers MediaStore's image query with pictures written to files. */
public class Gallery extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance, not fill; query returns the paths
     * in the order they were added.
     */
    private static final List<String> sPaths = new ArrayList<>();

    /** Mounts the storage and fills the store with count small pictures in one folder. */
    public static void fill(int count) throws IOException {
        // Storage is marked mounted here, so a caller needs only fill to get a readable gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Camera");
        // mkdirs returns false when the folder exists from an earlier fill; the result is ignored
        // and the files are overwritten.
        dir.mkdirs();
        sPaths.clear();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Try-with-resources closes the stream even when compress throws.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            sPaths.add(file.getAbsolutePath());
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores the uri, projection, selection and sort order and always returns the single DATA
        // column.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : sPaths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
