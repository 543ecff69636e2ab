/*
 * Lists the devices a call can be placed from, as phone rows and desktop rows, and reports the
 * tapped device to the listener. Phone rows never show the header. A desktop row shows it only
 * when it starts a run of desktops and hidePcHeader is false.
 */
package com.evnonia.plink.webrtc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemCallDeviceBinding;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.Holder> {

    public interface ActionListener {
        void onDeviceClick(CallDevice device);
    }

    private final List<CallDevice> devices;
    private final ActionListener actionListener;
    /**
     * When true, the desktop header stays hidden on every row.
     */
    private final boolean hidePcHeader;

    public SelectDeviceAdapter(List<CallDevice> devices, ActionListener actionListener, boolean hidePcHeader) {
        this.devices = devices;
        this.actionListener = actionListener;
        this.hidePcHeader = hidePcHeader;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Holder(ItemCallDeviceBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CallDevice device = devices.get(position);
        CallDevice previous;
        boolean verticalDivider;
        if (device.isPhone()) {
            holder.binding.title.setText(R.string.call_from_phone);
            holder.binding.icon.setImageResource(R.drawable.ic_call_phone);
            // The header is hidden explicitly because a recycled holder may have shown it for a
            // desktop row.
            holder.binding.header.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                previous = null;
            } else {
                previous = devices.get(position - 1);
            }
            // The header is shown only at the start of a group of desktop devices
            verticalDivider = !hidePcHeader && (previous == null || previous.isPhone() != device.isPhone());
            // For example, with phone, desktop A, desktop B, only A gets the header, because B's
            // predecessor is also a desktop; a desktop at position 0 always gets it unless
            // hidePcHeader is set.
            holder.binding.header.setVisibility(verticalDivider ? View.VISIBLE : View.GONE);
            // Desktop rows require getDesktop to return a non-null value.
            holder.binding.title.setText(device.getDesktop().getAlias());
            holder.binding.icon.setImageResource(R.drawable.ic_call_pc);
        }
        // The click listener is set on every bind and captures this row's device.
        holder.binding.contentRoot.setOnClickListener(v -> actionListener.onDeviceClick(device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {

        final ItemCallDeviceBinding binding;

        Holder(ItemCallDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
