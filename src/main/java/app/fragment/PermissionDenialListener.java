package app.fragment;

import app.dialog.PermissionMessageDialog;

import com.app.prodeo.pinterestdownloader.MainActivity;

/**
 * Handles the refused-for-good message. Its grant button only closes both dialogs and never
 * re-requests or reports anything.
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
        dialog.cancel();
        permissionFragment.dismiss();
    }

    @Override
    public void onCancel() {
        // Denial is reported only on cancel. The callback must be a
        // MainActivity.PermissionResultCallback.
        PermissionDialogFragment.PermissionCallback callback = permissionFragment.callback;
        if (callback != null) {
            ((MainActivity.PermissionResultCallback) callback).onPermissionDenied();
        }
        dialog.cancel();
        permissionFragment.dismiss();
    }
}
