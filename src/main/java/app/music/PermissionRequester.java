/*
 * Connects the permission dialog to the system request. Confirming asks for external storage write
 * permission with request code 132, which MusicListAdapter's download listener matches, and
 * cancelling does nothing.
 */
package app.music;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.promo.PermissionCallback;

public class PermissionRequester implements PermissionCallback {

    public final MusicListAdapter adapter;

    public PermissionRequester(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(adapter.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 132);
    }

    @Override
    public void onPermissionCancelled() {
    }
}
