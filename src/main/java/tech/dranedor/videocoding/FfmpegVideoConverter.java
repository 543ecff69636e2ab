package tech.dranedor.videocoding;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_AAC;
import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_H264;
import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_PNG;
import static org.bytedeco.ffmpeg.global.avutil.AV_LOG_ERROR;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_RGB24;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;
import static org.bytedeco.ffmpeg.global.avutil.av_log_set_level;

import android.content.Context;
import android.util.Log;

import org.bytedeco.javacv.FFmpegFrameFilter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.util.ArrayList;
import java.util.List;

/**
 * The videocoding feature's converter, which the app loads by name: FFmpeg through JavaCV. Times
 * in the requests are milliseconds. Both calls work on the calling thread (the callers run them
 * off the main thread) and end with one onResult: 0 once the output is written, non-zero when the
 * source can't be read or nothing comes out of it.
 */
public class FfmpegVideoConverter {

    private static final String TAG = "FfmpegVideoConverter";
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_EMPTY = 2;

    public FfmpegVideoConverter() {
        av_log_set_level(AV_LOG_ERROR);
    }

    /**
     * Writes the request's part of the source (all of it without a part) as an H.264/AAC MP4:
     * turned upright, cut to the region (in upright source pixels) and scaled to the resolution.
     * Reports the share of the part done through onProgress.
     */
    public void doCoding(Context context, VideoCodingRequest request, ConverterListener listener) {
        int result;
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(request.getSrc())) {
            grabber.start();
            long from = request.getPart() != null ? request.getPart().getFrom() * 1000 : 0;
            long length = request.getPart() != null ? request.getPart().getDuration() * 1000
                    : grabber.getLengthInTime() - from;
            VideoCodingRequest.Resolution size = request.getResolution();
            int channels = grabber.getAudioStream() >= 0 ? grabber.getAudioChannels() : 0;
            try (FFmpegFrameFilter filter = new FFmpegFrameFilter(
                    filters(grabber, request.getRegion(), size), grabber.getImageWidth(), grabber.getImageHeight());
                 FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(request.getDest(), size.getW(), size.getH(), channels)) {
                filter.setFrameRate(grabber.getFrameRate());
                filter.start();
                recorder.setFormat("mp4");
                recorder.setVideoCodec(AV_CODEC_ID_H264);
                recorder.setPixelFormat(AV_PIX_FMT_YUV420P);
                recorder.setFrameRate(grabber.getFrameRate());
                recorder.setVideoBitrate(Math.max(100_000, size.getW() * size.getH() * 4));
                if (channels > 0) {
                    recorder.setAudioCodec(AV_CODEC_ID_AAC);
                    recorder.setSampleRate(grabber.getSampleRate());
                    recorder.setAudioBitrate(Math.max(64_000, grabber.getAudioBitrate()));
                }
                recorder.start();
                if (from > 0) {
                    grabber.setTimestamp(from);
                }
                int images = 0;
                Frame frame;
                while ((frame = grabber.grabFrame(channels > 0, true, true, false)) != null) {
                    long time = frame.timestamp - from;
                    if (time >= length) {
                        break;
                    }
                    if (time < 0) {
                        continue;
                    }
                    if (frame.image != null) {
                        filter.push(frame);
                        Frame image;
                        while ((image = filter.pull()) != null) {
                            recorder.setTimestamp(time);
                            recorder.record(image);
                            images++;
                        }
                    } else if (frame.samples != null) {
                        recorder.record(frame);
                    }
                    listener.onProgress(Math.min(1f, time / (float) length));
                }
                recorder.stop();
                result = images > 0 ? RESULT_OK : RESULT_EMPTY;
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "coding " + request.getSrc() + " failed", e);
            result = RESULT_FAILED;
        }
        listener.onResult(result);
    }

    /** Writes the upright frame at the request's time as a PNG. */
    public void makeThumbnail(Context context, CreateThumbnailRequest request, ConverterListener listener) {
        int result;
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(request.getSrc())) {
            grabber.start();
            grabber.setTimestamp(request.getTime() * 1000);
            Frame frame = grabber.grabImage();
            if (frame == null) {
                result = RESULT_EMPTY;
            } else {
                try (FFmpegFrameFilter filter = new FFmpegFrameFilter(
                        filters(grabber, null, null), grabber.getImageWidth(), grabber.getImageHeight())) {
                        filter.start();
                    filter.push(frame);
                    Frame upright = filter.pull();
                    try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(
                            request.getDst(), upright.imageWidth, upright.imageHeight)) {
                        recorder.setFormat("image2");
                        recorder.setOption("update", "1");
                        recorder.setVideoCodec(AV_CODEC_ID_PNG);
                        recorder.setPixelFormat(AV_PIX_FMT_RGB24);
                        recorder.setFrameRate(1);
                        recorder.start();
                        recorder.record(upright);
                        recorder.stop();
                    }
                }
                result = RESULT_OK;
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "thumbnail of " + request.getSrc() + " failed", e);
            result = RESULT_FAILED;
        }
        listener.onResult(result);
    }

    /**
     * The filter graph: the turn the source's display matrix asks for, then the region and the
     * scale when given ("null" passes frames through).
     */
    private static String filters(FFmpegFrameGrabber grabber, VideoCodingRequest.Region region,
                                  VideoCodingRequest.Resolution size) {
        List<String> filters = new ArrayList<>();
        // The display matrix turns counter-clockwise; -90 is a phone's portrait video.
        long turn = Math.round(-grabber.getDisplayRotation()) % 360;
        if (turn < 0) {
            turn += 360;
        }
        if (turn == 90) {
            filters.add("transpose=clock");
        } else if (turn == 180) {
            filters.add("hflip,vflip");
        } else if (turn == 270) {
            filters.add("transpose=cclock");
        }
        if (region != null) {
            filters.add("crop=" + region.getW() + ":" + region.getH() + ":" + region.getLeft() + ":" + region.getTop());
        }
        if (size != null) {
            filters.add("scale=" + size.getW() + ":" + size.getH());
        }
        return filters.isEmpty() ? "null" : String.join(",", filters);
    }
}
