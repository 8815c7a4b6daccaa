/*
 * Dialog button handler that only closes the dialog it was tapped in; the constructor argument is
 * not stored.
 */
package app.fragment;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(LoadFilesCallback loadFilesCallback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
