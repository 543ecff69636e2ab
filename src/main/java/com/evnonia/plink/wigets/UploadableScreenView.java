/*
 * Image slot that shows either a default drawable from XML attributes or a picture loaded by
 * Picasso from a URI. A delete button is shown only while a URI is set, and its clicks go to a
 * listener the caller supplies. Calling setImage with null returns the slot to the default
 * picture.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;

public class UploadableScreenView extends FrameLayout {

    /**
     * Read from the uploadDefaultImage attribute. It is null when the view is built without
     * attributes or the attribute is missing.
     */
    private Drawable defaultDrawable;
    private View buttonDelete;
    private ImageView imageView;

    private Uri uri;

    public UploadableScreenView(Context context) {
        this(context, null);
    }

    public UploadableScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this frame, so the image and delete button it contains can be
        // looked up by id right after.
        inflate(context, R.layout.view_uploadable_screen, this);
        imageView = findViewById(R.id.image);
        buttonDelete = findViewById(R.id.buttonDelete);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.UploadableScreenView);
        // The typed array is recycled in finally, so it is released even if reading the drawable
        // fails.
        try {
            defaultDrawable = array.getDrawable(R.styleable.UploadableScreenView_uploadDefaultImage);
        } finally {
            array.recycle();
        }
        // A new view starts empty, showing the default image with no delete button.
        buttonDelete.setVisibility(GONE);
        imageView.setImageDrawable(defaultDrawable);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        buttonDelete.setOnClickListener(listener);
    }

    public void setImage(Uri uri) {
        this.uri = uri;
        // The delete button is visible exactly when an image URI is set.
        buttonDelete.setVisibility(uri != null? VISIBLE: GONE);
        if (uri != null) {
            PicassoInstance.get().load(uri).into(imageView);
        } else {
            // Cancelling first stops a load that is still running from later replacing the default
            // picture.
            PicassoInstance.get().cancelRequest(imageView);
            imageView.setImageDrawable(defaultDrawable);
        }
    }

}
