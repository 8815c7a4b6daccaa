package app.model;

// size is given as width*height, empty for videos
public class MediaInfo{
    public String size,url,extension,thumbnail;

    /**
     * For videos size is empty; for images it is "width*height", e.g. "236*350".
     */
    public MediaInfo(String size,String url,String extension,String thumbnail){
        this.size = size;
        this.url = url;
        this.extension = extension;
        this.thumbnail = thumbnail;
    }
}
