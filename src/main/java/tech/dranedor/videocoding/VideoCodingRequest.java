/*
 * Describes one video coding job from a fixed source file to a fixed destination file. Optional
 * settings are added through chained setters: a part to take, a resolution and a region of the
 * video. Each getter returns the stored object as it is.
 */
package tech.dranedor.videocoding;

import java.io.File;

public class VideoCodingRequest {

    /**
     * Part, resolution and region stay null until their setters are called; calling a setter again
     * replaces the earlier value.
     */
    private Part part;
    private Resolution resolution;
    private Region region;
    private final File src, dest;

    /**
     * Returns this so settings can be chained after the constructor.
     */
    public VideoCodingRequest setPart(Part part) {
        this.part = part;
        return this;
    }

    public Part getPart() {
        return part;
    }

    public VideoCodingRequest(File src, File dest) {
        this.src = src;
        this.dest = dest;
    }

    public VideoCodingRequest setResolution(Resolution resolution) {
        this.resolution = resolution;
        return this;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public VideoCodingRequest setRegion(Region region) {
        this.region = region;
        return this;
    }

    public Region getRegion() {
        return region;
    }

    public File getDest() {
        return dest;
    }

    public File getSrc() {
        return src;
    }

    /**
     * Immutable start point and duration, stored exactly as given with no check on sign or range.
     */
    public final static class Part {
        final long from;
        final long duration;

        public Part(long from, long duration) {
            this.from = from;
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public long getFrom() {
            return from;
        }
    }

    /**
     * Immutable width and height pair, stored without validation.
     */
    public final static class Resolution {
        final int w, h;

        public Resolution(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }
    }

    /**
     * Immutable; the four values are kept exactly as passed.
     */
    public final static class Region {
        final int left, top, w, h;

        /**
         * Specifies a region of the video.
         * @param left pos of the region on x-axis
         * @param top pos of the region on y-axis
         * @param w width of the region
         * @param h height of the region
         */
        public Region(int left, int top, int w, int h) {
            this.left = left;
            this.top = top;
            this.w = w;
            this.h = h;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
