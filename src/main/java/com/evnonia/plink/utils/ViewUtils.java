/*
 * Static view helpers: scaling a color's alpha, summing a view's offsets up its parent chain, a
 * paired X/Y scale animation, dp and sp to pixel conversion, fitting image dimensions into a
 * bound, and a family of displayAvatar overloads. Each avatar overload chooses between showing up
 * to two uppercase letters of a name and loading a remote image. The shorter overloads fill in
 * defaults such as a background color, placeholder or tag and delegate to fuller ones, which issue
 * Picasso, ImageLoader or Glide requests. When no URL is given, pending requests for the target
 * are cancelled so a reused view does not later receive an image meant for an earlier item.
 */
package com.evnonia.plink.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evnonia.plink.R;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.IAvatarHolder;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.RoundTransformation;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ViewUtils {
    /**
     * Square edge, in pixels, that remote avatar images are resized to before center-cropping.
     */
    public static final int PREF_AVATAR_SIZE = 200;
    /**
     * One shared instance, applied by both OvalAvatarView overloads.
     */
    public static final Transformation ROUND_TRANSFORMATION = new RoundTransformation();

    /**
     * Holds only static helpers, so instances are not allowed.
     */
    private ViewUtils() {}

    public static int adjustAlpha(int color, float factor) {
        // Only the alpha channel is scaled and rounded, while RGB is kept; for example alpha 128
        // with factor 0.5 gives 64.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Adds this view's right edge to the value computed for its parent, recursing until it reaches
     * the direct child of parent; parent must be an ancestor of view for the recursion to stop.
     */
    public static int getRelativeRight(View view, ViewGroup parent) {
        if (view.getParent() == parent)
            return view.getRight();
        return view.getRight() + getRelativeRight((View) view.getParent(), parent);
    }

    /**
     * Sums left offsets from view up to the direct child of parent, giving view's left edge in
     * parent's coordinates; parent must be an ancestor.
     */
    public static int getRelativeLeft(View view, ViewGroup parent) {
        if (view.getParent() == parent)
            return view.getLeft();
        return view.getLeft() + getRelativeLeft((View) view.getParent(), parent);
    }

    /**
     * Both axes get the same keyframes and 750 ms duration and run together, so the view scales
     * uniformly; for example 1f, 1.2f, 1f grows to 120% and back. The caller must start the
     * returned set.
     */
    public static AnimatorSet createScaleAnimator(View view, float...values) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        scaleX.setDuration(750);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        scaleY.setDuration(750);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        return animatorSet;
    }

    /**
     * Same recursion as getRelativeLeft, summing top offsets up to the direct child of parent.
     */
    public static int getRelativeTop(View view, ViewGroup parent) {
        if (view.getParent() == parent) {
            return view.getTop();
        }
        return view.getTop() + getRelativeTop((View) view.getParent(), parent);
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero; for example 10dp at density 2.625 is 26.25 and becomes
        // 26.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        // Like dpToPx but also scaled by the user's font size setting, and likewise truncated.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static Size calculateImageSize(int sourceWidth, int sourceHeight, float maxSize) {
        // Images strictly smaller than maxSize on both sides are returned unchanged; images are
        // never enlarged.
        if (sourceHeight < maxSize && sourceWidth < maxSize) {
            return new Size(sourceWidth, sourceHeight);
        }
        // The smaller ratio makes the longer side land on maxSize and keeps the aspect ratio; for
        // example 4000x3000 with maxSize 1000 gives factor 0.25 and a 1000x750 result.
        float factor = Math.min(maxSize / sourceWidth, maxSize / sourceHeight);
        int width = Math.round(sourceWidth * factor);
        int height = Math.round(sourceHeight * factor);
        return new Size(width, height);
    }


    public static void displayAvatar(ImageView imageView, TextView letterView,
                                     String name, String url, Transformation transformation,
                                     Object tag, @DrawableRes int placeholder) {
        // The letters appear only when there is no URL and the name is non-empty; INVISIBLE rather
        // than GONE keeps the letter view's space in the layout.
        if (OtherUtils.isEmpty(url) && OtherUtils.nonEmpty(name)) {
            letterView.setVisibility(View.VISIBLE);
            // Takes at most two characters, so a one-character name gives one letter.
            letterView.setText(name.substring(0, Math.min(name.length(), 2)).toUpperCase());
        } else {
            letterView.setVisibility(View.INVISIBLE);
        }
        // The image side is handled by the five-argument ImageView overload, which loads the URL
        // or shows the placeholder.
        displayAvatar(imageView, url, transformation, tag, placeholder);
    }

    public static void displayAvatar(IAvatarHolder holder, @Nullable String name,
                                     String url, Transformation transformation,
                                     Object tag, @DrawableRes int placeholder) {
        // Same rule as the ImageView and TextView overload, with both views taken from the holder.
        if (OtherUtils.isEmpty(url) && OtherUtils.nonEmpty(name)) {
            holder.getAvatarLetterView().setVisibility(View.VISIBLE);
            holder.getAvatarLetterView().setText(name.substring(0, Math.min(name.length(), 2)).toUpperCase());
        } else {
            holder.getAvatarLetterView().setVisibility(View.INVISIBLE);
        }
        displayAvatar(holder.getAvatarView(), url, transformation, tag, placeholder);
    }

    /**
     * Unlike the other overloads, the name is used without an emptiness check, so options must
     * carry a non-null name.
     */
    public static void displayAvatar(OvalAvatarView avatarView, AvatarOptions options) {
        String name = options.getName();
        String url = options.getUrl();

        avatarView.setText(name.substring(0, Math.min(name.length(), 2)).toUpperCase());
        avatarView.setBackgroundResource(options.getBackground());

        // With a URL the letters are hidden and the image shown; the image is round-cropped to the
        // size taken from options.
        if (url != null && url.length() > 0) {
            avatarView.getTextView().setVisibility(View.GONE);
            avatarView.getImageView().setVisibility(View.VISIBLE);

            RequestCreator picasso = PicassoInstance.get().load(url)
                    .transform(ROUND_TRANSFORMATION)
                    .resize(options.getSize(), options.getSize()).centerCrop();

            if (options.getTag() != null) {
                picasso.tag(options.getTag());
            }

            picasso.into(avatarView.getImageView());
        } else {
            // Without a URL the letters show and any in-flight load into the image view is
            // cancelled, so it cannot make the image view show content again.
            avatarView.getTextView().setVisibility(View.VISIBLE);
            avatarView.getImageView().setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(avatarView.getImageView());
        }
    }

    public static void displayAvatar(OvalAvatarView avatarView, @Nullable String name,
                                     String url, Object tag, @ColorRes int color) {
        // An empty or null name clears the text instead of leaving the previous item's letters.
        if (OtherUtils.nonEmpty(name)) {
            avatarView.setText(name.substring(0, Math.min(name.length(), 2)).toUpperCase());
        }else{
            avatarView.setText(null);
        }

        // color is a color resource ID applied as the view background, behind both letters and
        // image.
        avatarView.setBackgroundResource(color);

        if (OtherUtils.nonEmpty(url)) {
            avatarView.getTextView().setVisibility(View.GONE);
            avatarView.getImageView().setVisibility(View.VISIBLE);
            // Unlike the options overload, this one always uses PREF_AVATAR_SIZE.
            RequestCreator picasso = PicassoInstance.get().load(url)
                    .transform(ROUND_TRANSFORMATION)
                    .resize(PREF_AVATAR_SIZE, PREF_AVATAR_SIZE).centerCrop();
            if (tag != null) {
                picasso.tag(tag);
            }
            picasso.into(avatarView.getImageView());
        } else {
            avatarView.getTextView().setVisibility(View.VISIBLE);
            avatarView.getImageView().setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(avatarView.getImageView());
        }
    }

    public static void displayAvatar(AvaView avatarView, @Nullable String name,
                                     String url, @Nullable String frameUrl, Object tag) {
        // No placeholder, so an empty URL falls through to the letters branch.
        displayAvatar(avatarView, name, url, frameUrl, tag, null);
    }
    public static void displayAvatar(AvaView avatarView, @Nullable String name,
                                     String url, @Nullable String frameUrl, Object tag, @DrawableRes @Nullable Integer placeholderResId) {
        // The background color is derived from the name, so the same name always gets the same
        // color.
        @ColorRes int color = UiUtil.getAvatarBackground(name);
        if (OtherUtils.nonEmpty(name)) {
            avatarView.setText(name.substring(0, Math.min(name.length(), 2)).toUpperCase());
        }else{
            avatarView.setText(null);
        }

        // The color goes on the image view, so it shows behind the letters when no image is drawn.
        avatarView.getImageView().setBackgroundResource(color);

        if (OtherUtils.nonEmpty(url)) {
            // In both image branches the letters are hidden; the placeholder is loaded through the
            // same round, resized path as a remote image.
            avatarView.getTextView().setVisibility(View.GONE);
            ImageLoader.get()
                    .load(url)
                    .resize(ViewUtils.PREF_AVATAR_SIZE, ViewUtils.PREF_AVATAR_SIZE)
                    .centerCrop()
                    .tag(tag)
                    .round()
                    .into(avatarView.getImageView());
        } else if(placeholderResId != null) {
            avatarView.getTextView().setVisibility(View.GONE);
            ImageLoader.get()
                    .load(placeholderResId.intValue())
                    .centerCrop()
                    .tag(tag)
                    .round()
                    .resize(ViewUtils.PREF_AVATAR_SIZE, ViewUtils.PREF_AVATAR_SIZE)
                    .into(avatarView.getImageView());
        }else{
            // Cancelling before clearing the drawable stops a pending load from filling the view
            // after the letters are shown.
            ImageLoader.get().cancel(avatarView.getImageView());
            avatarView.getTextView().setVisibility(View.VISIBLE);
            avatarView.getImageView().setImageDrawable(null);
        }

        //noinspection ConstantConditions
        if(frameUrl != null && frameUrl.length() > 0) {
            // The frame is an overlay loaded separately through Glide and does not depend on which
            // branch above ran.
            avatarView.getFrameImageView().setVisibility(View.VISIBLE);
            //noinspection ConstantConditions
            Glide.with(avatarView).load(frameUrl).into(avatarView.getFrameImageView());
        }else{
            avatarView.getFrameImageView().setVisibility(View.GONE);
            // Clearing the Glide target stops a pending frame load and releases the previous frame
            // image.
            Glide.with(avatarView).clear(avatarView.getFrameImageView());
        }
    }

    public static void displayAvatar(OvalAvatarView avatarView, @Nullable String name,
                                     String url, Object tag) {
        // Picks the name-derived background and delegates to the overload that takes an explicit
        // color.
        @ColorRes int color = UiUtil.getAvatarBackground(name);

        displayAvatar(avatarView, name, url, tag, color);
    }

    public static void displayAvatar(ImageView avatarView, String url,
                                     Transformation transformation, Object tag) {
        // Falls back to the app's default avatar drawable as placeholder.
        displayAvatar(avatarView, url, transformation, tag, R.drawable.icon_default_avatar);
    }

    public static void displayAvatar(ImageView avatarView, String url,
                                     Transformation transformation, Object tag,
                                     @DrawableRes int placeholderRes) {
        if (OtherUtils.nonEmpty(url)) {
            RequestCreator picasso = PicassoInstance.get().load(url)
                    .resize(PREF_AVATAR_SIZE, PREF_AVATAR_SIZE).centerCrop();
            // Zero means no placeholder, so no error drawable is set and a failed load leaves the
            // view as Picasso leaves it.
            if(placeholderRes != 0){
                picasso.error(placeholderRes);
            }
            // A null transformation keeps the image square after the center-crop.
            if(transformation!=null) {
                picasso.transform(transformation);
            }
            if (tag != null) {
                picasso.tag(tag);
            }
            picasso.into(avatarView);
        } else {
            // Cancel first so a slower earlier load cannot replace the placeholder set next.
            PicassoInstance.get().cancelRequest(avatarView);
            avatarView.setImageResource(placeholderRes);
        }
    }

    public static void displayAvatar(ImageView avatarView, String url,
                                     Transformation transformation) {
        // Untagged request with the default avatar placeholder.
        displayAvatar(avatarView, url, transformation, null);
    }
}
