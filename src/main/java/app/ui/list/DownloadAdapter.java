package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CacheItem;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.app.prodeo.pinterestdownloader.R;

import java.util.ArrayList;

/**
 * Shows in-progress downloads with a progress bar, title, blurred thumbnail and cancel button.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ProgressViewHolder> {
  public Context context;
  public ArrayList<CacheItem> items;
  public ItemClickListener listener;

  public DownloadAdapter(Context context, ArrayList<CacheItem> items, ItemClickListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ProgressViewHolder holder, int position) {

    // Uses the holder's own adapter position instead of the position parameter for every lookup
    // below.
    int adapterPosition = holder.getAdapterPosition();
    holder.progressBar.setProgress(items.get(adapterPosition).getProgress());
    StringBuilder sb = StringUtils.newBuilder("Downloading ");
    // getProgress is used as a percent, e.g. 42 shows "Downloading 42%", matching the progress bar
    // value.
    sb.append(items.get(adapterPosition).getProgress());
    sb.append("%");

    holder.progressText.setText(sb.toString());
    holder.titleView.setText(items.get(adapterPosition).getTitle());
    // The image is requested at 0.7 of the target size, center-cropped with rounded corners.
    Glide.with(context).asDrawable().load(items.get(adapterPosition).getThumbUrl()).sizeMultiplier(0.7f)
        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).placeholder(R.drawable.not_found1)
        .error(R.drawable.not_found1).into(holder.imageView);

    // The click listener captures this position and takes its item at the tap; on confirm the
    // item must still be in the list.
    holder.cancelButton.setOnClickListener(new CancelClickListener(this, adapterPosition));
  }

  @Override
  public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.progressdialog, parent, false);
    return new ProgressViewHolder(view);
  }

  public interface ItemClickListener {
  }

  public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ImageView cancelButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView titleView;
    public ImageView imageView;

    public ProgressViewHolder(View itemView) {
      super(itemView);
      progressBar = itemView.findViewById(R.id.progressBar);
      imageView = itemView.findViewById(R.id.imageView);
      titleView = itemView.findViewById(R.id.title);
      progressText = itemView.findViewById(R.id.progress);
      cancelButton = itemView.findViewById(R.id.cancel);
    }
  }
}
