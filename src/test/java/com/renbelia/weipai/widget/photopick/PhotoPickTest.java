/*
 * Robolectric tests of the photo picker and its preview over a gallery written by Gallery.fill.
 * The first grid cell asks for camera permission and then starts image capture, a picture opens
 * the preview whose send returns that picture, a one-picture limit makes a new pick replace the
 * old, and a photo taken through TakePhotoModel reaches the preview with its path. Leaving during
 * a scan, unmounted storage and an empty preview are checked too. openPicker sets up the gallery,
 * permissions and grid that most tests use, and the @After hook clears FileProvider's static cache
 * between tests.
 */
package com.renbelia.weipai.widget.photopick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.GridView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.common.utils.DirUtils;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest extends WithServer {

    /** The intent as another activity gets it: through a parcel, its extras copied. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete before recycle returns the parcel to the pool.
        parcel.recycle();
        return copy;
    }

    /** FileProvider keeps the storage root it saw first, and each test has its own. */
    @After
    public void forgetStorageRoots() throws Exception {
        // The field is private, so reflection reads it; get(null) fetches the static map, which is
        // cleared in place.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGrantedAndThePreviewSendsAPicture() throws Exception {
        // Nine pictures allowed; the grid has three cells, the camera cell at 0 and the two
        // pictures.
        final GridView grid = openPicker(9);
        // The grid's context is the picker activity itself.
        final PhotoPickActivity pick = (PhotoPickActivity) grid.getContext();

        Rows.click(grid.getChildAt(0));
        ShadowActivity.PermissionsRequest request = shadowOf(pick).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grants every requested permission, whatever the picker asked for besides the camera.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        pick.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent camera = shadowOf(pick).getNextStartedActivity();
        // Other intents may have started before, so the queue is drained until the capture intent
        // turns up or it is empty.
        while (camera != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(pick).getNextStartedActivity();
        }
        // Comparing the action, or null when none was found, fails with a clear message instead of
        // a NullPointerException.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera == null ? null : camera.getAction());

        // a picture opens the preview, whose send picks the picture shown
        Rows.click(grid.getChildAt(2));
        Intent open = shadowOf(pick).getNextStartedActivity();
        // The preview gets its intent through a parcel, as a real launch would, so the serialized
        // extras arrive as copies.
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, parceled(open)).setup().get();
        Rows.click(preview.findViewById(R.id.rl_right_title));
        // The preview's result is handed back to the picker by hand, and the picker then finishes
        // with the chosen list.
        shadowOf(pick).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(pick.isFinishing());
        List<ImgBean> picked = (List<ImgBean>) shadowOf(pick).getResultIntent().getSerializableExtra(PhotoPickActivity.PHOTO_LIST);
        // The one picked path must be that of grid item 2, the cell that opened the preview.
        assertEquals(((ImgBean) grid.getAdapter().getItem(2)).getPath(), picked.get(0).getPath());
    }

    @Test
    public void withOnePictureAllowedAnotherPickReplacesTheFirst() throws Exception {
        GridView grid = openPicker(1);
        // Clicks the counters rather than the cells, so pictures are selected without opening the
        // preview.
        Rows.click(grid.getChildAt(1).findViewById(R.id.tv_num));
        Rows.click(grid.getChildAt(2).findViewById(R.id.tv_num));
        assertFalse(((ImgBean) grid.getAdapter().getItem(1)).isSelected());
        assertTrue(((ImgBean) grid.getAdapter().getItem(2)).isSelected());
    }

    @Test
    public void aPhotoTakenThroughOpenCameraComesBackWithItsPath() throws Exception {
        GridView grid = openPicker(9);
        PhotoPickActivity pick = (PhotoPickActivity) grid.getContext();
        // The picker's first fragment is passed to TakePhotoModel, so the camera is started from
        // that fragment.
        Fragment list = pick.getSupportFragmentManager().getFragments().get(0);
        TakePhotoModel model = new TakePhotoModel(list);
        String path = DirUtils.getAbsPath("shot", DirUtils.Type.IMAGE);
        model.openCamera(path);
        // the fragment's request code is in the low 16 bits of the one the activity started
        model.onActivityResult(shadowOf(pick).getNextStartedActivityForResult().requestCode & 0xffff, Activity.RESULT_OK, null);
        // A successful result opens the preview with one image whose path is the one given to
        // openCamera.
        List<ImgBean> preview = (List<ImgBean>) shadowOf(pick).getNextStartedActivity()
                .getSerializableExtra(PhotoPreviewActivity.PREVIEW_IMAGES);
        assertEquals(path, preview.get(0).getPath());
    }

    @Test
    public void leavingThePickerWhileItScansDoesNotCrash() throws Exception {
        final TestScheduler io = new TestScheduler();
        // Io-scheduler work goes to a TestScheduler, so the scan only runs when triggerActions is
        // called, after the activity is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            Gallery.fill(2);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.buildActivity(PhotoPickActivity.class).setup().pause().stop().destroy();
            io.triggerActions();
            // Idling delivers any main-thread result of the scan to the destroyed activity; the
            // test passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resets the hook so later tests use the normal io scheduler even if this one fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void withoutStorageThePickerDropsItsLoadingDialog() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(PhotoPickActivity.class).setup();
        // The latest dialog is the picker's loading dialog; with unmounted storage it must already
        // be dismissed when setup returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPreviewOfNoPicturesCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra(PhotoPreviewActivity.PREVIEW_IMAGES, new ArrayList<ImgBean>());
        // An empty preview list makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get().isFinishing());
    }

    /** The picker over a gallery of two pictures, its grid shown. */
    private static GridView openPicker(int maxCount) throws Exception {
        // Two pictures are written, and the permissions are granted before the picker is built
        // with the given MAX_COUNT.
        Gallery.fill(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class,
                new Intent().putExtra(PhotoPickActivity.MAX_COUNT, maxCount)).setup().get();
        final GridView grid = pick.findViewById(R.id.gridview);
        // Three children: the camera cell plus the two pictures.
        waitUntil(() -> grid.getChildCount() == 3);
        return grid;
    }
}
