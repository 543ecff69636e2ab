/*
 * Wraps a converter, loaded by reflection, in an RxJava Single that emits the converted file. Each
 * subscription copies the source URI into a temporary cache file, clears the previous output,
 * builds a VideoCodingRequest with the target resolution and an optional crop region, and calls
 * doCoding. The listener then completes the Single with the output or an error and forwards
 * progress. Every subscription reuses the same two file paths.
 */
package com.evnonia.plink.video;

import android.content.Context;
import android.net.Uri;

import com.evnonia.plink.screens.createpost.VideoCropOptions;

import io.reactivex.Single;

import java.io.File;

import tech.dranedor.videocoding.ConverterListener;
import tech.dranedor.videocoding.VideoCodingRequest;

public final class VideoConverterRxWrapper {
    private final Context context;

    public VideoConverterRxWrapper(Context context) {
        // Keeps the application context so the wrapper holds no reference to a short-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
    }

    public Single<File> convert(Uri original, int width, int height, VideoCropOptions cropOptions, ProgressListener progressListener) {
        // Nothing runs until subscription, and the copy and conversion start on whatever thread
        // subscribes.
        return Single.create(emitter -> {
            File tmpInput = new File(context.getExternalCacheDir(), "ffmpeginput.tmp");
            deleteFileQuetly(tmpInput);
            // An IOException here is outside the try below, so the Single fails with it directly
            // rather than with a CompressingException.
            VideoCodingUtil.copyRawFile(context, original, tmpInput);
            File output = new File(context.getFilesDir(), "output.mp4");
            deleteFileQuetly(output);
            try {
                // the converter is loaded reflectively
                Class<?> ffmpegClass = Class.forName("tech.dranedor.videocoding.FfmpegVideoConverter");
                // Requires the class to have an accessible no-argument constructor.
                Object converter = ffmpegClass.newInstance();
                ConverterListener listener = new ConverterListener() {
                    @Override
                    public void onResult(int resultCode) {
                        // The temporary input is removed once the converter reports, whether it
                        // succeeded or failed.
                        deleteFileQuetly(tmpInput);
                        if (resultCode == 0) {
                            emitter.onSuccess(output);
                        } else {
                            // tryOnError avoids routing the error to the global RxJava handler if
                            // the Single is already disposed.
                            emitter.tryOnError(new Exception("Convertion error, code: " + resultCode));
                        }
                    }

                    @Override
                    public void onProgress(float percent) {
                        progressListener.onProgressUpdated(percent);
                    }
                };
                VideoCodingRequest request = new VideoCodingRequest(tmpInput, output)
                        .setResolution(new VideoCodingRequest.Resolution(width, height));
                // Without crop options the whole frame is encoded and only scaled.
                if (cropOptions != null) {
                    request.setRegion(new VideoCodingRequest.Region(
                            cropOptions.getLeft(),
                            cropOptions.getTop(),
                            cropOptions.getWidth(),
                            cropOptions.getHeight()));
                }
                // The method is matched by exact parameter types; lookup failures and exceptions
                // thrown by doCoding (wrapped in InvocationTargetException) all reach the catch
                // below.
                ffmpegClass.getMethod("doCoding", new Class[]{Context.class, VideoCodingRequest.class, ConverterListener.class})
                        .invoke(converter, context, request, listener);


            } catch (Exception e) {
                e.printStackTrace();
                deleteFileQuetly(tmpInput);
                emitter.tryOnError(new CompressingException(e));
            }
        });
    }

    /**
     * File.delete reports failure by returning false, which is ignored; the catch covers a
     * SecurityException.
     */
    private static void deleteFileQuetly(File file) {
        try {
            file.delete();
        } catch (Exception ex) {
            //ignore
        }
    }
}
