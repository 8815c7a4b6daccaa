/*
 * Requests a set of runtime permissions and reports the outcome through a callback. Callers set
 * permissions, callback and the two messages before showing it. onStart then either reports an
 * existing grant at once or asks the system. onRequestPermissionsResult reports a grant or, on
 * denial, shows either a rationale dialog whose listener may ask again or a denial dialog that
 * ends the flow. The callback is cast to MainActivity.PermissionResultCallback wherever it is
 * used, so it must implement that interface.
 */
package app.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.dialog.PermissionMessageDialog;

import com.app.prodeo.pinterestdownloader.MainActivity;
import com.app.prodeo.pinterestdownloader.R;

public class PermissionDialogFragment extends DialogFragment {
    /**
     * Holds the outcome of the latest request result, not the live permission state.
     */
    public boolean granted = false;
    public PermissionCallback callback;
    public String[] permissions;
    public String deniedMessage;
    public String rationaleMessage;
    /**
     * Taken from the inflated view and used for permission checks and the message dialogs, so
     * those work only after onCreateView has run.
     */
    public Context context;
    public boolean needsRationale = false;
    public boolean permanentlyDenied = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the live permission state rather than the result code or data, so the report
        // reflects the permissions as they are now.
        if (hasAllPermissions()) {
            if (callback != null) {
                ((MainActivity.PermissionResultCallback) callback).onPermissionGranted();
            }
        } else {
            if (callback != null) {
                ((MainActivity.PermissionResultCallback) callback).onPermissionDenied();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.permission_fragment, container, false);
        context = v.getContext();
        return v;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With everything already granted no prompt appears. The fragment dismisses itself only
        // when a callback is set; without one it stays open.
        if (hasAllPermissions()) {
            if (callback != null) {
                ((MainActivity.PermissionResultCallback) callback).onPermissionGranted();
                dismiss();
            }
        } else {
            requestRequiredPermissions();
        }
    }

    /**
     * Returns false at the first missing permission. With a null array it dismisses the fragment
     * and returns true, so onStart then treats the request as granted.
     */
    public final boolean hasAllPermissions() {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            dismiss();
        }
        return true;
    }

    public void requestRequiredPermissions() {
        // Below API 23 nothing is requested, because permissions there are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is the value onRequestPermissionsResult filters on.
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, from an interrupted request, grants nothing.
            granted = grantResults.length > 0;
            // Any single non-granted result turns the whole request into a denial; for example,
            // results {granted, denied} give false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED)
                    granted = false;
            }
            if (granted) {
                if (callback != null) {
                    ((MainActivity.PermissionResultCallback) callback).onPermissionGranted();
                    dismiss();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both flags are reset before the scan so that an earlier denial's flags do
                    // not carry over.
                    permanentlyDenied = false;
                    needsRationale = false;
                    // A denied permission without a rationale to show was refused for good
                    for (String permission : this.permissions) {
                        boolean neverAsk = false;
                        // A permission for which the system offers a rationale can still be asked
                        // again. One that is neither rationale-worthy nor granted counts as
                        // refused for good. Granted permissions set neither flag.
                        if (shouldShowRequestPermissionRationale(permission)) {
                            needsRationale = true;
                        } else {
                            neverAsk = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
                        }
                        if (neverAsk) {
                            permanentlyDenied = true;
                        }
                    }
                    // Rationale wins over permanent denial: if one permission can be asked again
                    // and another is blocked, the rationale dialog is shown.
                    if (needsRationale) {
                        PermissionMessageDialog messageDialog = new PermissionMessageDialog(context, rationaleMessage);
                        messageDialog.setCancelable(false);
                        messageDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                        messageDialog.getWindow().setDimAmount(0.2F);
                        // The dialog is not cancelable, so the listener's grant or cancel is the
                        // only way to close it.
                        messageDialog.setListener(new PermissionRationaleListener(PermissionDialogFragment.this, messageDialog));
                        messageDialog.show();
                    } else if (!needsRationale) {
                        // When neither flag is set, no dialog appears and no callback is made for
                        // this result.
                        if (permanentlyDenied) {
                            PermissionMessageDialog messageDialog = new PermissionMessageDialog(context, deniedMessage);
                            messageDialog.setCancelable(false);
                            messageDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                            messageDialog.getWindow().setDimAmount(0.2F);
                            messageDialog.setListener(new PermissionDenialListener(PermissionDialogFragment.this, messageDialog));
                            messageDialog.show();

                            // Only a single "Ok" button is offered here
                            messageDialog.txtGrantPermission.setText("Ok");
                            // Hiding cancel leaves Ok as the only button, and the denial listener
                            // treats Ok exactly like cancel.
                            messageDialog.txtCancel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    public interface PermissionCallback {
    }
}
