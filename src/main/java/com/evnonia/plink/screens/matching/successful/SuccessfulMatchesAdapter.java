/*
 * RecyclerView adapter that shows each successful match as a row. Each row has the user's name and
 * avatar, the split date, and, when present, the game name, icon and platform. It keeps the list
 * it is given without copying it, so add and clear change the caller's list as well. After bulk
 * changes it asks the attached EmptyRecyclerView to re-check its empty state, and clicks on a
 * row's user area go to one optional listener.
 */
package com.evnonia.plink.screens.matching.successful;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SuccessfulMatchesVM;
import com.evnonia.plink.databinding.ItemSuccessfulMatchesBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.EmptyRecyclerView;
import com.evnonia.plink.wigets.MaskTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SuccessfulMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats the split date as day, abbreviated month name and four-digit year in the device
     * locale.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    /**
     * Null until attachToRecyclerView is called; until then refreshRecycler skips the empty check.
     */
    private EmptyRecyclerView mRecyclerView;
    private List<SuccessfulMatchesVM> mItems;
    private OnItemClickListener mOnItemClickListener;

    public SuccessfulMatchesAdapter(@NonNull List<SuccessfulMatchesVM> items) {
        this.mItems = items;
    }

    public void attachToRecyclerView(EmptyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
    }

    public final void add(@NonNull SuccessfulMatchesVM item) {
        mItems.add(item);
        refreshRecycler();
    }

    public final void changeDataSet(List<SuccessfulMatchesVM> items) {
        mItems = items;
        refreshRecycler();
    }

    public final void clear() {
        mItems.clear();
        refreshRecycler();
    }

    /**
     * A full redraw followed by an empty-view check, since the item count may have changed to or
     * from zero.
     */
    public void refreshRecycler() {
        notifyDataSetChanged();
        if (mRecyclerView != null) mRecyclerView.checkIfEmpty();
    }

    public void remove(@NonNull SuccessfulMatchesVM item) {
        int position = mItems.indexOf(item);
        // remove the item from the list
        mItems.remove(item);
        // notify item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mItems.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemHolder(ItemSuccessfulMatchesBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindHolder((ItemHolder) holder, position);
    }

    private void bindHolder(ItemHolder holder, int position) {
        final SuccessfulMatchesVM match = mItems.get(position);
        final FullUserVM user = match.getFullUserVM();
        final String username = user.getUsername();
        final GameDto gameDto = match.getGame();
        final Date splitDate = match.getSplitDate();

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.binding.userContainer.setOnClickListener(v -> mOnItemClickListener.onItemClick(match));
        }

        // Falls back to the username when the real name is empty.
        holder.binding.userName.setText(StringUtils.firstNonEmptyString(user.getRealname(), username));

        // The placeholder background is chosen from the username and is also passed to
        // displayAvatar as the fallback.
        int defaultBackgroundResId = UiUtil.getHolderBg(username);
        holder.binding.userAvatar.setBackgroundResource(defaultBackgroundResId);

        ViewUtils.displayAvatar(holder.binding.userAvatar,
                username,
                user.getAvatar(),
                new MaskTransformation(holder.itemView.getContext(), R.drawable.mask),
                null,
                defaultBackgroundResId);

        // A null split date clears the text instead of being formatted.
        holder.binding.date.setText((splitDate == null) ? null : sdf.format(splitDate));

        // Each view set in this branch is reset in the other, because recycled holders would
        // otherwise keep the previous row's game.
        if (gameDto != null) {
            holder.binding.gameName.setVisibility(View.VISIBLE);

            final String gameName = gameDto.name;
            holder.binding.gameName.setText(gameName);

            int gameDefaultBackgroundResId = UiUtil.getHolderBg(gameName);
            holder.binding.gameIcon.setBackgroundResource(gameDefaultBackgroundResId);

            // Uses the game logo, or the picture when the logo is empty.
            ViewUtils.displayAvatar(holder.binding.gameIcon,
                    gameName,
                    StringUtils.firstNonEmptyString(gameDto.logo, gameDto.picture),
                    new MaskTransformation(holder.itemView.getContext(), R.drawable.mask),
                    null,
                    gameDefaultBackgroundResId);

            holder.binding.gamePlatform.setVisibility(View.VISIBLE);
            holder.binding.gamePlatform.setImageResource(UiUtil.getPlatformIcon(GameSystem.getFromId(gameDto.platform)));
        } else {
            // Without a game, the name is INVISIBLE to keep its space when a date is shown, and
            // GONE when there is no date either.
            holder.binding.gameName.setVisibility((splitDate == null) ? View.GONE : View.INVISIBLE);
            // Cancels any image load still pending on this recycled view, so a late result cannot
            // draw an earlier row's icon.
            PicassoInstance.get().cancelRequest(holder.binding.gameIcon.getAvatarView());
            holder.binding.gamePlatform.setVisibility(View.GONE);
            holder.binding.gameIcon.setBackgroundResource(0);
            holder.binding.gameIcon.getAvatarView().setImageResource(0);
            holder.binding.gameIcon.getAvatarLetterView().setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ItemSuccessfulMatchesBinding binding;

        ItemHolder(@NonNull ItemSuccessfulMatchesBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SuccessfulMatchesVM item);
    }
}
