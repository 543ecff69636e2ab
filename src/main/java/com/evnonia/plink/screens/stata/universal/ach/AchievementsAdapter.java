/*
 * Feeds a RecyclerView a flat list that mixes section headers with achievement rows. Each Item
 * carries its own view type. getItemViewType reports that type, onCreateViewHolder uses it to
 * inflate the matching layout into a holder, and onBindViewHolder uses it to cast both holder and
 * item before filling the views. The list is replaced as a whole through setData, which redraws
 * every row.
 */
package com.evnonia.plink.screens.stata.universal.ach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.UnlocableAchievement;
import com.evnonia.plink.content.viewmodels.GameAchievement;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.universal.StatsUtils;

import java.util.List;

public class AchievementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. Each Item subclass passes one to its super constructor, and both switches
     * below must handle every code that is used.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_ACHIEVEMENTS = 2;

    /**
     * Held by reference, not copied, so this is the caller's own list object.
     */
    private List<Item> data;

    public AchievementsAdapter(List<Item> data) {
        this.data = data;
    }

    /**
     * Swaps in the new list reference and redraws all rows. A later change to the passed list
     * reaches the screen only after another notification.
     */
    public void setData(List<Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_achievements_header, parent, false));
            case VTYPE_ACHIEVEMENTS:
                return new AchievementHolder(inflater.inflate(R.layout.item_universal_stats_achievement, parent, false));
        }
        // Reached only for a view type other than the two codes above.
        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = data.get(position);
        // The casts below hold because HeaderItem always carries VTYPE_HEADER and AchievementItem
        // always carries VTYPE_ACHIEVEMENTS. Any other code would already have thrown in
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case AchievementsAdapter.VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                return;
            case AchievementsAdapter.VTYPE_ACHIEVEMENTS:
                bindAchievement((AchievementHolder) holder, (AchievementItem) item);
                return;
        }
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        // text is a string resource id, so this uses the resource overload of setText.
        holder.headerText.setText(item.text);
    }

    private void bindAchievement(AchievementHolder holder, AchievementItem item) {
        GameAchievement achievement = item.achievement.getAchievement();
        Context context = holder.itemView.getContext();

        ImageLoader.get().load(achievement.getImage()).into(holder.icon);
        holder.title.setText(achievement.getName());
        holder.description.setText(achievement.getDescription());
        // Places the cup drawable above the trophy text. The zeros leave the start, end and bottom
        // positions empty.
        holder.trophy.setCompoundDrawablesRelativeWithIntrinsicBounds(0, StatsUtils.getCupIcon(item.achievement), 0, 0);

        // Holders are reused, so the zero branch clears the text explicitly. Without it, a
        // recycled row would keep the previous achievement's percentage: a row bound at 12.5 and
        // then rebound to an achievement at 0 would still show 12.5.
        if (achievement.getHavePercent() > 0) {
            holder.trophy.setText(Utils.formatPercents(context, achievement.getHavePercent()));
        } else {
            holder.trophy.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Base row type. The package-private constructor keeps subclasses inside this package, and
     * viewType is fixed at construction.
     */
    public static abstract class Item {
        final int viewType;

        Item(int viewType) {
            this.viewType = viewType;
        }

    }

    /**
     * Section title row that holds a string resource id, not text.
     */
    public static final class HeaderItem extends Item {
        private final int text;

        public HeaderItem(int text) {
            super(AchievementsAdapter.VTYPE_HEADER);
            this.text = text;
        }
    }

    /**
     * Row wrapping one achievement. The trophy icon is chosen from this wrapper, while name,
     * image, description and percentage come from its inner GameAchievement.
     */
    public static final class AchievementItem extends Item {
        private final UnlocableAchievement achievement;

        public AchievementItem(UnlocableAchievement achievement) {
            super(AchievementsAdapter.VTYPE_ACHIEVEMENTS);
            this.achievement = achievement;
        }
    }


    /**
     * Looks up the title view once at creation, so binding does not search the layout again.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {

        final TextView headerText;

        HeaderHolder(View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * Finds all four views once, so that each rebind only sets their content.
     */
    static final class AchievementHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView title;
        final TextView description;
        final TextView trophy;

        AchievementHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            trophy = itemView.findViewById(R.id.trophy);
        }
    }

}
