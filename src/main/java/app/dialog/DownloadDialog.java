/*
 * Shows a list of MediaInfo options in a RecyclerView with an OK button. The adapter reports taps
 * through an inner listener that only records the choice in selectedItem. The caller's listener is
 * called only when OK is pressed, and it gets the last choice made, or the first option if none
 * was tapped.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaInfo;
import app.ui.list.QualityAdapter;

import com.app.prodeo.pinterestdownloader.R;

import java.util.ArrayList;

public class DownloadDialog {

    public Dialog dialog;
    public RecyclerView recyclerView;
    public QualityAdapter adapter;
    public View okButton;
    public MediaInfo selectedItem;

    @SuppressLint("ResourceType")
    public DownloadDialog(Context context, ArrayList<MediaInfo> postDetails, final DownloadDialog.ItemSelectListener listener) {
        dialog = new Dialog(context, R.style.AlertDialogCustom);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The first option is the default choice, so postDetails must not be empty; get(0) throws
        // IndexOutOfBoundsException on an empty list.
        selectedItem = postDetails.get(0);
        dialog.setContentView(R.layout.downloaddialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        okButton = dialog.findViewById(R.id.ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // This inner listener only updates selectedItem; it never calls the caller's listener.
        adapter = new QualityAdapter(context, new ItemSelectListener() {
            @Override
            public void onItemSelected(MediaInfo mediaInfo) {
                selectedItem = mediaInfo;
            }
        },postDetails);
        recyclerView.setAdapter(adapter);

        // OK does not dismiss the dialog, so the caller's listener must close it if needed.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.onItemSelected(selectedItem);
            }
        });
    }

    public interface ItemSelectListener{
        void onItemSelected(MediaInfo mediaInfo);
    }
}
