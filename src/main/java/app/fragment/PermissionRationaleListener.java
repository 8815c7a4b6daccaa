/*
 * Reacts to the rationale dialog's buttons. Grant asks the system again through the owning
 * fragment, whose onRequestPermissionsResult then judges the new answer. Cancel reports a denial
 * to the fragment's callback and closes both the dialog and the fragment.
 */
package app.fragment;

import app.dialog.PermissionMessageDialog;

import com.app.prodeo.pinterestdownloader.MainActivity;

public class PermissionRationaleListener implements PermissionMessageDialog.PermissionListener {
    public final PermissionDialogFragment permissionFragment;
    public final PermissionMessageDialog dialog;

    public PermissionRationaleListener(PermissionDialogFragment fragment, PermissionMessageDialog dialog) {
        permissionFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onGrant() {
        // The fragment stays open here so that it can receive the result of the new request.
        permissionFragment.requestRequiredPermissions();
        dialog.cancel();
    }

    @Override
    public void onCancel() {
        PermissionDialogFragment.PermissionCallback callback = permissionFragment.callback;
        if (callback != null) {
            ((MainActivity.PermissionResultCallback) callback).onPermissionDenied();
        }
        dialog.cancel();
        permissionFragment.dismiss();
    }
}
