/*
 * Shows the attachment rows of the post editor in a RecyclerView: dashed and borderless buttons,
 * picked images, picked videos and YouTube previews. Each Item subclass fixes its view type at
 * construction. getItemViewType returns it, and onCreateViewHolder and onBindViewHolder switch on
 * the same value to pick a layout binding and a bind method. setItems swaps the whole list and
 * lets DiffUtil work out which rows to notify, using each Item's equals for identity. Row clicks
 * are forwarded, with the bound model, to the ActionListener given at construction.
 */
package com.evnonia.plink.screens.createpost;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.databinding.ItemPostCreateBorderlessButtonBinding;
import com.evnonia.plink.databinding.ItemPostCreateDashedButtonBinding;
import com.evnonia.plink.databinding.ItemPostCreateImageBinding;
import com.evnonia.plink.databinding.ItemPostCreateVideoBinding;
import com.evnonia.plink.databinding.ItemPostCreateYoutubeBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.OtherUtils;

import java.util.List;
import java.util.Objects;

public class AttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback is wired in a bind method. It receives the model of the row that was bound
     * when the click happens.
     */
    public interface ActionListener {
        void onButtonClick(@NonNull DashedButtonItem item);
        void onButtonClick(@NonNull BorderlessButtonItem item);
        void onDeleteImageClick(@NonNull AttachedImage image);
        void onDeleteVideoClick(@NonNull AttachedVideo video);
        void onDeleteYoutubePreviewClick(@NonNull YoutubeVideoVM preview);
    }

    /**
     * Every Item subclass passes exactly one of these to its super constructor. A new type must be
     * added to both switches below, or creating its holder throws.
     */
    static final int VTYPE_DASHED_BUTTON = 1;
    static final int VTYPE_IMAGE = 2;
    static final int VTYPE_VIDEO = 3;
    static final int VTYPE_BORDERLESS_BUTTON = 4;
    static final int VTYPE_YOUTUBE_PREVIEW = 5;

    /**
     * The list passed in is kept as is, not copied. Changing it from outside without a notify call
     * leaves the RecyclerView out of step with it.
     */
    private List<Item> items;
    private final ActionListener actionListener;

    public AttachmentsAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * The new list is stored before the diff runs, so the notify calls from dispatchUpdatesTo see
     * the new contents. The diff is computed on the calling thread. Identity comes from the Item
     * equals methods: a dashed button matches on all three resources, a borderless button on its
     * id, an image on AttachedImage equality and a video on its UUID.
     */
    public void setItems(List<Item> newItems) {
        List<Item> oldItems = items;
        this.items = newItems;
        DiffUtil.calculateDiff(new ListDiffUtilCallback<Item>(oldItems, newItems) {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                if (oldItem instanceof BorderlessButtonItem && newItem instanceof BorderlessButtonItem) {
                    return ((BorderlessButtonItem) oldItem).text.equals(((BorderlessButtonItem) newItem).text);
                } else if (oldItem instanceof VideoItem && newItem instanceof VideoItem) {
                    return Objects.equals(((VideoItem) oldItem).video.getCustomThumbnail(), ((VideoItem) newItem).video.getCustomThumbnail());
                }
                // All other matched pairs count as unchanged and are not rebound.
                return true;
            }
        }).dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_DASHED_BUTTON:
                return new DashedButtonHolder(ItemPostCreateDashedButtonBinding.inflate(inflater, parent, false));
            case VTYPE_IMAGE:
                return new ImageHolder(ItemPostCreateImageBinding.inflate(inflater, parent, false));
            case VTYPE_VIDEO:
                return new VideoHolder(ItemPostCreateVideoBinding.inflate(inflater, parent, false));
            case VTYPE_BORDERLESS_BUTTON:
                return new BorderlessButtonHolder(ItemPostCreateBorderlessButtonBinding.inflate(inflater, parent, false));
            case VTYPE_YOUTUBE_PREVIEW:
                return new YoutubePreviewHolder(ItemPostCreateYoutubeBinding.inflate(inflater, parent, false));
            default:
                // Reached only if an Item carries a view type with no case here.
                throw new IllegalStateException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // There is no default case, but an unknown type has already failed in onCreateViewHolder.
        switch (item.viewType) {
            case VTYPE_DASHED_BUTTON:
                bindDashedButton((DashedButtonItem) item, (DashedButtonHolder) holder);
                break;
            case VTYPE_IMAGE:
                bindImage((ImageItem) item, (ImageHolder) holder);
                break;
            case VTYPE_VIDEO:
                bindVideo((VideoItem) item, (VideoHolder) holder);
                break;
            case VTYPE_BORDERLESS_BUTTON:
                bindBorderlessButton((BorderlessButtonItem) item, (BorderlessButtonHolder) holder);
                break;
            case VTYPE_YOUTUBE_PREVIEW:
                bindYoutubePreview((YoutubePreviewItem) item, (YoutubePreviewHolder) holder);
                break;
        }
    }

    /**
     * The title and delete click are set on every bind, because a recycled holder still carries
     * another preview's listener.
     */
    private void bindYoutubePreview(@NonNull YoutubePreviewItem item, @NonNull YoutubePreviewHolder holder) {
        YoutubeVideoVM preview = item.preview;
        holder.binding.title.setText(preview.getTitle());
        holder.binding.buttonDelete.setOnClickListener(v -> actionListener.onDeleteYoutubePreviewClick(preview));
        if (OtherUtils.nonEmpty(preview.getImage())) {
            PicassoInstance.get().load(preview.getImage()).into(holder.binding.image);
        } else {
            // A recycled view may still have a Picasso load running for an earlier preview.
            // Cancelling it keeps that image from landing after the view is cleared.
            PicassoInstance.get().cancelRequest(holder.binding.image);
            holder.binding.image.setImageDrawable(null);
        }
    }

    /**
     * The thumbnail comes from the first source present: the custom thumbnail, then the crop
     * options' preview, then the preview bitmap from VideoAttrs.
     */
    private void bindVideo(@NonNull VideoItem item, @NonNull VideoHolder holder) {
        AttachedVideo video = item.video;
        if (video.getCustomThumbnail() != null) {
            PicassoInstance.get().load(video.getCustomThumbnail()).into(holder.binding.thumbnail);
        } else if (video.getCropOptions() != null) {
            PicassoInstance.get().load(video.getCropOptions().getPreview()).into(holder.binding.thumbnail);
        } else {
            // This cancel keeps an earlier load for this recycled view from overwriting the bitmap
            // set next.
            PicassoInstance.get().cancelRequest(holder.binding.thumbnail);
            holder.binding.thumbnail.setImageBitmap(video.getVideo().getPreview());
        }
        // The lambda captures this video, so a delete click reports the attachment bound here, not
        // one looked up by position.
        holder.binding.buttonDelete.setOnClickListener(v -> actionListener.onDeleteVideoClick(video));
    }

    private void bindBorderlessButton(@NonNull BorderlessButtonItem item, @NonNull BorderlessButtonHolder holder) {
        holder.binding.icon.setImageResource(item.icon);
        holder.binding.text.setText(item.text);
        holder.itemView.setOnClickListener(v -> actionListener.onButtonClick(item));
    }

    /**
     * The delete callback gets the AttachedImage itself. The view's aspect ratio is set before
     * loading, so the row takes its shape from the image's stored dimensions.
     */
    private void bindImage(@NonNull ImageItem item, @NonNull ImageHolder holder) {
        holder.binding.buttonDelete.setOnClickListener(v -> actionListener.onDeleteImageClick(item.image));
        // Height over width, as the view takes it. For example, 1920×1080 gives 0.5625. A zero
        // width gives Infinity, or NaN when both are zero.
        float aspectRatio = (float) item.image.getH() / item.image.getW();
        holder.binding.image.setAspectRatio(aspectRatio);
        PicassoInstance.get().load(item.image.getUri()).into(holder.binding.image);
    }

    private void bindDashedButton(@NonNull DashedButtonItem item, @NonNull DashedButtonHolder holder) {
        holder.binding.icon.setImageResource(item.icon);
        holder.binding.title.setText(item.title);
        holder.binding.description.setText(item.description);
        holder.itemView.setOnClickListener(v -> actionListener.onButtonClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holders only keep their generated view binding, so the bind methods can reach the row's
     * views without lookups.
     */
    private static final class DashedButtonHolder extends RecyclerView.ViewHolder {

        @NonNull final ItemPostCreateDashedButtonBinding binding;

        private DashedButtonHolder(@NonNull ItemPostCreateDashedButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class ImageHolder extends RecyclerView.ViewHolder {

        @NonNull final ItemPostCreateImageBinding binding;

        private ImageHolder(@NonNull ItemPostCreateImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class VideoHolder extends RecyclerView.ViewHolder {

        @NonNull final ItemPostCreateVideoBinding binding;

        private VideoHolder(@NonNull ItemPostCreateVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class BorderlessButtonHolder extends RecyclerView.ViewHolder {

        @NonNull final ItemPostCreateBorderlessButtonBinding binding;

        private BorderlessButtonHolder(@NonNull ItemPostCreateBorderlessButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class YoutubePreviewHolder extends RecyclerView.ViewHolder {

        @NonNull final ItemPostCreateYoutubeBinding binding;

        private YoutubePreviewHolder(@NonNull ItemPostCreateYoutubeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * viewType is final, so an item can't change row type. A different kind of row needs a new
     * item.
     */
    public abstract static class Item {

        final int viewType;

        protected Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Identity covers all three resource ids, so any change to them makes a different item, shown
     * as a removal plus an insertion.
     */
    public static final class DashedButtonItem extends Item {

        @DrawableRes final int icon;
        @StringRes final int title;
        @StringRes final int description;

        public DashedButtonItem(@DrawableRes int icon, @StringRes int title, @StringRes int description) {
            super(VTYPE_DASHED_BUTTON);
            this.icon = icon;
            this.title = title;
            this.description = description;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DashedButtonItem that = (DashedButtonItem) o;
            return icon == that.icon && title == that.title && description == that.description;
        }

        @Override
        public int hashCode() {
            return Objects.hash(icon, title, description);
        }
    }

    /**
     * Identity is the id alone, so a button keeps its row when its text changes. Content checks
     * compare only the text, so an icon change with the same id and text is not redrawn.
     */
    public static final class BorderlessButtonItem extends Item {

        @IdRes final int id;
        @DrawableRes final int icon;
        @NonNull final String text;

        public BorderlessButtonItem(int id, @DrawableRes int icon, @NonNull String text) {
            super(VTYPE_BORDERLESS_BUTTON);
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BorderlessButtonItem that = (BorderlessButtonItem) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    /**
     * Equality defers to AttachedImage, so identity follows whatever that class compares.
     */
    public static final class ImageItem extends Item {

        @NonNull final AttachedImage image;

        public ImageItem(@NonNull AttachedImage image) {
            super(VTYPE_IMAGE);
            this.image = image;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ImageItem imageItem = (ImageItem) o;
            return image.equals(imageItem.image);
        }

        @Override
        public int hashCode() {
            return Objects.hash(image);
        }
    }

    /**
     * Equality defers to AttachedVideo, which compares only its UUID.
     */
    public static final class VideoItem extends Item {

        @NonNull final AttachedVideo video;

        public VideoItem(@NonNull AttachedVideo video) {
            super(VTYPE_VIDEO);
            this.video = video;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            VideoItem videoItem = (VideoItem) o;
            return video.equals(videoItem.video);
        }

        @Override
        public int hashCode() {
            return Objects.hash(video);
        }
    }

    /**
     * equals is not overridden, so the diff matches these items by reference. A new
     * YoutubePreviewItem for the same preview shows as a removal and an insertion.
     */
    public static final class YoutubePreviewItem extends Item {

        @NonNull final YoutubeVideoVM preview;

        public YoutubePreviewItem(@NonNull YoutubeVideoVM preview) {
            super(VTYPE_YOUTUBE_PREVIEW);
            this.preview = preview;
        }
    }

}
