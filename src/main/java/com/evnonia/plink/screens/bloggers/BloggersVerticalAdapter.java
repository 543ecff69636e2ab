/*
 * Binds sorted Blogger items to RecyclerView rows grouped by game. Each row gets an avatar, the
 * name and follower text, and a header picture. A game heading is shown only on the first row of a
 * run of bloggers with the same game. A row of platform icons is built from reused ImageViews. Row
 * taps go to the OnUserClickListener supplied by the fragment.
 */
package com.evnonia.plink.screens.bloggers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemBloggerBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BloggersVerticalAdapter extends RecyclerView.Adapter<BloggersVerticalAdapter.PopularUserHolder> {
    private List<Blogger> data;
    private final OnUserClickListener listener;
    /**
     * One tag object shared by every avatar load this adapter starts.
     */
    private final Object picassoTag = new Object();


    BloggersVerticalAdapter(List<Blogger> data, OnUserClickListener listener) {
        this.data = data;
        this.listener = listener;
    }


    @NonNull
    @Override
    public PopularUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PopularUserHolder(ItemBloggerBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopularUserHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Blogger user = data.get(position);

        String name = user.getUsername();
        ViewUtils.displayAvatar(holder.binding.userAvatar, name, user.getAvatar(), picassoTag);
        holder.binding.userName.setText(name);
        holder.binding.followers.setText(holder.itemView.getResources()
                .getString(R.string.popular_user_followers, user.getFollowers()));

        String picture = null;
        // Picture priority is the game's picture, then the blogger's background, each used only if
        // OtherUtils.nonEmpty accepts it.
        if (user.getGame() != null && OtherUtils.nonEmpty(user.getGame().getPicture())) picture = user.getGame().getPicture();
        else if (OtherUtils.nonEmpty(user.getBackground())) picture = user.getBackground();
        if (picture != null) {
            holder.binding.gamePicture.setVisibility(View.VISIBLE);
            holder.binding.gamePictureGradient.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(picture).into(holder.binding.gamePicture);
        }
        else {
            // Cancels any load still pending for this recycled ImageView, so an image requested
            // for an earlier row cannot appear after it is hidden.
            PicassoInstance.get().cancelRequest(holder.binding.gamePicture);
            holder.binding.gamePicture.setVisibility(View.GONE);
            holder.binding.gamePictureGradient.setVisibility(View.GONE);
        }

        Blogger prevUser = position == 0 ? null : data.get(position - 1);
        Blogger nextUser = position == getItemCount() - 1 ? null : data.get(position + 1);
        // Two neighbours share a group when both have no game or their games are equal. E.g. games
        // [A, A, none]: row 0 is first and shows heading A, row 1 is last with no divider and an
        // 8dp bottom margin, and row 2 is both first and last with the other-games heading.
        boolean isLastInGroup = nextUser == null || !(user.getGame() == null && nextUser.getGame() == null || Objects.equals(user.getGame(), nextUser.getGame()));
        boolean isFirstInGroup = prevUser == null || !(user.getGame() == null && prevUser.getGame() == null || Objects.equals(user.getGame(), prevUser.getGame()));
        holder.binding.gameName.setVisibility(isFirstInGroup ? View.VISIBLE : View.GONE);

        if (user.getGame() != null) holder.binding.gameName.setText(user.getGame().getName());
        else holder.binding.gameName.setText(R.string.other_games);

        holder.binding.bottomDivider.setVisibility(isLastInGroup ? View.GONE : View.VISIBLE);
        ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).bottomMargin = isLastInGroup ? ViewUtils.dpToPx(holder.itemView.getContext(), 8) : 0;

        // Copied into a mutable list so the blogger's array is left untouched; remove(Object)
        // below drops only the first "cry" entry.
        List<String> platforms = user.getPlatforms() != null ? new ArrayList<>(Arrays.asList(user.getPlatforms())) : new ArrayList<>();
        platforms.remove("cry");
        if (platforms.isEmpty()) {
            holder.binding.platformsDivider.setVisibility(View.GONE);
            holder.binding.platformsTitle.setVisibility(View.GONE);
            holder.binding.platformsView.setVisibility(View.GONE);
        }
        else {
            ViewGroup platformsView = holder.binding.platformsView;
            holder.binding.platformsDivider.setVisibility(View.VISIBLE);
            holder.binding.platformsTitle.setVisibility(View.VISIBLE);
            platformsView.setVisibility(View.VISIBLE);

            // Children are kept across binds: only the shortfall is added, and a negative deficit
            // adds none. E.g. 2 platforms with 4 existing icons leaves icons 2 and 3 hidden by the
            // loop below.
            int childDeficit = platforms.size() - platformsView.getChildCount();
            int size = ViewUtils.dpToPx(context, 28);
            int paddings = ViewUtils.dpToPx(context, 2);
            for (int i = 0; i < childDeficit; ++i) {
                ImageView view = new ImageView(holder.itemView.getContext());
                view.setPadding(paddings, paddings, paddings, paddings);
                platformsView.addView(view, size, size);
            }
            for (int i = 0; i < platformsView.getChildCount(); ++i) {
                ImageView view = (ImageView) platformsView.getChildAt(i);
                if (i < platforms.size()) {
                    // An id for which getFromId yields null gets its slot hidden rather than
                    // removed.
                    GameSystem system = GameSystem.getFromId(platforms.get(i));
                    if (system != null) {
                        view.setImageResource(system.getIcon32());
                        view.setVisibility(View.VISIBLE);
                    }
                    else view.setVisibility(View.GONE);
                }
                else view.setVisibility(View.GONE);
            }
        }

        // The listener is reset on every bind so it captures this position's blogger, not one from
        // an earlier bind.
        holder.itemView.setOnClickListener(v -> listener.onUserClick(user));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<Blogger> data) {
        this.data = data;
        // Keeps the caller's list by reference and redraws every row, since the grouping of
        // neighbours can change anywhere.
        this.notifyDataSetChanged();
    }

    static class PopularUserHolder extends RecyclerView.ViewHolder {
        final ItemBloggerBinding binding;

        PopularUserHolder(ItemBloggerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnUserClickListener {
        void onUserClick(Blogger user);
    }
}
