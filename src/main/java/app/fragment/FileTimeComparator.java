/*
 * Sorts cached files newest first by last-modified time; equal times compare as 0.
 */
package app.fragment;

import app.model.CachedFile;

import java.util.Comparator;

public class FileTimeComparator implements Comparator<CachedFile> {
    @Override
    public int compare(CachedFile f1, CachedFile f2) {
        int result;

        // E.g. f1 at 2000 ms and f2 at 1000 ms gives -1, so f1 comes first.
        if (f2.file.lastModified() > f1.file.lastModified()) {
            result = 1;
        } else if (f1.file.lastModified() > f2.file.lastModified()) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
