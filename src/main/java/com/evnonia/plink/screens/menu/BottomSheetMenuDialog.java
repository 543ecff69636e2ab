/*
 * Builds a bottom-sheet menu. A static create overload inflates the menu layout, fills its
 * RecyclerView with an Adapter over the given items and an optional header view, and wraps the
 * result in a dialog with a dark or light theme. The shorter overloads use the light theme by
 * default or build a title header from a string resource. Each row uses either an icon layout or
 * an avatar layout, depending on whether its item has an avatar. Tapping a row dismisses the
 * dialog and then passes the tapped item to the caller's listener.
 */
package com.evnonia.plink.screens.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.AdvancedRecyclerAdapter;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public final class BottomSheetMenuDialog extends BottomSheetDialog {

	/**
	 * Receives the tapped Item itself rather than only its id, so callers read getId() and any
	 * other field they need.
	 */
	public interface ActionListener<ID> {
		void onMenuItemClick(Item<ID> item);
	}

	/**
	 * Private, so instances come only from the create factories, which attach the content view and
	 * the click wiring.
	 */
	private BottomSheetMenuDialog(Context ctx, int theme) {
		super(ctx, theme);
	}

	/**
	 * Uses the light theme and a plain title header built from titleRes.
	 */
	public static <ID, T extends Item<ID>> BottomSheetMenuDialog create(Context ctx, List<T> items, int titleRes, ActionListener<ID> l) {
		return create(ctx, items, titleRes, l, false);
	}

	public static <ID, T extends Item<ID>> BottomSheetMenuDialog create(Context ctx, List<T> items, int titleRes, ActionListener<ID> l, boolean darkTheme) {
		return create(ctx, items, createDefaultHeaderView(ctx, titleRes), l, darkTheme);
	}

	public static <ID, T extends Item<ID>> BottomSheetMenuDialog create(Context ctx, List<T> items, View header, ActionListener<ID> l) {
		return create(ctx, items, header, l, false);
	}

	/**
	 * This is the overload the others end in; the adapter keeps the caller's list by reference, so
	 * rows reflect that list as it is when they bind.
	 */
	public static <ID, T extends Item<ID>> BottomSheetMenuDialog create(Context ctx, List<T> items, View header, ActionListener<ID> l, boolean darkTheme) {
		View contentView = View.inflate(ctx, R.layout.dialog_bottom_sheet_menu, null);

		RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
		Adapter<ID> adapter = new Adapter<>(items);

		// A null header adds no header row, and the items still show.
		if (header != null) {
			adapter.addHeader(header);
		}

		recyclerView.setAdapter(adapter);

		// darkTheme false picks LightBlueBottomSheetDialogTheme and true picks
		// DarkBottomSheetDialogTheme.
		BottomSheetMenuDialog dialog = new BottomSheetMenuDialog(ctx, darkTheme ? R.style.DarkBottomSheetDialogTheme : R.style.LightBlueBottomSheetDialogTheme);
		dialog.setContentView(contentView);

		// The listener is wired after the dialog exists because the lambda captures it. The dialog
		// is dismissed before the caller's listener runs.
		adapter.setActionListener(id -> {
			dialog.dismiss();
			l.onMenuItemClick(id);
		});

		return dialog;
	}

	/**
	 * Private int-resource variant used by the titleRes create overloads; the public String and
	 * subtitle variants let callers build a header and pass it to the View overloads.
	 */
	private static View createDefaultHeaderView(Context ctx, int titleRes) {
		View view = View.inflate(ctx, R.layout.header_bottom_sheet_default, null);
		((TextView) view.findViewById(R.id.title)).setText(titleRes);
		return view;
	}

	public static View createDefaultHeaderView(Context ctx, String title) {
		View view = View.inflate(ctx, R.layout.header_bottom_sheet_default, null);
		((TextView) view.findViewById(R.id.title)).setText(title);
		return view;
	}

	public static View createWithSubtitleHeaderView(Context ctx, String title, String subtitle) {
		View view = View.inflate(ctx, R.layout.header_bottom_sheet_with_subtitle, null);
		((TextView) view.findViewById(R.id.title)).setText(title);
		((TextView) view.findViewById(R.id.subtitle)).setText(subtitle);
		return view;
	}

	public static View createWithSubtitleHeaderView(Context ctx, int titleRes, int subtitleRes) {
		View view = View.inflate(ctx, R.layout.header_bottom_sheet_with_subtitle, null);
		((TextView) view.findViewById(R.id.title)).setText(titleRes);
		((TextView) view.findViewById(R.id.subtitle)).setText(subtitleRes);
		return view;
	}

	/**
	 * Its row count comes from items alone; it returns view type 2 for items with an avatar and 1
	 * for all others.
	 */
	static final class Adapter<ID> extends AdvancedRecyclerAdapter<RecyclerView.ViewHolder> {
		private static final int VTYPE_DEFAULT     = 1;
		private static final int VTYPE_WITH_AVATAR = 2;

		final List<? extends Item<ID>> items;

		ActionListener<ID> actionListener;

		Adapter(List<? extends Item<ID>> items) {
			this.items = items;
		}

		public void setActionListener(ActionListener<ID> actionListener) {
			this.actionListener = actionListener;
		}

		@Override
		protected int getItemCountExceptHeadersFooters() {
			return items.size();
		}

		@Override
		protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			switch (viewType) {
				case VTYPE_DEFAULT:
					return new ItemHolder(inflater.inflate(R.layout.item_bottom_sheet_menu, parent, false));

				case VTYPE_WITH_AVATAR:
					return new WithAvatarHolder(inflater.inflate(R.layout.item_bottom_sheet_menu_avatar, parent, false));
				default:
					// Reached only for a view type other than the two that getViewType returns.
					throw new IllegalStateException();
			}

		}

		@Override
		protected int getViewType(int section, int position) {
			// The position is used directly as an index into items.
			Item<ID> item = items.get(position);
			// Any non-null avatar selects the avatar layout, and that layout ignores the icon.
			return item.getAvatar() != null ? VTYPE_WITH_AVATAR : VTYPE_DEFAULT;
		}

		@Override
		protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
			final Item<ID> item = items.get(position);

			// The view type is recomputed from the same item, so each cast matches the holder that
			// onCreateItemViewHolder built for that type.
			int viewType = getViewType(section, position);
			switch (viewType) {
				case VTYPE_DEFAULT:
					bindDefaultHolder((ItemHolder) holder, item);
					break;
				case VTYPE_WITH_AVATAR:
					bindWithAvatar((WithAvatarHolder) holder, item);
			}

			// actionListener is read at click time, not bind time, so a listener set after binding
			// still takes effect; while it is null, a tap does nothing.
			holder.itemView.setOnClickListener(v -> {
				if (actionListener != null) {
					actionListener.onMenuItemClick(item);
				}
			});
		}

		void bindWithAvatar(WithAvatarHolder holder, Item<ID> item) {
			Context ctx = holder.itemView.getContext();
			Item.Avatar avatar = item.getAvatar();

			ViewUtils.displayAvatar(holder.avatar, avatar.getName(), avatar.getUrl(), avatar.getFrame(), null);
			// Active items get the plink_text_agressive colour and the others get white.
			holder.title.setTextColor(ContextCompat.getColor(ctx, item.isActive() ? R.color.plink_text_agressive : R.color.white));
			holder.title.setText(item.getTitle());
		}

		void bindDefaultHolder(ItemHolder holder, Item<ID> item) {
			Context ctx = holder.itemView.getContext();
			// A recycled holder may have hidden the icon for an earlier item, so visibility is set
			// on both branches. GONE also frees the icon's space.
			if (item.getIcon() != null) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(item.getIcon());
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			holder.title.setTextColor(ContextCompat.getColor(ctx, item.isActive() ? R.color.plink_text_agressive : R.color.white));
			holder.title.setText(item.getTitle());
		}
	}

	static final class ItemHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView  title;

		ItemHolder(View item) {
			super(item);

			icon = item.findViewById(R.id.icon);
			title = item.findViewById(R.id.title);
		}
	}

	static final class WithAvatarHolder extends RecyclerView.ViewHolder {
		final AvaView avatar;
		final TextView title;

		WithAvatarHolder(View item) {
			super(item);
			avatar = itemView.findViewById(R.id.avatar);
			title = itemView.findViewById(R.id.title);
		}
	}
}
