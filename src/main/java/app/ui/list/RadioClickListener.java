/*
 * Forwards a radio-button tap to its row's parent view with performClick, so the selection goes
 * through the row's own throttled listener.
 */
package app.ui.list;

import android.view.View;

public class RadioClickListener implements View.OnClickListener {
  public final QualityAdapter.QualityViewHolder holder;

  public RadioClickListener(QualityAdapter qualityAdapter, QualityAdapter.QualityViewHolder qualityViewHolder) {
    holder = qualityViewHolder;
  }

  @Override
  public void onClick(View v) {
    holder.parent.performClick();
  }
}
