package app.model;

import java.io.File;

/**
 * Pairs a file with a duration; keepModifiedStatus is accepted but never stored.
 */
public class CachedFile {
    public File file;
    public long duration;

    public CachedFile(File file, boolean keepModifiedStatus, long duration){
        this.file = file;
        this.duration = duration;
    }

    public long getDuration(){
        return duration;
    }
}
