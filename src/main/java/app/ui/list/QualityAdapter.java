/*
 * Lists the available MediaInfo qualities as radio rows, with one selection kept in
 * selectedPosition. A tap on a row goes to QualityCheckListener, which moves the selection, passes
 * the chosen item to the ItemSelectListener and rebinds every row. RadioClickListener forwards a
 * tap on the radio button itself to the row, so both taps end in the same handler.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DownloadDialog;
import app.model.MediaInfo;

import com.app.prodeo.pinterestdownloader.R;

import java.util.ArrayList;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {
  public Context context;
  /**
   * The index of the checked row; it starts at 0, so the first quality shows as checked before any
   * tap.
   */
  public int selectedPosition = 0;
  public DownloadDialog.ItemSelectListener listener;
  public ArrayList<MediaInfo> qualities;

  public QualityAdapter(Context context, DownloadDialog.ItemSelectListener listener, ArrayList<MediaInfo> qualities) {
    this.context = context;
    this.listener = listener;
    this.qualities = qualities;
  }

  @Override
  public int getItemCount() {
    return qualities.size();
  }

  @Override
  public void onBindViewHolder(QualityViewHolder holder, int position) {
    // The check mark and the title colour both follow selectedPosition and are set either way on
    // each bind, so a recycled row loses an old highlight.
    holder.radioButton.setChecked(holder.getAdapterPosition() == selectedPosition);
    TextView titleView = holder.titleView;
    if (holder.getAdapterPosition() == selectedPosition) {
      titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    } else {
      titleView.setTextColor(context.getResources().getColor(R.color.black));
    }
    titleView.setText(qualities.get(holder.getAdapterPosition()).size);
    // The listeners keep the holder, not an index, and read its adapter position only when tapped.
    holder.parent.setOnClickListener(new QualityCheckListener(this, holder));
    holder.radioButton.setOnClickListener(new RadioClickListener(this, holder));
  }

  @Override
  public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.single_quality_item, parent, false);
    return new QualityViewHolder(view);
  }

  public class QualityViewHolder extends RecyclerView.ViewHolder {

    public View parent;
    public RadioButton radioButton;
    public TextView titleView;

    public QualityViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.quality);
      radioButton = itemView.findViewById(R.id.radioButton);
      parent = itemView.findViewById(R.id.parent);
    }
  }
}
