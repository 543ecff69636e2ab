// Stand-in for the photo view library's PhotoView, written for this app (the library is not
// served by any registry here). The app only inflates it from the tab_image_view layout and shows
// an image in it, so it is a plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a full-screen picture.
 */
public class PhotoView extends AppCompatImageView {

    /** Used when a layout inflates it. */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
