/*
 * Publishes a video clip as a chain of Singles. A source that is not a file URI is first copied
 * into the cache, a thumbnail is taken at the clip start, the clip is trimmed and resized into an
 * MP4, and the result goes to the posts repository. Any stage's error ends the chain with that
 * error. The converter class is loaded by name and called through reflection. The same
 * ProgressObserver is handed to the copy, conversion and publish steps. Working files use fixed
 * names, so each run deletes whatever a previous run left under them.
 */
package com.evnonia.plink.domain;

import android.content.Context;
import android.net.Uri;

import com.evnonia.plink.content.ClipPublishRequest;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.screens.createpost.Resolution;
import com.evnonia.plink.video.VideoCodingUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import tech.dranedor.videocoding.ConverterListener;
import tech.dranedor.videocoding.CreateThumbnailRequest;
import tech.dranedor.videocoding.VideoCodingRequest;

public class PublishClipCase implements PlinkComponent {

    /**
     * Loaded by name on each call; if the class is absent, Class.forName throws inside
     * Single.create and the Single fails with that error.
     */
    private static final String CONVERTER_CLASS_NAME = "tech.dranedor.videocoding.FfmpegVideoConverter";
    /**
     * Upper bound handed to VideoCodingUtil.calculateRequiredSize when sizing the output.
     */
    private static final int MAX_VIDEO_RESOLUTION = 1920;

    private final Context context;
    private final IPostsRepository postsRepository;

    public PublishClipCase(Context context, IPostsRepository postsRepository) {
        this.context = context;
        this.postsRepository = postsRepository;
    }

    public Single<String> publishClip(ClipPublishRequest request, ProgressObserver progressObserver) {
        // Work starts only on subscription. No scheduler is set before the final publish, so
        // copying and the converter calls begin on the subscribing thread.
        return Single.just(request)
                .flatMap(it -> {
                    Uri uri = it.getUri();
                    File temp;
                    boolean needRemoveFile;
                    // A file URI is read in place and kept afterwards; any other scheme is first
                    // copied into the external cache dir and deleted once conversion succeeds.
                    if ("file".equals(uri.getScheme())) {
                        temp = new File(uri.getPath().replace("file://", ""));
                        needRemoveFile = false;
                    } else {
                        temp = new File(context.getExternalCacheDir(), "clipsrc.mp4");
                        // Removes a copy left by an earlier run under the same name. If deletion
                        // fails, the IOException fails the whole Single.
                        deleteFileQuetly(temp);
                        VideoCodingUtil.copyRawFile(context, uri, temp, progressObserver);
                        needRemoveFile = true;
                    }
                    // Effectively final copies, so the nested lambdas can capture them.
                    File mediaFile = temp;
                    boolean removeFile = needRemoveFile;
                    // The thumbnail is taken from the unconverted source at the request's start
                    // time. Conversion begins only after the thumbnail succeeds.
                    return createThumbnail(temp, it.getStart())
                            .flatMap(thumbnail -> processMediaFile(mediaFile, it, progressObserver)
                                    .flatMap(processedVideoFile -> {
                                        // Reached only after conversion succeeded; on a conversion
                                        // error the copy stays until the next run clears it.
                                        if (removeFile) {
                                            deleteFileQuetly(mediaFile);
                                        }
                                        // Only this step is moved to the io scheduler. The
                                        // converted output.mp4 and the thumbnail are not deleted
                                        // here.
                                        return postsRepository.publishClip(processedVideoFile, thumbnail, it.getContentText(),
                                                it.getGameSlug(), it.isCommentsEnabled(), progressObserver)
                                                .subscribeOn(Schedulers.io());
                                    }));
                });
    }

    private Single<File> processMediaFile(File sourceVideoFile, ClipPublishRequest request, ProgressObserver progressObserver) {
        // The Single emits from the converter's listener, not from this lambda, so it stays
        // pending until onResult is called.
        return Single.create(emitter -> {
            // Output always goes to the same name in the internal files dir, replacing any earlier
            // result.
            File file = new File(context.getFilesDir(), "output.mp4");
            deleteFileQuetly(file);
            // A new converter is built for each call through its no-argument constructor.
            Object converter = Class.forName(CONVERTER_CLASS_NAME).newInstance();
            ConverterListener converterListener = new ConverterListener() {
                @Override
                public void onResult(int status) {
                    // Only status 0 counts as success. Progress is forced to 1 first, so a
                    // throttled observer delivers the end of the stage at once. Any other status
                    // becomes an error carrying the code.
                    if (status == 0) {
                        progressObserver.onProgressUpdated(LongProcessType.converting, 1);
                        emitter.onSuccess(file);
                    } else {
                        // tryOnError drops the error instead of sending it to the global handler
                        // if the Single was already disposed.
                        emitter.tryOnError(new Exception("Convertion error, code: " + status));
                    }
                }

                @Override
                public void onProgress(float progress) {
                    // Values outside 0..1 are dropped, not clamped. NaN passes this test because
                    // both comparisons are false.
                    if (!(progress > 1) && !(progress < 0)) {
                        progressObserver.onProgressUpdated(LongProcessType.converting, progress);
                    }
                }
            };
            // The request's width and height are passed through calculateRequiredSize with the
            // 1920 limit to size the output. The part then trims the source from the start for the
            // request's duration.
            Resolution resolution = VideoCodingUtil.calculateRequiredSize(new Resolution(request.getWidth(), request.getHeight()), MAX_VIDEO_RESOLUTION);
            VideoCodingRequest codingRequest = new VideoCodingRequest(sourceVideoFile, file)
                    .setResolution(new VideoCodingRequest.Resolution(resolution.getWidth(), resolution.getHeight()))
                    .setPart(new VideoCodingRequest.Part(request.getStart(), request.getDuration()));
            // Reporting 0 up front makes a throttled observer show the converting stage at once.
            progressObserver.onProgressUpdated(LongProcessType.converting, 0.f);
            // getMethod needs the exact parameter types. A missing method fails the Single, and an
            // exception thrown inside doCoding arrives wrapped in InvocationTargetException.
            converter.getClass()
                    .getMethod("doCoding", Context.class, VideoCodingRequest.class, ConverterListener.class)
                    .invoke(converter, context, codingRequest, converterListener);
        });
    }

    /**
     * Same reflective pattern as processMediaFile. It emits the PNG once makeThumbnail reports
     * status 0, and time is the clip start passed by publishClip.
     */
    private Single<File> createThumbnail(File sourceVideoFile, long time) {
        return Single.create(emitter -> {
            Object converter = Class.forName(CONVERTER_CLASS_NAME)
                    .newInstance();
            File file = new File(context.getFilesDir(), "clipthumb.png");
            deleteFileQuetly(file);
            // Only onResult is implemented, so no thumbnail progress is reported.
            ConverterListener converterListener = status -> {
                if (status == 0) {
                    emitter.onSuccess(file);
                } else {
                    emitter.tryOnError(new Exception("Convertion error, code: " + status));
                }
            };
            CreateThumbnailRequest codingRequest = new CreateThumbnailRequest(sourceVideoFile, time, file);
            converter.getClass()
                    .getMethod("makeThumbnail", Context.class, CreateThumbnailRequest.class, ConverterListener.class)
                    .invoke(converter, context, codingRequest, converterListener);
        });
    }

    @SuppressWarnings("all")
    private static void deleteFileQuetly(File file) throws IOException {
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException("Unable to delete file " + file);
            }
        }
    }
}
