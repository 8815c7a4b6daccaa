/*
 * Builds a cancelable, dimmed dialog with three buttons, and each button hands off to the activity
 * and then closes the dialog. Every handler casts the stored listener to MainActivityCallback, so
 * only that type works here. "Never" turns the prompt off through the activity's preferences. "No"
 * goes to the activity's own autoStartCallback. "Yes" calls onAccept on the listener itself.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import app.main.MainActivityCallback;

import com.app.prodeo.pinterestdownloader.R;

public class AutoStartPermissionDialog {

    public Dialog dialog;
    public AutoStartPermissionListener listener;
    public View yesButton;
    public View noButton;
    public View neverButton;

    /**
     * The listener must be a MainActivityCallback, or the casts in the click handlers throw
     * ClassCastException on the first tap.
     */
    @SuppressLint("ResourceType")
    public AutoStartPermissionDialog(Context context, int timesShown, AutoStartPermissionListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.AlertDialogCustom);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.autostartpermissiondialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The 0.7 dim takes effect only together with FLAG_DIM_BEHIND, which the next line adds.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        neverButton = dialog.findViewById(R.id.never);
        noButton = dialog.findViewById(R.id.no);
        yesButton = dialog.findViewById(R.id.yes);

        // "Never" writes false under SHOW_AUTO_PERMISSION in the activity's preferences, so code
        // that checks that key can skip this dialog later.
        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityCallback) AutoStartPermissionDialog.this.listener).activity.prefs.edit().putBoolean("SHOW_AUTO_PERMISSION",false).apply();
                dismiss();
            }
        });
        // "No" calls onDecline on the activity's autoStartCallback field, not on the listener
        // passed to this constructor.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityCallback) AutoStartPermissionDialog.this.listener).activity.autoStartCallback.onDecline();
                dismiss();
            }
        });
        // "Yes" has the callback open the auto-start settings, then closes.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityCallback) AutoStartPermissionDialog.this.listener).onAccept();
                dismiss();
            }
        });
    }

    /**
     * Closing a dialog that is already dismissed is harmless, so each button can call this after
     * its action.
     */
    public void dismiss(){
        if(dialog!=null) {
            dialog.dismiss();
        }
    }
    /**
     * Only onAccept is called directly on the listener here; onDecline is reached through the
     * activity's own callback.
     */
    public interface AutoStartPermissionListener{
        void onAccept();

        void onDecline();
    }
}
