/*
 * Handles a tap on a quality row. It stores the row's current adapter position as the selection
 * and hands that MediaInfo to the adapter's ItemSelectListener. It then calls notifyDataSetChanged
 * so every row redraws its check mark and colour.
 */
package app.ui.list;

import android.view.View;

import app.dialog.DownloadDialog;
import app.model.MediaInfo;
import app.ui.base.ThrottledClickListener;

public class QualityCheckListener extends ThrottledClickListener {
  public final QualityAdapter adapter;
  public final QualityAdapter.QualityViewHolder holder;

  public QualityCheckListener(QualityAdapter qualityAdapter, QualityAdapter.QualityViewHolder qualityViewHolder) {
    super();
    adapter = qualityAdapter;
    holder = qualityViewHolder;
  }

  @Override
  public void onThrottledClick(View view) {
    adapter.selectedPosition = holder.getAdapterPosition();
    DownloadDialog.ItemSelectListener listener = adapter.listener;
    MediaInfo dataModel = adapter.qualities.get(adapter.selectedPosition);

    listener.onItemSelected(dataModel);
    adapter.notifyDataSetChanged();
  }
}
