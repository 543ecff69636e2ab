/*
 * Shows picker entries as avatar tiles and animates each tile between an active and an inactive
 * look. Every bind stores the entry in the row's tag and registers the holder in a shared cache
 * under the entry id. Later, rebindEntriesTitles walks that cache and reapplies the active state
 * from each live holder's tagged entry, without a full rebind. The avatar view's tag remembers the
 * last flag applied, so the padding and alpha animation runs only when the flag changes. Clicks go
 * to the ActionListener with the holder's current adapter position.
 */
package com.evnonia.plink.screens.stata.genshin.picker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.ViewUtils;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Set;

public class AvatarsAdapter extends RecyclerView.Adapter<AvatarsAdapter.EntryHolder> {

    private final ActionListener actionListener;
    private List<PickerEntry> entries;

    /**
     * Filled on every bind and read back only by rebindEntriesTitles; references that come back
     * null are skipped there.
     */
    private final SharedHolders<EntryHolder> sharedHolders;

    public interface ActionListener {
        void onItemClick(int index, PickerEntry entry);
    }

    AvatarsAdapter(List<PickerEntry> entries, ActionListener actionListener) {
        this.entries = entries;
        this.actionListener = actionListener;
        this.sharedHolders = new SharedHolders<>(false);
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new EntryHolder(inflater.inflate(R.layout.item_genshin_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        Context context = holder.itemView.getContext();

        PickerEntry entry = entries.get(position);
        sharedHolders.put(entry.getId(), holder);

        GenshinStatistics.Avatar avatar = entry.getAvatar();

        int radius = ViewUtils.dpToPx(context, 4);
        int imageSize = ViewUtils.dpToPx(context, 52);

        // HorizontalPickerView.onScrolled and rebindEntriesTitles both read this tag to learn
        // which entry a row currently shows.
        holder.itemView.setTag(entry);
        // The position is looked up when the click happens rather than captured now, so it stays
        // right after rows move.
        holder.itemView.setOnClickListener(v -> actionListener.onItemClick(holder.getBindingAdapterPosition(), entry));

        ImageLoader.get().load(avatar.image)
                .roundCorners(radius)
                .resize(imageSize, imageSize)
                .into(holder.avatar);

        GradientDrawable imageWrapperBackground = new GradientDrawable();
        imageWrapperBackground.setCornerRadius(radius);
        // Rarity below 5 gets one fill colour and 5 or above gets the other; the rounded
        // background sits behind the rounded image.
        imageWrapperBackground.setColor(avatar.rarity < 5 ? 0xff7f5cb0 : 0xffc77d3d);
        holder.avatar.setBackground(imageWrapperBackground);

        bindActiveState(holder, entry);
    }

    /**
     * Reapplies only the active state. The entry comes from the view tag, so a holder later bound
     * to another entry shows that entry's state.
     */
    public void rebindEntriesTitles() {
        LongSparseArray<Set<Reference<EntryHolder>>> cache = sharedHolders.getCache();

        for (int i = 0; i < cache.size(); i++) {
            for (Reference<EntryHolder> ref : cache.get(cache.keyAt(i))) {
                EntryHolder holder = ref.get();
                if (holder != null) {
                    bindActiveState(holder, (PickerEntry) holder.itemView.getTag());
                }
            }
        }
    }

    /**
     * An inactive tile animates to 12dp padding and 0.5 alpha, and an active one to 0 padding and
     * full alpha, over 250 ms.
     */
    private void bindActiveState(EntryHolder holder, PickerEntry entry) {
        boolean tagSame;
        try {
            // A new holder has no tag, so unboxing null throws; the catch then forces the first
            // animation.
            tagSame = (boolean) holder.avatar.getTag() == entry.isActive();
        } catch (Exception e) {
            tagSame = false;
        }
        if (tagSame) {
            return;
        }
        Context context = holder.itemView.getContext();
        int margin = ViewUtils.dpToPx(context, entry.isActive() ? 0 : 12);
        float alpha = entry.isActive() ? 1f : 0.5f;
        ViewPropertyObjectAnimator.animate(holder.itemView)
                .padding(margin)
                .alpha(alpha)
                .setDuration(250)
                .start();
        // Recording the flag makes repeat calls with the same state return early.
        holder.avatar.setTag(entry.isActive());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder implements SharedHolders.IdentificableHolder {
        /**
         * Taken from a static counter, so ids start at 1 and go up by one for each holder created.
         */
        final int id = generateHolderId();
        final ImageView avatar;

        EntryHolder(@NonNull View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
        }

        @Override
        public int getHolderId() {
            return id;
        }
    }

    private static int nextHolderId = 0;

    private static int generateHolderId() {
        nextHolderId += 1;
        return nextHolderId;
    }

    /**
     * All rows are redrawn because the whole list is replaced.
     */
    public void setEntries(List<PickerEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public List<PickerEntry> getEntries() {
        return entries;
    }
}
