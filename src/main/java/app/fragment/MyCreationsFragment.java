/*
 * Lists saved videos or images from one folder, chosen by the isVideo argument, which also sets
 * the delete prompt. Each time the view is created, items is reset and a LoadFilesTask starts. The
 * task scans the folder in the background, keeps .mp4 files with their duration and .jpg files
 * with 0, and sorts them newest first. On the main thread it then shows the not-found image or
 * attaches a LocalVideoAdapter. The shared items list is filled on the background thread and read
 * in onPostExecute.
 */
package app.fragment;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CachedFile;
import app.ui.list.LocalVideoAdapter;
import app.util.StorageUtils;

import com.app.prodeo.pinterestdownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView notFoundView;
    public ArrayList<CachedFile> items = new ArrayList<>();
    public String directory;
    public LocalVideoAdapter adapter;
    public boolean isVideo;
    public Context context;
    public String deleteMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.mycreation, container, false);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        notFoundView = inflate.findViewById(R.id.not_found);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e("here","created");
        if(getArguments()!=null){
            // Without arguments, isVideo stays false and the image folder is used.
            isVideo = getArguments().getBoolean("isVideo");
        }
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        directory = isVideo ? StorageUtils.videoFolder(context) : StorageUtils.imageFolder(context);
        // Stored for the item delete prompt.
        deleteMessage = isVideo?"Do you want to delete this video?":"Do you want to delete this photo?";
        Log.e("directory",directory);
        // A recreated view loads into a fresh list, so files are not listed twice.
        items = new ArrayList<>();
        new LoadFilesTask().execute();
    }

    public class LoadFilesTask extends AsyncTask<Void, File, Void> {
        // enclosing fragment, reached from the item dialog listeners
        public final MyCreationsFragment owner = MyCreationsFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... strings) {
            // listFiles returns null when the path is not a readable folder; that case is only
            // logged.
            File directory = new File(MyCreationsFragment.this.directory);
            File[] files = directory.listFiles();

            if (files != null) {
                Log.e("file","not null");
                for (int i = 0; i < files.length; i++) {
                    // Suffixes are case-sensitive, so names like "x.MP4" or ".jpeg" files are
                    // skipped.
                    if (files[i].getName().endsWith(".mp4")) {
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(context, Uri.fromFile(files[i]));
                            // Duration is a string in milliseconds. A missing value makes
                            // parseLong throw, and the catch then adds the file with duration 0.
                            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retriever.release();
                            long timeInMilliseconds = Long.parseLong(time);
                            items.add(new CachedFile(files[i],false,timeInMilliseconds));
                        } catch (Exception e) {
                            items.add(new CachedFile(files[i],false,0L));
                            Log.e("error",""+e.getMessage());
                        }
                    }
                    else if (files[i].getName().endsWith(".jpg")){
                        // Images have no duration, so 0 is stored.
                        items.add(new CachedFile(files[i],false,0L));
                    }
                }
                // newest first
                Collections.sort(items,new FileTimeComparator());
            } else {
                Log.e("file","null");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result shows the not-found image and no adapter is created.
            if(items.isEmpty()){
                notFoundView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                // The adapter gets a callback that wraps this task, so the delete listeners reach
                // this fragment through task.owner.
                adapter = new LocalVideoAdapter(context, items, new LoadFilesCallback(LoadFilesTask.this));
                recyclerView.setAdapter(adapter);
            }
        }


    }
}
