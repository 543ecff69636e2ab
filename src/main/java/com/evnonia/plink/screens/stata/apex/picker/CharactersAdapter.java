/*
 * Adapter for the picker that binds each character's image, active markers, tag and click handler,
 * and shows selection through padding and transparency. Created holders are tracked weakly so
 * bindHoldersSelection can restyle every live holder when the picker reports a new centered view,
 * pruning collected holders as it goes. onBindViewHolder applies the stored selectedIndex without
 * animation, while scroll updates animate. Each holder remembers its last state, so a repeat bind
 * to the same state is skipped. Clicks are forwarded to the ActionListener, which the picker
 * implements.
 */
package com.evnonia.plink.screens.stata.apex.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.databinding.ItemApexCharacterBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CharactersAdapter
        extends RecyclerView.Adapter<CharactersAdapter.CharacterHolder> {

    private final ActionListener actionListener;
    /**
     * Weak references let holders that are no longer in use be collected; cleared entries are
     * removed during bindHoldersSelection.
     */
    private final Set<Reference<CharacterHolder>> holders = new HashSet<>();
    private List<ApexStats.Character> characters;
    private int selectedIndex;

    public CharactersAdapter(List<ApexStats.Character> characters,
            ActionListener actionListener) {
        this.characters = characters;
        this.actionListener = actionListener;
    }

    public void setCharacters(List<ApexStats.Character> characters) {
        this.characters = characters;
        // Rebinds all items, which re-applies selection from selectedIndex.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CharacterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CharacterHolder holder =
                new CharacterHolder(ItemApexCharacterBinding.inflate(inflater, parent, false));
        holders.add(new WeakReference<>(holder));
        return holder;
    }

    public void bindHolderSelection(CharacterHolder holder, boolean selected, boolean animate) {
        // selectedBinded is null until the first bind, so the first call always styles the holder;
        // later calls with an unchanged state do nothing, even when animate differs.
        if (holder.selectedBinded != null && holder.selectedBinded == selected) {
            return;
        }

        // Selected items get no inset and full opacity; the others are inset by 24 dp on each side
        // and drawn at half opacity.
        int padding = selected ? 0 : 24;
        float alpha = selected ? 1f : 0.5f;

        // Convert dp to px
        int paddingPixel = ViewUtils.dpToPx(holder.itemView.getContext(), padding);

        if (animate) {
            ViewPropertyObjectAnimator.animate(holder.itemView)
                    .padding(paddingPixel)
                    .alpha(alpha)
                    .setDuration(250)
                    .start();
        } else {
            holder.itemView
                    .setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            holder.itemView.setAlpha(alpha);
        }

        holder.selectedBinded = selected;
    }

    public List<ApexStats.Character> getCharacters() {
        return characters;
    }

    /**
     * Only the holder whose itemView is the given child becomes selected; every other live holder
     * is animated to the unselected state.
     */
    public void bindHoldersSelection(View child) {
        Iterator<Reference<CharacterHolder>> iterator = holders.iterator();

        while (iterator.hasNext()) {
            CharacterHolder holder = iterator.next().get();

            if (holder != null) {
                boolean selected = child == holder.itemView;
                bindHolderSelection(holder, selected, true);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * The index is only stored; it takes effect at the next bind, not on holders already on
     * screen.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull CharacterHolder holder, int position) {
        // Bind data
        ApexStats.Character character = characters.get(position);

        // Load image
        ImageLoader.get().load(character.imageV2).into(holder.binding.image);

        // Selection state
        boolean selected = selectedIndex == position;
        bindHolderSelection(holder, selected, false);

        holder.binding.current.setVisibility(character.active ? View.VISIBLE : View.INVISIBLE);
        holder.binding.star.setVisibility(character.active ? View.VISIBLE : View.GONE);

        // Set click listener
        holder.itemView.setTag(character);
        // The picker's onScrolled reads this tag to map the centered view back to its character,
        // and the lambda captures the character bound at this position.
        holder.itemView.setOnClickListener(view -> actionListener.onItemClick(character));
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }

    public interface ActionListener {
        void onItemClick(ApexStats.Character character);
    }

    public static final class CharacterHolder extends RecyclerView.ViewHolder {

        final ItemApexCharacterBinding binding;
        /**
         * Null means the holder was never styled; otherwise it holds the last selection state
         * applied.
         */
        Boolean selectedBinded;

        CharacterHolder(ItemApexCharacterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
