package app.fragment;

import app.dialog.PermissionMessageDialog;

import com.app.prodeo.pinterestdownloader.MainActivity;

/**
 * Handles the refused-for-good message. Its grant button, the single Ok, reports the denial and
 * closes both dialogs, as cancel does; nothing is requested again.
 */
public class PermissionDenialListener implements PermissionMessageDialog.PermissionListener {
    public final PermissionDialogFragment permissionFragment;
    public final PermissionMessageDialog dialog;

    public PermissionDenialListener(PermissionDialogFragment fragment, PermissionMessageDialog dialog) {
        permissionFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onGrant() {
        onCancel();
    }

    @Override
    public void onCancel() {
        // The callback must be a MainActivity.PermissionResultCallback.
        PermissionDialogFragment.PermissionCallback callback = permissionFragment.callback;
        if (callback != null) {
            ((MainActivity.PermissionResultCallback) callback).onPermissionDenied();
        }
        dialog.cancel();
        permissionFragment.dismiss();
    }
}
