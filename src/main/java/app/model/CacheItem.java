/*
 * Holds one download's id, title, thumbnail url and last known progress as public fields, plus a
 * ready flag.
 */
package app.model;

/**
 * Cached entry whose progress is mutable and whose ready flag starts false.
 */
public class CacheItem {

    public long downloadId;
    public int progress;
    public String title, thumbUrl;
    /**
     * Nothing here sets ready; it stays false until it is assigned from outside.
     */
    public boolean ready = false;

    public CacheItem(long downloadId, int progress, String title, String thumbUrl) {
        this.downloadId = downloadId;
        this.progress = progress;
        this.title = title;
        this.thumbUrl = thumbUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

}
