/*
 * Shows R6 operators as selectable cards with figure and badge images and a localized name,
 * outlining the card that equals the current selection. Clicks go to an ActionListener, which
 * receives the adapter so it can call setSelected. setSelected re-runs setOperators with the same
 * list and rebinds every row.
 */
package com.evnonia.plink.screens.stata.r6;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.databinding.ItemR6OperatorSelectableBinding;
import com.evnonia.plink.resources.ImageLoader;

import java.util.List;
import java.util.Locale;

public class OperatorsAdapter extends RecyclerView.Adapter<OperatorsAdapter.OperatorHolder> {
    private List<R6Stats.Operator> operators;
    private R6Stats.Operator selected;
    private OperatorsAdapter.ActionListener actionListener;

    public OperatorsAdapter(List<R6Stats.Operator> operators, R6Stats.Operator selected) {
        this.operators = operators;
        this.selected = selected;
    }

    /**
     * Replaces both the list and the selection, then rebinds everything, since no diff is
     * computed.
     */
    public void setOperators(List<R6Stats.Operator> operators, R6Stats.Operator selected) {
        this.operators = operators;
        this.selected = selected;

        notifyDataSetChanged();
    }

    public void setSelected(R6Stats.Operator selected) {
        setOperators(operators, selected);
    }

    @NonNull
    @Override
    public OperatorsAdapter.OperatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new OperatorsAdapter.OperatorHolder(ItemR6OperatorSelectableBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorsAdapter.OperatorHolder holder, int position) {
        // The device language picks the name: "ru" gives nameRu, and any other language gives
        // nameEn.
        R6Stats.Operator operator = operators.get(position);
        Context context = holder.itemView.getContext();

        ImageLoader.get().load(operator.figureImage).into(holder.binding.image);
        ImageLoader.get().load(operator.badgeImage).into(holder.binding.icon);
        holder.binding.name.setText(operator.getName(getLanguage(context)));

        // Operator.equals compares only nameEn, so a selection taken from another copy of the
        // stats still highlights the matching card; a null selected highlights none.
        if (operator.equals(selected)) {
            holder.binding.cardView.setStrokeColor(0xFFE2BB11);
        } else {
            holder.binding.cardView.setStrokeColor(0xFF3D3F41);
        }

        // The image area and the whole row share one listener. actionListener must be set before
        // any click, because it is called without a check.
        View.OnClickListener clickListener = view -> actionListener.onOperatorSelected(this, operator);
        holder.binding.imageLayout.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    public void setActionListener(OperatorsAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reads the first locale of the current configuration; below API 24 (N) only the single
     * deprecated locale field is available. getLanguage returns a lowercase code such as "ru".
     */
    private static String getLanguage(Context context) {
        Locale locale;
        Configuration config = context.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = config.locale;
        } else {
            locale = config.getLocales().get(0);
        }

        return locale.getLanguage();
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    public interface ActionListener {
        void onOperatorSelected(OperatorsAdapter adapter, R6Stats.Operator operator);
    }

    /**
     * Keeps the inflated row binding so onBindViewHolder can reach its views.
     */
    static final class OperatorHolder extends RecyclerView.ViewHolder {
        final ItemR6OperatorSelectableBinding binding;

        OperatorHolder(ItemR6OperatorSelectableBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
