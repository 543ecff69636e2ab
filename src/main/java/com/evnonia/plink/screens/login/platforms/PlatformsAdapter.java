/*
 * Renders the platform list as one row per entry plus a single trailing footer row, so the item
 * count is always the list size plus one. Each platform row shows a title, an icon, a subtitle
 * that depends on the entry's status, a progress spinner and a delete button. Row and delete
 * clicks go to the ActionListener given at construction. setData swaps the list and redraws
 * everything, and the holders keep no per-row state beyond their view binding.
 */
package com.evnonia.plink.screens.login.platforms;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemLoginV2PlatformBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.auth.platform.PlatformInfo;
import com.evnonia.plink.utils.SpannableBuilder;

import java.util.List;

public class PlatformsAdapter extends Adapter<ViewHolder> {

    /**
     * View type ids. Only these two are recognised; any other value makes onCreateViewHolder
     * throw.
     */
    private static final int VTYPE_PLATFORM = 1;
    private static final int VTYPE_FOOTER = 2;

    private final ActionListener actionListener;
    private List<PlatformInfo> data;


    PlatformsAdapter(List<PlatformInfo> data, ActionListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    /**
     * Keeps the given list object itself and redraws all rows, so later changes to that list
     * appear only after another notify.
     */
    public void setData(List<PlatformInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_FOOTER: {
                View itemView = inflater.inflate(R.layout.footer_login_v2_platforms, parent, false);
                return new FooterHolder(itemView);
            }

            case VTYPE_PLATFORM: {
                ItemLoginV2PlatformBinding binding = ItemLoginV2PlatformBinding.inflate(inflater, parent, false);
                return new PlatformHolder(binding);
            }

            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The footer type needs no binding, so only platform rows enter the switch.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_PLATFORM: {
                // Platform positions map one-to-one onto list indexes because the footer always
                // comes last.
                PlatformInfo info = data.get(position);
                bindPlatform((PlatformHolder) holder, info);
                break;
            }
        }
    }

    private void bindPlatform(PlatformHolder holder, PlatformInfo info) {
        Context context = holder.itemView.getContext();

        // A custom title takes precedence over the system's display name.
        if (info.getCustomTitle() != null) {
            holder.binding.title.setText(info.getCustomTitle());
        } else {
            holder.binding.title.setText(info.getSystem().getDisplayName());
        }

        // A custom icon is loaded remotely and cropped to a 200x200 square.
        if (info.getCustomIcon() != null) {
            holder.binding.icon.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(info.getCustomIcon())
                    .resize(200, 200)
                    .centerCrop()
                    .into(holder.binding.icon);
        } else {
            // Cancelling first stops an earlier remote load, started when this reused holder
            // showed a custom icon, from later overwriting the resource icon set below.
            PicassoInstance.get().cancelRequest(holder.binding.icon);
            @DrawableRes int drawable = info.getSystem().getIcon32();
            // A zero resource id means there is no icon; INVISIBLE hides the view but keeps its
            // layout space.
            if (drawable != 0) {
                holder.binding.icon.setImageResource(drawable);
                holder.binding.icon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.icon.setVisibility(View.INVISIBLE);
            }
        }

        // The listener captures this bind's info, and each rebind replaces it.
        holder.itemView.setOnClickListener(v -> actionListener.onPlatformClick(info));
        holder.binding.progressBar.setVisibility(info.isProgress() ? View.VISIBLE : View.GONE);

        switch (info.getStatus()) {
            case IDLE: {
                holder.binding.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                // The count is passed twice: once to pick the plural form and once as the format
                // argument. For example, a count of 1 selects the singular string and fills it
                // with 1.
                holder.binding.subtitle.setText(holder.itemView.getResources().getQuantityString(R.plurals.login_v2_gamers_online, info.getUsersCount(), info.getUsersCount()));
                holder.binding.buttonDelete.setVisibility(View.INVISIBLE);
                break;
            }
            case CONNECTED: {
                holder.binding.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                // Delete is hidden but keeps its space while the removal spinner shows, so it
                // cannot be tapped again during the request.
                holder.binding.buttonDelete.setVisibility(info.isProgress() ? View.INVISIBLE : View.VISIBLE);
                // A prefix label followed by the linked account's name in a fixed accent colour.
                holder.binding.subtitle.setText(new SpannableBuilder()
                        .append(context.getString(R.string.login_v2_linked_account))
                        .append(info.getAccount().getDisplayedName(), new ForegroundColorSpan(Color.parseColor("#02c22e")))
                        .create());
                break;
            }
            // A coloured sync label with a sync icon in the end slot. The other cases reset the
            // compound drawables because holders are reused.
            case SYNC: {
                holder.binding.subtitle.setText(new SpannableBuilder()
                        .append(context.getString(R.string.login_v2_synchronization), new ForegroundColorSpan(Color.parseColor("#ff1b7a")))
                        .create());
                holder.binding.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_login_v2_synch, 0);
                holder.binding.buttonDelete.setVisibility(info.isProgress() ? View.INVISIBLE : View.VISIBLE);
                break;
            }
        }

        // Delete clicks pass the same info object that the presenter later marks with progress.
        holder.binding.buttonDelete.setOnClickListener(v -> actionListener.onPlatformDeleteClick(info));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three platforms give a count of 4, so position 3 is the footer and positions 0
        // to 2 are platforms. With an empty list, position 0 is the footer.
        return position == getItemCount() - 1 ? VTYPE_FOOTER : VTYPE_PLATFORM;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }


    /**
     * Holds the binding so bindPlatform can reach the row's views directly.
     */
    static final class PlatformHolder extends ViewHolder {

        final ItemLoginV2PlatformBinding binding;

        PlatformHolder(ItemLoginV2PlatformBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * The footer is a static layout with nothing to bind.
     */
    static final class FooterHolder extends ViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Receives row selections and delete requests for a given entry.
     */
    public interface ActionListener {

        void onPlatformClick(PlatformInfo info);

        void onPlatformDeleteClick(PlatformInfo info);

    }

}
