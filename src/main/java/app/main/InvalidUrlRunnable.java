package app.main;

import android.widget.Toast;

import com.app.prodeo.pinterestdownloader.MainActivity;

/**
 * Posted to show the invalid-link toast using the fetch task's activity as context.
 */
public class InvalidUrlRunnable implements Runnable {

  public final MainActivity.FetchVideoTask holder;

  public InvalidUrlRunnable(MainActivity.FetchVideoTask fetchVideoTask) {
    holder = fetchVideoTask;
  }

  @Override
  public void run() {
    // The message text is shown to users exactly as written here.
    Toast.makeText(holder.activity, "Enter a valid Pintrest url", Toast.LENGTH_SHORT).show();
  }


}
