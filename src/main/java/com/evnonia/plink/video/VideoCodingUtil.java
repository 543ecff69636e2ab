/*
 * Stateless static helpers for preparing a video before conversion. They copy the bytes behind a
 * content URI into a local file, and one variant reports copy progress to a ProgressObserver by
 * comparing bytes written with the length from an asset file descriptor. They also compute a
 * scaled-down resolution that fits within a maximum side length and has even dimensions.
 */
package com.evnonia.plink.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.evnonia.plink.domain.LongProcessType;
import com.evnonia.plink.domain.ProgressObserver;
import com.evnonia.plink.screens.createpost.Resolution;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class VideoCodingUtil {
    private VideoCodingUtil(){
    }

    /**
     * Output is opened first, so the target file is created or truncated even if the resolver
     * returns a null stream, in which case it stays empty and no error is raised.
     */
    public static void copyRawFile(Context context, Uri inputUri, File targetFile) throws IOException {
        FileOutputStream out = new FileOutputStream(targetFile);
        try {
            InputStream in = context.getContentResolver().openInputStream(inputUri);
            if (in != null) {
                try {
                    int length;
                    byte[] buffer = new byte[1024];
                    // The loop stops at end of stream (-1), and equally on a zero-byte read.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Reports 0 before copying and 1 after the streams are closed; unlike the other overload it
     * throws when no stream can be opened, and the final 1 is skipped if anything throws.
     */
    public static void copyRawFile(Context context, Uri inputUri, File targetFile, ProgressObserver progressObserver) throws IOException {
        progressObserver.onProgressUpdated(LongProcessType.copiing, 0f);
        FileOutputStream out = new FileOutputStream(targetFile);
        try {
            InputStream in = context.getContentResolver().openInputStream(inputUri);
            if (in != null) {
                try {
                    // This is -1 when the length is unknown, which suppresses intermediate updates
                    // and leaves only the start and end reports.
                    long inputLen = getContentLength(context, inputUri);
                    int length = 0;
                    long totalLenght = 0;
                    byte[] buffer = new byte[1024];
                    while ((length = in.read(buffer)) > 0) {
                        totalLenght += length;
                        out.write(buffer, 0, length);
                        if (inputLen > 0) {
                            // For a 4096-byte source, the first 1024-byte chunk reports 0.25; min
                            // caps the value at 1 if more bytes arrive than the descriptor
                            // reported.
                            progressObserver.onProgressUpdated(LongProcessType.copiing, Math.min(1f, (float) totalLenght / inputLen));
                        }
                    }
                } finally {
                    in.close();
                }
            } else {
                throw new IOException("Unable to copy file from uri: " + inputUri);
            }
        } finally {
            out.close();
        }
        progressObserver.onProgressUpdated(LongProcessType.copiing, 1f);
    }

    /**
     * Returns -1 when the descriptor cannot be opened; otherwise it returns the descriptor's
     * length, which can itself be AssetFileDescriptor.UNKNOWN_LENGTH (-1).
     */
    private static long getContentLength(Context context, Uri uri) {
        try {
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return -1;
            }
            try {
                return afd.getLength();
            } finally {
                afd.close();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Inputs with both sides strictly below maxSize are copied unchanged, odd sides included.
     * Otherwise the smaller ratio scales both sides so the limiting side lands on maxSize; for
     * example, 1920x1080 with maxSize 1280 gives scale 0.667 and 1280x720. An odd result is raised
     * by one, so a side can exceed maxSize by 1.
     */
    public static Resolution calculateRequiredSize(Resolution input, float maxSize) {
        // A side exactly equal to maxSize takes the scaling branch, which then yields scale 1 for
        // that side.
        if (input.getHeight() < maxSize && input.getWidth() < maxSize) {
            return new Resolution(input.getWidth(), input.getHeight());
        } else {
            float scaleX = maxSize / input.getWidth();
            float scaleY = maxSize / input.getHeight();
            float scale = Math.min(scaleX, scaleY);
            int width = Math.round(input.getWidth() * scale);
            int height = Math.round(scale * input.getHeight());
            // round odd dimensions up to even values
            if (width % 2 != 0) {
                width++;
            }
            if (height % 2 != 0) {
                height++;
            }
            return new Resolution(width, height);
        }
    }
}
