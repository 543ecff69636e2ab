/*
 * Binds a list of achievements to rows of a RecyclerView. Each row shows the achievement image,
 * loaded through the instance from PicassoInstance.get(), and its count. The count's background is
 * picked by the blitz flag, which is fixed at construction. setData swaps the list and rebinds
 * every row.
 */
package com.evnonia.plink.screens.stata.wot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;

import java.util.List;

public class WotAchievementsAdapter extends RecyclerView.Adapter<WotAchievementsAdapter.AchievementHolder> {

    /**
     * Stored by reference, not copied, so any change the caller makes to this list is drawn only
     * after a notify call such as the one in setData.
     */
    private List<WotStata.Achivs.Achiv> data;
    private final boolean isBlitz;

    WotAchievementsAdapter(List<WotStata.Achivs.Achiv> data, boolean isBlitz) {
        this.data = data;
        this.isBlitz = isBlitz;
    }

    @Override
    public AchievementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new AchievementHolder(inflater.inflate(R.layout.item_stata_wot_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(AchievementHolder holder, int position) {
        WotStata.Achivs.Achiv achiv = data.get(position);

        PicassoInstance.get().load(achiv.getImage()).into(holder.achievement);
        holder.count.setText(String.valueOf(achiv.getCount()));
        holder.count.setBackgroundResource(
                isBlitz ? R.drawable.bg_wot_blitz_achievement : R.drawable.bg_wot_achievement
        );
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<WotStata.Achivs.Achiv> data) {
        this.data = data;
        // No diff is computed, so all visible rows are rebound.
        notifyDataSetChanged();
    }

    /**
     * Looks up the image and count views once per inflated row, so binds reuse them instead of
     * searching the view tree.
     */
    static final class AchievementHolder extends RecyclerView.ViewHolder {

        final ImageView achievement;
        final TextView count;

        AchievementHolder(View itemView) {
            super(itemView);

            achievement = itemView.findViewById(R.id.iv_achievement);
            count = itemView.findViewById(R.id.tv_achievement);
        }

    }

}
