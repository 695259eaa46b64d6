/*
 * Asks the system for external-storage write permission when the rationale is confirmed, using the
 * stored context, which must be an Activity because it is cast to one. A cancel does nothing.
 */
package app.bell.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.raldator.bell_android.view.HomePlayView;

import app.promo.PermissionCallback;

public class StoragePermissionCallback implements PermissionCallback {

    public final Context context;

    public StoragePermissionCallback(HomePlayView view, Context context) {
        this.context = context;
    }

    @Override
    public void requestStoragePermission() {
        // Request code 132 is the one that HomePlayView's permissionsLinsten handles.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 132);
    }

    /**
     * A refusal from the rationale ends here, with no message and no request.
     */
    @Override
    public void onPermissionCancelled() {
    }
}
