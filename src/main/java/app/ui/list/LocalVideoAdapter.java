/*
 * Binds cached local files into RecyclerView rows, each showing the file name, a readable size, an
 * mm:ss or hh:mm:ss duration and a thumbnail that Glide loads from the file. Every bind gives the
 * row new ParentClickListener and MoreClickListener objects that carry the row index.
 * MoreClickListener uses that index to look up items and casts listener to LoadFilesCallback. The
 * items list must therefore stay in step with the rows on screen.
 */
package app.ui.list;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Marker;
import app.model.CachedFile;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.app.prodeo.pinterestdownloader.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.LocalVideoViewHolder> {
  public Context context;
  public ArrayList<CachedFile> items;
  public Marker listener;

  public LocalVideoAdapter(Context context, ArrayList<CachedFile> items, Marker listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(LocalVideoViewHolder holder, int position) {
    // Every lookup below uses the holder's adapter position rather than the position argument.
    int adapterPosition = holder.getAdapterPosition();
    holder.titleView.setText(items.get(adapterPosition).file.getName());
    long size = items.get(adapterPosition).file.length();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    float floatSize = size;

    StringBuilder sizeText;
    // The thresholds are powers of 1024: below 1024^2 bytes the size is shown in units of 1024,
    // below 1024^3 in units of 1024^2, and below 1024^4 in units of 1024^3. For example, 512 bytes
    // gives "0.50 Kb" and 5,242,880 bytes gives "5.00 Mb".
    if (floatSize < 1048576.0f) {
      sizeText = StringUtils.newBuilder(decimalFormat.format(floatSize / 1024.0f));
      sizeText.append(" Kb");
    } else if (floatSize < 1073741824.0f) {
      sizeText = StringUtils.newBuilder(decimalFormat.format(floatSize / 1048576.0f));
      sizeText.append(" Mb");
    } else if (floatSize < 1099511627776.0f) {
      sizeText = StringUtils.newBuilder(decimalFormat.format(floatSize / 1073741824.0f));
      sizeText.append(" Gb");
    } else {
      // At 1024^4 bytes or more the size text is empty.
      sizeText = new StringBuilder();
    }
    holder.sizeView.setText(sizeText.toString());
    // getDuration is the length of the video in milliseconds, not a byte count.
    long duration = items.get(adapterPosition).getDuration();
    // At an hour or more, hours are shown, and the minute and second fields subtract whole hours
    // and whole minutes. For example, 3,725,000 ms gives hours 1, minutes 62 - 60 = 2 and seconds
    // 3725 - 3720 = 5, so "01:02:05". Below an hour, 125,000 ms gives "02:05".
    String durationText = duration >= DateUtils.HOUR_IN_MILLIS
        ? String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
        TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(duration)),
        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(duration)))
        : String.format("%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(duration)),
            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration)));
    holder.durationView.setText(durationText);
    // Glide decodes the thumbnail from the local file at 0.7 of the target size, center-cropped
    // with 25-pixel rounded corners.
    Glide.with(context).asDrawable().load(items.get(adapterPosition).file).sizeMultiplier(0.7f)
        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.thumbnail);
    // A zero duration hides the view; otherwise it is shown, so recycled rows are reset both ways.
    if (items.get(adapterPosition).getDuration() == 0L) {
      holder.durationView.setVisibility(View.GONE);
    } else {
      holder.durationView.setVisibility(View.VISIBLE);
    }
    // Both listeners are rebuilt on every bind, so a recycled row never keeps the index of the
    // item it showed before.
    holder.parent.setOnClickListener(new ParentClickListener(this, adapterPosition));
    holder.moreButton.setOnClickListener(new MoreClickListener(this, adapterPosition));
  }

  @Override
  public LocalVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.single_download_item, parent, false);
    return new LocalVideoViewHolder(view);
  }

  public class LocalVideoViewHolder extends RecyclerView.ViewHolder {

    public ImageView moreButton;
    public TextView sizeView;
    public TextView titleView;
    public TextView durationView;
    public ImageView thumbnail;
    public View parent;

    public LocalVideoViewHolder(View itemView) {
      super(itemView);
      parent = itemView.findViewById(R.id.parent);
      thumbnail = itemView.findViewById(R.id.imageView);
      titleView = itemView.findViewById(R.id.title);
      sizeView = itemView.findViewById(R.id.size);
      moreButton = itemView.findViewById(R.id.more);
      durationView = itemView.findViewById(R.id.duration);
    }
  }
}
