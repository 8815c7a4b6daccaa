package app.model;

/**
 * Cached entry whose position is mutable and whose ready flag starts false.
 */
public class CacheItem {

    public long timestamp;
    public int position;
    public String title, url;
    public boolean ready = false;

    public CacheItem(long timestamp, int position, String title, String url) {
        this.timestamp = timestamp;
        this.position = position;
        this.title = title;
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

}
