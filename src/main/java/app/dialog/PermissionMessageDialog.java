/*
 * Dialog that shows a message with grant and cancel actions, and forwards each tap to an optional
 * listener. The views are looked up and filled in onCreate, which runs the first time the dialog
 * is shown. Neither tap closes the dialog itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.prodeo.pinterestdownloader.R;

public class PermissionMessageDialog extends Dialog {

    public String message;
    public TextView txtGrantPermission;
    public TextView txtCancel;
    public PermissionListener listener;
    public TextView txtPermissionMessage;

    /**
     * The message is only stored here and is put into the text view in onCreate.
     */
    public PermissionMessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_message_dialog);
        txtPermissionMessage = findViewById(R.id.txt_permission_message);
        txtGrantPermission = findViewById(R.id.txt_grant_permission_click);
        txtCancel = findViewById(R.id.txt_cancel);
        txtPermissionMessage.setText(message);
        txtGrantPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if(listener!=null) listener.onGrant();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onCancel();
            }
        });
    }

    /**
     * The click handlers read this field when tapped, so it may be set before or after the dialog
     * is shown.
     */
    public void setListener(PermissionListener listener){
        this.listener = listener;
    }

    public interface PermissionListener{
        void onGrant();
        void onCancel();
    }
}
