/*
 * Binds one player card in the matching deck to its generated view binding and keeps the card's
 * look in step with a pro flag. The constructor groups the Xbox score views so they toggle
 * together, attaches a horizontal list of mutual games, resolves every colour once and applies the
 * initial pro styling. setPro restyles only on a real change, resetState returns a reused card to
 * its top with the audio tip hidden, and release drops the binding. The nested adapter updates the
 * mutual games list through DiffUtil instead of a full refresh.
 */
package com.evnonia.plink.screens.matching.cards;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ItemMatchingCardBinding;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AnimatorAdapter;
import com.evnonia.plink.wigets.OvalAvatarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerCardHolder implements InternalHolder {
    private final Context context;
    /**
     * Null after release; any method that touches the binding throws NullPointerException if
     * called afterwards.
     */
    public ItemMatchingCardBinding binding;

    private boolean pro;
    private final int cardBackgroundColorDefault;
    private final int cardBackgroundColorPro;
    private final int cardStrokeColorDefault;
    private final int cardStrokeColorPro;
    private final int seeMoreStatsColorDefault;
    /**
     * Colour for both the text and the compound drawable tint of the "see more stats" button in
     * pro mode.
     */
    private final int seeModeStatsColorPro;

    public final MutualGamesAdapter mutualGamesAdapter;

    public PlayerCardHolder(ItemMatchingCardBinding binding,
                            boolean pro,
                            List<SimpleGameVM> mutualGames) {
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        this.pro = pro;

        // The divider, layout and title are kept in one list so setXboxScoveVisible can show or
        // hide them as a unit.
        xboxScoreViews = new ArrayList<>(Arrays.asList(binding.xboxScoreDivider,
                binding.xboxScoreLayout,
                binding.xboxScoreTitle));

        mutualGamesAdapter = new MutualGamesAdapter(mutualGames);
        // Horizontal, not reversed, so mutual games read left to right in list order.
        binding.mutualGamesView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.mutualGamesView.setAdapter(mutualGamesAdapter);

        cardBackgroundColorDefault = ContextCompat.getColor(context, R.color.plink_list_selected);
        cardBackgroundColorPro = ContextCompat.getColor(context, R.color.plink_pro_background);
        cardStrokeColorDefault = ContextCompat.getColor(context, R.color.plink_purple);
        cardStrokeColorPro = ContextCompat.getColor(context, R.color.plink_deep_grey);
        seeMoreStatsColorDefault = ContextCompat.getColor(context, R.color.plink_text_agressive_light);
        seeModeStatsColorPro = ContextCompat.getColor(context, R.color.plink_text_agressive);

        binding.xboxScoreTotal.icon.setImageResource(R.drawable.ic_xbox_32);
        binding.xboxScoreTotal.title.setText(R.string.matching_gamer_score_total);

        // Colours are applied here, not in field initialisers, because they need the binding and
        // the resolved colours first.
        syncProViews();
    }

    private final List<View> xboxScoreViews;
    public void setXboxScoveVisible(boolean visible) {
        for (View xboxScoreView : xboxScoreViews) {
            // GONE rather than INVISIBLE, so hidden score views take no space in the card layout.
            xboxScoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void resetState() {
        // Hiding the tip without cancelling its animator means a pending fade from
        // showAudioIntroTip can still change its alpha afterwards.
        binding.audioIntroTip.setVisibility(View.GONE);
        binding.scrollView.scrollTo(0, 0);
    }

    public void showAudioIntroTip() {
        // Timeline: the tip waits 500 ms, fades in over 500 ms, stays fully visible for 5 s, then
        // fades out over 500 ms.
        View tipView = binding.audioIntroTip;
        tipView.setAlpha(0f);
        tipView.setVisibility(View.VISIBLE);
        tipView.animate()
                .alpha(1f)
                .setStartDelay(500)
                .setDuration(500)
                .setListener(new AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared here because ViewPropertyAnimator keeps it for
                        // later animations; otherwise the end of the fade-out would schedule
                        // another fade-out. The tip stays VISIBLE at alpha 0 afterwards.
                        tipView.animate()
                                .setStartDelay(5000)
                                .alpha(0f)
                                .setDuration(500)
                                .setListener(null)
                                .start();
                    }
                })
                .start();
    }

    public void setPro(boolean pro) {
        // Skips restyling when the flag is unchanged, so repeated calls with the same value cost
        // nothing.
        if (this.pro != pro) {
            this.pro = pro;
            syncProViews();
        }
    }

    private void syncProViews() {
        binding.card.setCardBackgroundColor(pro ? cardBackgroundColorPro : cardBackgroundColorDefault);
        binding.card.setStrokeColor(pro ? cardStrokeColorPro : cardStrokeColorDefault);
        binding.blackout.setBackgroundResource(pro ? R.drawable.bg_user_card_pro_gradient : R.drawable.bg_user_card_gradient);
        binding.buttonSeeMoreStats.setTextColor(pro ? seeModeStatsColorPro : seeMoreStatsColorDefault);
        TextViewCompat.setCompoundDrawableTintList(binding.buttonSeeMoreStats, ColorStateList.valueOf(pro ? seeModeStatsColorPro : seeMoreStatsColorDefault));
    }

    public void setMutualGames(List<SimpleGameVM> games) {
        mutualGamesAdapter.setGames(games);
    }

    @Override
    public void release() {
        // Clearing the list makes a later setXboxScoveVisible a no-op instead of touching views of
        // the dropped binding.
        xboxScoreViews.clear();
        binding = null;
    }

    public boolean isPro() {
        return pro;
    }

    public static final class MutualGamesAdapter extends RecyclerView.Adapter<MutualGameHolder> {

        /**
         * Held by reference and replaced wholesale in setGames; getItemCount would throw if it
         * were null.
         */
        List<SimpleGameVM> games;

        MutualGamesAdapter(List<SimpleGameVM> games) {
            this.games = games;
        }

        @NonNull
        @Override
        public MutualGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MutualGameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_mutual_game, parent, false));
        }

        /**
         * DiffUtil compares the previous and the new list and sends only inserts, removals and
         * moves to the RecyclerView.
         */
        public void setGames(List<SimpleGameVM> games) {
            List<SimpleGameVM> oldGames = this.games;
            this.games = games;
            DiffUtil.calculateDiff(new ListDiffUtilCallback<SimpleGameVM>(oldGames, games) {
                @Override
                public boolean areItemsTheSame(SimpleGameVM oldItem, SimpleGameVM newItem) {
                    // Identity is equals on the view model, so a game whose fields change counts
                    // as removal plus insertion.
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(SimpleGameVM oldItem, SimpleGameVM newItem) {
                    // Always true, so no change notification is sent for an item that stays in the
                    // list, and its view is not rebound.
                    return true;
                }
            }).dispatchUpdatesTo(this);
        }

        @Override
        public void onBindViewHolder(@NonNull MutualGameHolder holder, int position) {
            SimpleGameVM game = this.games.get(position);
            // The listener is replaced on every bind, so a recycled holder always shows the name
            // of the game it currently shows.
            holder.logo.setOnClickListener(v -> {
                Toast.makeText(v.getContext(), game.getName(), Toast.LENGTH_SHORT).show();
            });
            // The game name goes along with the logo URL, alongside a null last argument.
            ViewUtils.displayAvatar(holder.logo, game.getName(), game.getLogo(), null);
        }

        @Override
        public int getItemCount() {
            return this.games.size();
        }
    }

    private static final class MutualGameHolder extends RecyclerView.ViewHolder {

        final OvalAvatarView logo;

        MutualGameHolder(@NonNull View root) {
            super(root);
            logo = root.findViewById(R.id.logo);
        }

    }

}
