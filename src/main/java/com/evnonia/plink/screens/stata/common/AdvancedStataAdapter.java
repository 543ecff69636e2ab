/*
 * RecyclerView adapter over a list of AbsStataItem rows. It has four built-in row kinds: section
 * header, icon-title-value, title-value and teammates. Each maps to a negative view type, and any
 * other view type goes to the abstract create and bind hooks of a subclass. The teammates row's
 * state lives in a TeammatesStatus field. setTeammates, setTeammatesError and retry store a new
 * status, then rebuild the first TeammatesItem from it and notify only that position. Static
 * helpers compute a capped-at-zero death/kill ratio and group digits in threes.
 */
package com.evnonia.plink.screens.stata.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemStataIconTitleValueBinding;
import com.evnonia.plink.databinding.ItemStataSectionHeaderBinding;
import com.evnonia.plink.databinding.ItemStataTeammateBinding;
import com.evnonia.plink.databinding.ItemStataTeammatesBinding;
import com.evnonia.plink.databinding.ItemStataTitleValueBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.MaskTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AdvancedStataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative values leave zero and the positive view types free for subclass row kinds, which
     * reach onCreateAnotherViewHolder.
     */
    private static final int VTYPE_SECTION_HEADER = -1;
    private static final int VTYPE_ICON_TITLE_VALUE = -2;
    private static final int VTYPE_TITLE_VALUE = -3;
    private static final int VTYPE_TEAMMATES = -4;

    @Nullable
    private ActionListener actionListener;

    /**
     * Starts as loading, and is copied into the TeammatesItem each time it changes.
     */
    private TeammatesStatus teammatesStatus = TeammatesStatus.loading();

    /**
     * set, addItems and removeItemsOfType change this list in place, so it must be modifiable
     * whenever they are called.
     */
    private List<AbsStataItem> items;

    public AdvancedStataAdapter(List<AbsStataItem> items) {
        this.items = items;
    }


    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setItems(List<AbsStataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AbsStataItem> getItems() {
        return this.items;
    }


    public void removeItems() {
        setItems(Collections.emptyList());
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_SECTION_HEADER:
                return new SectionHeaderHolder(ItemStataSectionHeaderBinding.inflate(layoutInflater, parent, false));
            case VTYPE_ICON_TITLE_VALUE:
                return new IconTitleValueHolder(ItemStataIconTitleValueBinding.inflate(layoutInflater, parent, false));
            case VTYPE_TITLE_VALUE:
                return new TitleValueHolder(ItemStataTitleValueBinding.inflate(layoutInflater, parent, false));
            case VTYPE_TEAMMATES:
                return new TeammatesHolder(ItemStataTeammatesBinding.inflate(layoutInflater, parent, false));
            default:
                // Any view type not listed above is built by the subclass.
                return onCreateAnotherViewHolder(parent, layoutInflater, viewType);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateAnotherViewHolder(@NonNull ViewGroup parent, LayoutInflater layoutInflater, int viewType);

    protected abstract void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position);

    @Nullable
    protected <T extends AbsStataItem> Pair<Integer, T> getFirstItemOfType(Class<T> yourClass) {
        for (int i = 0; i < items.size(); i++) {
            AbsStataItem item = get(i);
            if (yourClass.isInstance(item)) {
                return Pair.create(i, (T) item);
            }
        }
        return null;
    }


    /**
     * Iterates over a copy so removing from items does not break the loop. No notify is sent, so
     * callers must refresh the view themselves, and the return value is the number removed.
     */
    protected <T extends AbsStataItem> int removeItemsOfType(Class<T> yourClass) {
        int removed = 0;
        for (AbsStataItem item : new ArrayList<>(items)) {
            if (yourClass.isInstance(item)) {
                items.remove(item);
                removed++;
            }
        }
        return removed;
    }


    protected AbsStataItem get(int position) {
        return items.get(position);
    }

    /**
     * Only the changed row is rebound; neighbours keep their old divider state.
     */
    protected void set(int position, AbsStataItem item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Inserts the whole list at the given index and redraws everything.
     */
    protected void addItems(int position, List<? extends AbsStataItem> items) {
        this.items.addAll(position, items);
        notifyDataSetChanged();
    }

    public void setTeammates(List<SimpleUser> teammates) {
        this.teammatesStatus = TeammatesStatus.teammates(teammates);
        ivalidateTeammatesItem();
    }

    public void setTeammatesError(String error) {
        this.teammatesStatus = TeammatesStatus.error(error);
        ivalidateTeammatesItem();
    }

    /**
     * Items are immutable, so a new TeammatesItem is built that keeps the old title and takes the
     * list, error and loading flag from the current status. Only the first teammates row is
     * updated, and with none present the status is just stored.
     */
    private void ivalidateTeammatesItem() {
        Pair<Integer, TeammatesItem> p = getFirstItemOfType(TeammatesItem.class);
        if (p != null) {
            TeammatesItem item = p.getSecond();
            item = new TeammatesItem(
                    item.getTitle(),
                    teammatesStatus.getTeammates(),
                    teammatesStatus.getError(),
                    teammatesStatus.isLoading()
            );
            set(p.getFirst(), item);
        }
    }

    /**
     * Called by the retry button before the listener reloads, so the spinner shows at once.
     */
    private void setTeammatesLoading() {
        this.teammatesStatus = TeammatesStatus.loading();
        ivalidateTeammatesItem();
    }

    protected TeammatesStatus getTeammatesStatus() {
        return teammatesStatus;
    }

    @Override
    public int getItemViewType(int position) {
        AbsStataItem item = items.get(position);
        if (item instanceof SectionHeaderItem) {
            return VTYPE_SECTION_HEADER;
        }
        if (item instanceof IconTitleValueItem) {
            return VTYPE_ICON_TITLE_VALUE;
        }
        if (item instanceof TitleValueItem) {
            return VTYPE_TITLE_VALUE;
        }
        if (item instanceof TeammatesItem) {
            return VTYPE_TEAMMATES;
        }
        // Any other item class ends here unless a subclass overrides this method for its own rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsStataItem item = items.get(position);
        switch (getItemViewType(position)) {
            case VTYPE_SECTION_HEADER:
                bindSectionHeaderHolder((SectionHeaderHolder) holder, (SectionHeaderItem) item);
                break;
            case VTYPE_ICON_TITLE_VALUE:
                // The bottom divider shows only when the next row is of the same kind; for [icon,
                // icon, header] the first icon row gets a divider and the second does not.
                bindIconTitleValueHolder((IconTitleValueHolder) holder, (IconTitleValueItem) item, getNextOrNull(position) instanceof IconTitleValueItem);
                break;
            case VTYPE_TITLE_VALUE:
                bindTitleValueHolder((TitleValueHolder) holder, (TitleValueItem) item, getNextOrNull(position) instanceof TitleValueItem);
                break;
            case VTYPE_TEAMMATES:
                bindTeammatesHolder((TeammatesHolder) holder, (TeammatesItem) item);
                break;
            default:
                onBindAnotherViewHolder(holder, position);
        }
    }

    private void bindTeammatesHolder(@NonNull TeammatesHolder holder, TeammatesItem item) {
        Context context = holder.itemView.getContext();
        List<SimpleUser> teammates = item.get();

        // Exactly one of the four panels is visible. Loading takes precedence over an error, and
        // an error over the list, and an empty list shows the not-found panel.
        if (item.isLoading()) {
            holder.binding.foundRootView.setVisibility(View.INVISIBLE);
            holder.binding.notFoundRootView.setVisibility(View.INVISIBLE);
            holder.binding.progress.setVisibility(View.VISIBLE);
            holder.binding.errorRootView.setVisibility(View.INVISIBLE);
        } else if (item.getError() != null) {
            holder.binding.foundRootView.setVisibility(View.INVISIBLE);
            holder.binding.notFoundRootView.setVisibility(View.INVISIBLE);
            holder.binding.progress.setVisibility(View.INVISIBLE);
            holder.binding.errorRootView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.foundRootView.setVisibility(!teammates.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            holder.binding.notFoundRootView.setVisibility(teammates.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            holder.binding.progress.setVisibility(View.INVISIBLE);
            holder.binding.errorRootView.setVisibility(View.INVISIBLE);
        }

        // The inner adapter always gets the item's list, which is empty in the loading and error
        // states.
        holder.adapter.setTeammates(teammates);
        holder.adapter.setActionListener(actionListener);

        holder.binding.teammatesTitle.setText(item.getTitle());
        holder.binding.teammatesCounter.setText(context.getString(R.string.ppl_counter, teammates.size()));
        holder.binding.error.setText(item.getError());

        // Clicks do nothing without a listener, so the status is only set to loading when someone
        // will reload.
        holder.binding.retry.setOnClickListener(view -> {
            if (actionListener == null) return;
            setTeammatesLoading();
            actionListener.onRetryTeammates();
        });
        holder.binding.buttonMatchmaking.setOnClickListener(view -> {
            if (actionListener == null) return;
            actionListener.onMatchmakingClick();
        });
    }

    /**
     * Returns null for the last row by catching the out-of-range error from get.
     */
    @Nullable
    protected AbsStataItem getNextOrNull(int current) {
        try {
            return get(current + 1);
        } catch (Exception ignored) {
        }
        return null;
    }

    private void bindSectionHeaderHolder(@NonNull SectionHeaderHolder holder, SectionHeaderItem item) {
        holder.binding.title.setText(item.getText());
    }

    private void bindIconTitleValueHolder(@NonNull IconTitleValueHolder holder, IconTitleValueItem item, boolean hasDivider) {
        holder.binding.icon.setImageResource(item.getIcon());
        holder.binding.title.setText(item.getTitle());
        holder.binding.value.setText(item.getValue());
        holder.binding.bottomDivider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }

    private void bindTitleValueHolder(@NonNull TitleValueHolder holder, TitleValueItem item, boolean hasDivider) {
        holder.binding.title.setText(item.getTitle());
        holder.binding.value.setText(item.getValue());
        holder.binding.bottomDivider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }


    public void setActionListener(@Nullable ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Null values are skipped, so optional stats add no row.
     */
    public static void addTitleValueIfContains(List<AbsStataItem> result, @StringRes int title, @Nullable String value) {
        if (value == null) return;
        result.add(new TitleValueItem(title, value));
    }



    static final class SectionHeaderHolder extends RecyclerView.ViewHolder {

        final ItemStataSectionHeaderBinding binding;

        SectionHeaderHolder(@NonNull ItemStataSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class IconTitleValueHolder extends RecyclerView.ViewHolder {

        final ItemStataIconTitleValueBinding binding;

        IconTitleValueHolder(@NonNull ItemStataIconTitleValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TitleValueHolder extends RecyclerView.ViewHolder {

        final ItemStataTitleValueBinding binding;

        TitleValueHolder(@NonNull ItemStataTitleValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TeammatesHolder extends RecyclerView.ViewHolder {

        final ItemStataTeammatesBinding binding;
        final TeammatesAdapter adapter;

        TeammatesHolder(@NonNull ItemStataTeammatesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = new TeammatesAdapter(Collections.emptyList());
            // Teammates scroll horizontally and start empty until bindTeammatesHolder sets them.
            binding.teammatesRecyclerView.setLayoutManager(new LinearLayoutManager(
                    itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false));
            binding.teammatesRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Callbacks for the teammates row: retry, tapping a teammate, and the matchmaking button.
     */
    public interface ActionListener {
        void onRetryTeammates();

        void onTeammateClick(SimpleUser teammate);

        void onMatchmakingClick();
    }

    static final class TeammatesAdapter extends RecyclerView.Adapter<TeammateHolder> {

        @Nullable
        ActionListener actionListener;

        private List<SimpleUser> teammates;

        private TeammatesAdapter(List<SimpleUser> teammates) {
            this.teammates = teammates;
        }

        void setActionListener(@Nullable ActionListener actionListener) {
            this.actionListener = actionListener;
        }

        void setTeammates(List<SimpleUser> teammates) {
            this.teammates = teammates;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TeammateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeammateHolder(ItemStataTeammateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TeammateHolder holder, int position) {
            final SimpleUser user = teammates.get(position);
            final Context context = holder.itemView.getContext();
            String title = user.getDisplayedName();
            // The background is chosen from the displayed name, and the same resource is passed to
            // displayAvatar as well.
            @DrawableRes int avatarBackground = UiUtil.getHolderBg(title);
            holder.binding.avatar.setBackgroundResource(avatarBackground);
            ViewUtils.displayAvatar(
                    holder.binding.avatar,
                    holder.binding.letters,
                    title,
                    user.getAvatar(),
                    new MaskTransformation(context, R.drawable.mask),
                    null,
                    avatarBackground
            );
            // The listener is read at click time, so a listener set after binding still receives
            // taps.
            holder.itemView.setOnClickListener(v -> {
                if (this.actionListener == null) return;
                this.actionListener.onTeammateClick(user);
            });
        }


        @Override
        public int getItemCount() {
            return teammates.size();
        }
    }

    static final class TeammateHolder extends RecyclerView.ViewHolder {

        final ItemStataTeammateBinding binding;

        TeammateHolder(@NonNull ItemStataTeammateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }




    /**
     * Both counts below 1 give 0, and kills below 1 give maxRatioValue. Otherwise the result is
     * deaths*maxRatioValue/kills and is not capped: deaths 3, kills 6, max 100 gives 50, and
     * deaths 20, kills 10 gives 200.
     */
    public static double calculateRatio(double deaths, double kills, int maxRatioValue) {
        if (deaths < 1 && kills < 1) return 0;
        if (kills < 1) return maxRatioValue;
        return deaths * maxRatioValue / kills;
    }

    // Inserts a space before every group of three digits, counted from the right
    public static String formatStatValue(String value) {
        // Whatever OtherUtils.isEmpty accepts is returned unchanged.
        if (OtherUtils.isEmpty(value)) return value;
        StringBuilder builder = new StringBuilder(value);
        // Inserting right to left keeps the lower indices valid, and stopping at i > 0 avoids a
        // leading space; "1234567" gets a space at 4 and then at 1, giving "1 234 567", while
        // "100" is unchanged.
        for (int i = value.length() - 1, space = 1; i > 0; space++) {
            if (space % 3 == 0) {
                builder.insert(i, " ");
            }
            i--;
        }
        return builder.toString();
    }



}
