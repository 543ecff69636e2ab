// Stand-in for the image cropper library's CropImageView, written for this app (the library is
// not served by any registry here). The app uses only its RequestSizeOptions, which tell
// CropImageActivity how to fit the cropped image into the requested size.
package com.theartofdev.edmodo.cropper;

/**
 * Holder of the resize options that the crop screen takes. The crop itself is done by
 * {@link CropImageActivity}.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /**
     * How the cropped image is fitted into the size given to
     * {@link CropImage.ActivityBuilder#setRequestedSize(int, int, RequestSizeOptions)}.
     */
    public enum RequestSizeOptions {
        /** Scaled down, keeping its ratio, until it fits inside the size; never scaled up. */
        RESIZE_INSIDE
    }
}
