/*
 * Marker object that carries the load task, so list item handlers can reach the owning fragment
 * through task.owner.
 */
package app.fragment;

import app.callback.Marker;

public class LoadFilesCallback implements Marker {

    public final MyCreationsFragment.LoadFilesTask task;

    public LoadFilesCallback(MyCreationsFragment.LoadFilesTask task) {
        this.task= task;
    }
}
