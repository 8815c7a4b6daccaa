package app.main;

import com.app.prodeo.pinterestdownloader.MainActivity;

import app.dialog.AutoStartPermissionDialog;

/**
 * Bridges the auto-start permission dialog back to the activity it was built for.
 */
public class MainActivityCallback implements AutoStartPermissionDialog.AutoStartPermissionListener {
  public final MainActivity activity;

  public MainActivityCallback(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onAccept() {
    c.h.a.a_2.K.a().a(activity);
    // Cleared after the call to a, so the static flag reads false from then on.
    MainActivity.autoPermissionEnabled = false;
  }

  /** "No": the prompt is not offered again in this process, and nothing is opened. */
  @Override
  public void onDecline() {
    MainActivity.autoPermissionEnabled = false;
  }
}
