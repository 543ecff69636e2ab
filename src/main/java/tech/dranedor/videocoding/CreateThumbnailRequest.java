/*
 * Holds one thumbnail job: a source file, a time and a destination file; source and destination
 * are fixed at construction, while the time can be changed later.
 */
package tech.dranedor.videocoding;

import java.io.File;

public class CreateThumbnailRequest {

    private final File src;
    private final File dst;
    private long time;

    public CreateThumbnailRequest(File src, long time, File dst) {
        this.src = src;
        this.time = time;
        this.dst = dst;
    }

    public File getSrc() {
        return src;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CreateThumbnailRequest setTime(long time) {
        this.time = time;
        return this;
    }

    public File getDst() {
        return dst;
    }
}
