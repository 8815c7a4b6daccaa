/*
 * Carries the parsed media entries and whether they describe a video, as returned by
 * MediaParser.parse.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaResult implements Serializable {
    public ArrayList<MediaInfo> items;
    public boolean video;
    public MediaResult(ArrayList<MediaInfo> items,boolean video){
        this.video = video;
        this.items = items;
    }
}
