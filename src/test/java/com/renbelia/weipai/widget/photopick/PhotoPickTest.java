package com.renbelia.weipai.widget.photopick;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.GridView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest extends WithServer {

    /** The intent as another activity gets it: through a parcel, its extras copied. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGrantedAndThePreviewSendsAPicture() throws Exception {
        Gallery.fill(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class,
                new Intent().putExtra(PhotoPickActivity.MAX_COUNT, 9)).setup().get();
        final GridView grid = pick.findViewById(R.id.gridview);
        waitUntil(() -> grid.getChildCount() == 3);

        Rows.click(grid.getChildAt(0));
        ShadowActivity.PermissionsRequest request = shadowOf(pick).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        pick.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent camera = shadowOf(pick).getNextStartedActivity();
        while (camera != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(pick).getNextStartedActivity();
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera == null ? null : camera.getAction());

        // a picture opens the preview, whose send picks the picture shown
        Rows.click(grid.getChildAt(2));
        Intent open = shadowOf(pick).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, parceled(open)).setup().get();
        Rows.click(preview.findViewById(R.id.rl_right_title));
        shadowOf(pick).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(pick.isFinishing());
        List<ImgBean> picked = (List<ImgBean>) shadowOf(pick).getResultIntent().getSerializableExtra(PhotoPickActivity.PHOTO_LIST);
        assertEquals(((ImgBean) grid.getAdapter().getItem(2)).getPath(), picked.get(0).getPath());
    }
}
