package app.model;

import java.io.File;

/**
 * Pairs a file with a size; keepModifiedStatus is accepted but never stored.
 */
public class CachedFile {
    public File file;
    public long size;

    public CachedFile(File file, boolean keepModifiedStatus, long size){
        this.file = file;
        this.size = size;
    }

    public long getSize(){
        return size;
    }
}
