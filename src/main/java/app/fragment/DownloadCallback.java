/*
 * Item-click listener for the download list that holds the fragment and a context. appContext
 * refers to the same Context object passed in, not to its application context.
 */
package app.fragment;

import android.content.Context;

import app.ui.list.DownloadAdapter;

public class DownloadCallback implements DownloadAdapter.ItemClickListener {
    public final Context appContext;
    public final DownloadedFragment fragment;
    public final Context context;

    public DownloadCallback(DownloadedFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        appContext = this.context;
    }

}
