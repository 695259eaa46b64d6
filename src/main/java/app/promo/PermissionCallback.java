package app.promo;

/**
 * The permission rationale's confirm asks for the permission; its cancel reports the refusal.
 */
public interface PermissionCallback extends ActionCallback {
    void requestStoragePermission();

    void onPermissionCancelled();

    @Override
    default void onConfirm() {
        requestStoragePermission();
    }

    @Override
    default void onCancel() {
        onPermissionCancelled();
    }
}
