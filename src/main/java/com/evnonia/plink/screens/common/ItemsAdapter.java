/*
 * Shows a list of AnalyzingItem entries in a RecyclerView, with one of four layouts chosen by each
 * item's runtime class. getItemViewType maps the class to a VTYPE constant, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder casts both the holder and the item by that
 * same constant. The games preview hands its animation to GamesPreviewView. The achievements and
 * teammates previews fill a ViewPager that their holder steps through on a timer. When a preview
 * finishes, it reports the item to ActionListener.
 */
package com.evnonia.plink.screens.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.login.connecting.GamesPreviewView;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.ViewUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; they only need to be distinct, since getItemViewType returns them and both
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int VTYPE_SIMPLE = 1;
    private static final int VTYPE_GAMES = 2;
    private static final int VTYPE_ACHIEVENTS_PREVIEW = 3;
    private static final int VTYPE_TEAMMATES_PREVIEW = 4;

    private final List<AnalyzingItem> items;
    private final ActionListener actionListener;

    /**
     * The list is kept by reference, not copied, so the caller owns it, and every element must be
     * one of the four item classes getItemViewType accepts.
     */
    ItemsAdapter(List<AnalyzingItem> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_SIMPLE:
                return new ItemHolder(inflater.inflate(R.layout.item_platform_analyzing, parent, false));
            case VTYPE_GAMES:
                return new GamesHolder(inflater.inflate(R.layout.item_platform_games_preview, parent, false));
            case VTYPE_ACHIEVENTS_PREVIEW:
                return new AchievementsHolder(inflater.inflate(R.layout.item_platform_achiements_preview, parent, false));
            case VTYPE_TEAMMATES_PREVIEW:
                return new TeammatesHolder(inflater.inflate(R.layout.item_platform_teammates_preview, parent, false));
            // Reached only for a viewType that getItemViewType never returns.
            default: throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item at this position, so the casts below match the
        // holder class that onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_SIMPLE:
                bindSimple((ItemHolder) holder, (SimpleAnalyzingItem) items.get(position));
                break;
            case VTYPE_GAMES:
                bindGames((GamesHolder) holder, (GamesPreviewItem) items.get(position));
                break;
            case VTYPE_ACHIEVENTS_PREVIEW:
                bindAchievements((AchievementsHolder) holder, (AchievementsPreviewItem) items.get(position));
                break;
            case VTYPE_TEAMMATES_PREVIEW:
                bindTeammates((TeammatesHolder) holder, (TeammatesPreviewItem) items.get(position));
                break;
        }
    }

    /**
     * Builds a fresh TeammatesAdapter on every bind, then starts the holder's timed page stepping.
     * The end callback must be assigned before startAnimation, because showNext calls it once the
     * last page is shown.
     */
    private void bindTeammates(TeammatesHolder holder, TeammatesPreviewItem item) {
        Context context = holder.itemView.getContext();
        holder.title.setText(LoginV2Utils.createTeammatesItemSpannable(context, item.getCount()));
        int pageMargin = ViewUtils.dpToPx(context, 16.0f);
        int teammatesMargin = ViewUtils.dpToPx(context, 48.0f);
        // With clipToPadding off, the 48dp side padding leaves part of each neighbouring page
        // visible, and pages sit 16dp apart.
        holder.viewPager.setClipToPadding(false);
        holder.viewPager.setPadding(teammatesMargin, 0, teammatesMargin, 0);
        holder.viewPager.setPageMargin(pageMargin);
        holder.viewPager.setAdapter(new TeammatesAdapter(item.getImages(), item.getSystem()));
        holder.endListener = () -> actionListener.onGamesAnimationEnded(item);
        holder.startAnimation();
    }

    /**
     * Same ViewPager setup as bindTeammates, but pages come from the item's LastAchievement list
     * and steps are 500 ms apart.
     */
    private void bindAchievements(AchievementsHolder holder, AchievementsPreviewItem item) {
        Context context = holder.itemView.getContext();
        holder.viewPager.setClipToPadding(false);
        int pageMargin = ViewUtils.dpToPx(context, 16.0f);
        int achievementsMargin = ViewUtils.dpToPx(context, 48.0f);
        holder.viewPager.setPadding(achievementsMargin, 0, achievementsMargin, 0);
        holder.viewPager.setPageMargin(pageMargin);
        holder.viewPager.setAdapter(new CustomPagerAdapter(item.getAchievements()));
        holder.endListener = () -> actionListener.onGamesAnimationEnded(item);
        holder.startAnimation();
    }

    /**
     * Turns each game into a preview entry of logo and name. The listener is set before setItems
     * so the view has it when its animation runs.
     */
    private void bindGames(GamesHolder holder, GamesPreviewItem item) {
        Context context = holder.itemView.getContext();
        List<GamesPreviewView.Item> previewItems = new ArrayList<>();
        for (UserGameVM game : item.getGames()) {
            previewItems.add(new GamesPreviewView.Item(game.getLogo(), game.getName()));
        }
        // When only some games are listed, one trailing entry with no logo carries the remaining
        // count, e.g. 5 games of a total of 12 formats the string with 7. If the list holds as
        // many games as the total, or more, no entry is added.
        if (item.getGames().size() < item.getTotalCount()) {
            int count = item.getTotalCount() - item.getGames().size();
            previewItems.add(new GamesPreviewView.Item(null, context.getString(R.string.login_v2_games_analyzing_and_other, count)));
        }
        holder.previewView.setEndListener(() ->  actionListener.onGamesAnimationEnded(item));
        holder.previewView.setItems(previewItems);
    }

    private void bindSimple(ItemHolder holder, SimpleAnalyzingItem item) {
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getMessage());
    }

    /**
     * The instanceof checks decide the layout; any other AnalyzingItem subclass throws here, which
     * makes creating or binding that row fail.
     */
    @Override
    public int getItemViewType(int position) {
        AnalyzingItem item = items.get(position);
        if (item instanceof SimpleAnalyzingItem) {
            return VTYPE_SIMPLE;
        } else if (item instanceof GamesPreviewItem) {
            return VTYPE_GAMES;
        } else if (item instanceof AchievementsPreviewItem) {
            return VTYPE_ACHIEVENTS_PREVIEW;
        } else if (item instanceof TeammatesPreviewItem) {
            return VTYPE_TEAMMATES_PREVIEW;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView title;

        ItemHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }

    static final class GamesHolder extends RecyclerView.ViewHolder {

        final GamesPreviewView previewView;

        GamesHolder(View view) {
            super(view);
            previewView = view.findViewById(R.id.previewView);
        }
    }

    /**
     * Holds the achievements ViewPager and drives its auto-advance; endListener is set by
     * bindAchievements before each start.
     */
    static final class AchievementsHolder extends RecyclerView.ViewHolder {

        final ViewPager viewPager;
        AnimationEndListener endListener;

        AchievementsHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.viewPager);
            // The transformer is installed once per holder, so it survives rebinds. Page
            // background alpha falls linearly with distance from the centre: position 0 gives 255
            // and position 0.5 gives 127, which requires every page to have a background drawable.
            viewPager.setPageTransformer(true, (page, position) -> {
                float absPos = Math.abs(position);
                float alphaPercent = 1.0f - absPos;
                int alph = (int) (alphaPercent * 255.0f);
                page.getBackground().setAlpha(alph);
            });
        }

        /**
         * The first page stays visible for 500 ms before stepping starts.
         */
        void startAnimation()  {
            itemView.postDelayed(this::showNext, 500);
        }

        /**
         * Moves one page ahead with a smooth scroll and reposts itself until the last index is
         * current, then fires endListener. With 3 pages it shows page 1 at 500 ms, page 2 at 1000
         * ms and ends at 1500 ms. With 0 or 1 page it ends on the first call.
         */
        void showNext() {
            // Throws if no adapter is set, so a bind must install the adapter before
            // startAnimation.
            int count = Objects.requireNonNull(viewPager.getAdapter()).getCount();
            if (viewPager.getCurrentItem() < count - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                itemView.postDelayed(this::showNext, 500);
            } else {
                endListener.onAnimationEnded();
            }
        }
    }

    /**
     * Same stepping scheme as AchievementsHolder, with 1000 ms between pages and no page
     * transformer, plus a title view.
     */
    static final class TeammatesHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ViewPager viewPager;
        AnimationEndListener endListener;

        TeammatesHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            viewPager = view.findViewById(R.id.viewPager);
        }

        void startAnimation()  {
            itemView.postDelayed(this::showNext, 1000);
        }

        void showNext() {
            int count = Objects.requireNonNull(viewPager.getAdapter()).getCount();
            if (viewPager.getCurrentItem() < count - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                itemView.postDelayed(this::showNext, 1000);
            } else {
                endListener.onAnimationEnded();
            }
        }
    }

    /**
     * The three overloads are picked at compile time by the static type of the item captured in
     * each bind method's lambda.
     */
    public interface ActionListener {
        void onGamesAnimationEnded(GamesPreviewItem item);
        void onGamesAnimationEnded(AchievementsPreviewItem item);
        void onGamesAnimationEnded(TeammatesPreviewItem item);
    }

    private interface AnimationEndListener {
        void onAnimationEnded();
    }

    /**
     * Builds one page per LastAchievement. The inflated view itself is the page key:
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    private static final class CustomPagerAdapter extends PagerAdapter {

        final List<LastAchievement> achievements;

        CustomPagerAdapter(List<LastAchievement> images) {
            this.achievements = images;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(collection.getContext());
            View inflatedView = layoutInflater.inflate(R.layout.item_achievement_preview, collection, false);
            LastAchievement achiev = achievements.get(position);
            ImageView icon = inflatedView.findViewById(R.id.icon);
            TextView title = inflatedView.findViewById(R.id.title);
            TextView subtitle = inflatedView.findViewById(R.id.subtitle);

            // Loads the icon asynchronously, showing the placeholder until the image is loaded,
            // and crops it to a 200 by 200 square.
            PicassoInstance.get().load(achiev.getIcon())
                    .placeholder(R.drawable.ic_achiev_mini)
                    .resize(200, 200)
                    .centerCrop()
                    .into(icon);
            title.setText(achiev.getTitle());
            subtitle.setText(achiev.getGame());
            collection.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return achievements.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Builds one page per entry of images, each used as an image resource, all tinted with the
     * colour resource from system.getColor().
     */
    private static final class TeammatesAdapter extends PagerAdapter {

        final int[] images;
        final GameSystem system;

        TeammatesAdapter(int[] images, GameSystem system) {
            this.images = images;
            this.system = system;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            Context context = collection.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflatedView = layoutInflater.inflate(R.layout.item_teammate_preview, collection, false);
            TextView distance = inflatedView.findViewById(R.id.distance);
            // nextInt(100) gives 0 to 99, which divided by 10 as a double and plus 1 gives 1.0 to
            // 10.9, e.g. 37 becomes 4.7. A new value is drawn each time a page is instantiated, so
            // a page shows a different distance when it is rebuilt.
            distance.setText(context.getString(
                    R.string.distance_km,
                    Utils.formatNumber(1 + (double) new Random().nextInt(100) / 10)));
            ImageView image = inflatedView.findViewById(R.id.image);
            MaterialCardView card = inflatedView.findViewById(R.id.card);
            int color = ContextCompat.getColor(context, system.getColor());
            card.setStrokeColor(color);
            // The old filter is removed first, then the background colours are multiplied by the
            // system colour, matching the card stroke.
            distance.getBackground().setColorFilter(null);
            distance.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            image.setImageResource(images[position]);
            collection.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
