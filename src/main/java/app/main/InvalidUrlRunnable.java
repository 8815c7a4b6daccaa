/*
 * Shows a short toast on the task's activity saying the entered link is invalid; run it on the UI
 * thread, since it shows a Toast.
 */
package app.main;

import android.widget.Toast;

import com.app.prodeo.pinterestdownloader.MainActivity;

public class InvalidUrlRunnable implements Runnable {

  public final MainActivity.FetchVideoTask task;

  public InvalidUrlRunnable(MainActivity.FetchVideoTask fetchVideoTask) {
    task = fetchVideoTask;
  }

  @Override
  public void run() {
    Toast.makeText(task.activity, "Enter a valid Pintrest url", Toast.LENGTH_SHORT).show();
  }


}
