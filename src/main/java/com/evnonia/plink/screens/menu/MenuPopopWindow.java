package com.evnonia.plink.screens.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import java.util.List;

/**
 * Simple factory for PopupWindow
 */
public final class MenuPopopWindow {
	/**
	 * Creates a simple popup with menu {@link PopupWindow}
	 *
	 * @param ctx    context
	 * @param isPro  isPRO version
	 * @param items  items list
	 * @param action callback
	 * @param <ID>   generic item ID
	 * @return ready to present {@link PopupWindow} instance
	 */
	public static <ID, T extends Item<ID>> PopupWindow create(Context ctx, boolean isPro, List<T> items, ActionListener<ID> action) {
		View view = View.inflate(ctx, R.layout.popup_custom_menu, null);

		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

		CardView cardView = view.findViewById(R.id.cardView);
		cardView.setCardBackgroundColor(ContextCompat.getColor(ctx, isPro ? R.color.plink_pro_background : R.color.plink_blue));

		PopupMenuAdapter<ID> adapter = new PopupMenuAdapter<>(items);
		recyclerView.setAdapter(adapter);

		// The popup sizes itself to its content.
		PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);

		// Dismisses first, then forwards the tapped item.
		adapter.setCallback(item -> {
			popupWindow.dismiss();
			action.onMenuItemClick(item);
		});

		return popupWindow;
	}

	/**
	 * Creates a simple popup with menu {@link PopupWindow}
	 *
	 * @param ctx    context
	 * @param items  items list
	 * @param action callback
	 * @param <ID>   generic item ID
	 * @return ready to present {@link PopupWindow} instance
	 */
	public static <ID, T extends Item<ID>> PopupWindow create(Context ctx, List<T> items, ActionListener<ID> action) {
		return create(ctx, false, items, action);
	}

	/**
	 * Simple generic callback for menu actions
	 *
	 * @param <ID> item ID
	 */
	public interface ActionListener<ID> {
		/**
		 * Same shape as BottomSheetMenuDialog.ActionListener, but a separate type, so lambdas are
		 * not interchangeable between the two.
		 */
		void onMenuItemClick(Item<ID> item);
	}
}
