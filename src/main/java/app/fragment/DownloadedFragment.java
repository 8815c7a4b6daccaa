/*
 * Shows stored download records in a list, with a not-found view when there are none. downloads
 * must be set before the view is created, because onViewCreated reads it. adapter must be set
 * before setDownloads or removeDownload is called, because both notify it. The adapter is attached
 * to the RecyclerView in onViewCreated only when adapterAttached is true.
 */
package app.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CacheItem;
import app.ui.list.DownloadAdapter;

import com.app.prodeo.pinterestdownloader.R;

import java.util.ArrayList;

public class DownloadedFragment extends Fragment {

    public RecyclerView recyclerView;
    public DownloadAdapter adapter;
    public View notFoundView;
    public ArrayList<CacheItem> downloads;
    public Context context;
    public boolean adapterAttached = false;

    /**
     * The item's downloadId serves as the DownloadManager id to cancel or remove.
     */
    public void removeDownload(Context context, CacheItem bean) {
        long downloadId = bean.downloadId;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager.remove stops the download if it is running and deletes any partial or
        // complete file. The database record is not touched here.
        dm.remove(downloadId);
        if (downloads.contains(bean)) {
            downloads.remove(bean);
        }
        // Notifies the adapter even when the item was not in the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter is notified even before the view exists. Without a view the method returns
     * early, and onViewCreated sets the visibility later from the same list.
     */
    public void setDownloads(ArrayList<CacheItem> downloads) {
        this.downloads = downloads;
        adapter.notifyDataSetChanged();
        if (recyclerView == null) {
            return;
        }
        if (this.downloads.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_downloaded, container, false);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        notFoundView = inflate.findViewById(R.id.not_found);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // Throws NullPointerException if downloads was never set before the view is created.
        if (downloads.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        }

        // When adapterAttached is false, the list stays without an adapter and shows nothing.
        if (adapterAttached) {
            recyclerView.setAdapter(adapter);
            Log.e("size", adapter.getItemCount() + "");
            Log.e("size1", downloads.size() + "");
        }
    }
}
