/*
 * Wraps a shared Picasso instance behind a small fluent builder for loading images into
 * ImageViews. init must be called before get, and each call replaces the singleton. A Request
 * collects options, then turns them into a Picasso request. into first tries the offline cache
 * only, and if that fails it retries with a request that skips the cache, holding the view weakly
 * in between. Exactly one transformation is applied per request, chosen by a fixed priority.
 */
package com.evnonia.plink.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.wigets.MaskTransformation;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.RoundedCornersTransformation;
import com.evnonia.plink.wigets.blur.BlurTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;

public final class ImageLoader implements PlinkComponent {

    /**
     * Set only by init. get throws until init has run.
     */
    private static ImageLoader instance;
    private final Picasso picasso;

    public static void init(PicassoInstance picassoInstance) {
        instance = new ImageLoader(picassoInstance.picasso);
    }

    public static ImageLoader get() {
        if (instance == null) throw new IllegalStateException("Wtf");
        return instance;
    }

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public Request load(String url) {
        // A null or empty string maps to a null Uri, not to an attempt to parse "".
        Uri uri = url != null && url.length() > 0 ? Uri.parse(url) : null;
        return new Request(picasso, uri, 0);
    }

    public Request load(Uri uri) {
        return new Request(picasso, uri, 0);
    }

    public Request load(int res) {
        return new Request(picasso, null, res);
    }

    public void cancelTag(Object tag) {
        picasso.cancelTag(tag);
    }

    public void cancel(ImageView view) {
        picasso.cancelRequest(view);
    }

    public void cancelAll(Collection<? extends ImageView> views) {
        for (ImageView view : views) {
            picasso.cancelRequest(view);
        }
    }

    public static final class Request {

        private final Picasso picasso;
        private final Uri url;
        private final int resource;
        /**
         * -1 marks an unset size, corner radius or blur. For resource, mask and error placeholder,
         * 0 means unset, so a real resource ID is expected to be non-zero.
         */
        private int sizeX = -1, sizeY = -1;
        private Object tag;
        private int errorPlaceholder;
        private boolean round;
        private boolean roundNoAlphaOnly;
        private Drawable placeholder;
        private boolean centerCrop;
        private int roundCornersRadius = -1;
        private int mask;
        private String stableKey;
        private int blur = -1;

        private Request(Picasso picasso, Uri url, int resource) {
            this.picasso = picasso;
            this.url = url;
            this.resource = resource;
        }

        public Request mask(int mask) {
            this.mask = mask;
            return this;
        }

        public Request resize(int sizeX, int sizeY) {
            this.sizeX = sizeX;
            this.sizeY = sizeY;
            return this;
        }

        public Request tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request errorPlaceholder(int errorPlaceholder) {
            this.errorPlaceholder = errorPlaceholder;
            return this;
        }

        public Request round(boolean noAlphaOnly) {
            this.round = true;
            this.roundNoAlphaOnly = noAlphaOnly;
            return this;
        }

        public Request placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Request round() {
            return round(false);
        }

        public Request centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Request roundCorners(int radius) {
            this.roundCornersRadius = radius;
            return this;
        }

        public Request blur(int amount) {
            this.blur = amount;
            return this;
        }

        public Request stableKey(String key) {
            stableKey = key;
            return this;
        }

        /**
         * A non-zero resource takes precedence over the URI. Transformations are exclusive, in the
         * order round, rounded corners, blur, mask. For example, round() combined with blur(10)
         * applies only the round transformation. Resize is applied only when both dimensions were
         * set.
         */
        private RequestCreator createPicassoRequest(Context context, NetworkPolicy networkPolicy) {
            RequestCreator creator;
            if (resource != 0) {
                creator = picasso.load(resource);
            } else {
                creator = picasso.load(url);
            }

            creator.networkPolicy(networkPolicy);

            if (sizeY != -1 && sizeX != -1) {
                creator.resize(sizeX, sizeY);
            }

            if (centerCrop) {
                creator.centerCrop();
            }

            if (stableKey != null) {
                creator.stableKey(stableKey);
            }

            if (round) {
                creator.transform(new RoundTransformation(roundNoAlphaOnly));
            } else if (roundCornersRadius != -1) {
                creator.transform(new RoundedCornersTransformation(roundCornersRadius, 0));
            } else if (blur != -1) {
                creator.transform(new BlurTransformation(context, blur));
            } else if (mask != 0) {
                creator.transform(new MaskTransformation(context, mask));
            }

            if (errorPlaceholder != 0) {
                creator.error(errorPlaceholder);
            }

            if (tag != null) {
                creator.tag(tag);
            }
            if (placeholder != null) creator.placeholder(placeholder);

            return creator;
        }

        public void into(ImageView view) {
            // The first attempt uses NetworkPolicy.OFFLINE, so Picasso serves the image only from
            // its disk cache and errors otherwise.
            RequestCreator creator = createPicassoRequest(view.getContext(), NetworkPolicy.OFFLINE);

            // Try to load from offline cache first.
            // if failed - load from network
            final Reference<ImageView> viewReference = new WeakReference<>(view);

            creator.into(view, new Callback.EmptyCallback() {
                @Override
                public void onError(Exception e) {
                    ImageView view = viewReference.get();
                    if (view != null) {
                        // The request is rebuilt from the same options with NO_CACHE, which skips
                        // the cache lookup and goes to the network. This second load has no
                        // callback, so a failure here only shows the error placeholder if one was
                        // set.
                        RequestCreator creator = createPicassoRequest(view.getContext(), NetworkPolicy.NO_CACHE);
                        creator.into(view);

                    }
                }
            });
        }
    }
}
