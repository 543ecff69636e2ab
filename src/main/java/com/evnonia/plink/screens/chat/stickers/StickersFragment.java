/*
 * Shows stickers as a bottom sheet grid and returns the one tapped to the caller. The presenter is
 * attached when the dialog is built and detached with the view. It pushes sticker lists into
 * displayStickers, which groups them, pads each group to whole columns of ROWS cells and appends a
 * divider before handing the flat list to the adapter. A tap is delivered to a target fragment, to
 * a fragment result under requestKey, or both, and then the sheet closes.
 */
package com.evnonia.plink.screens.chat.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickersFragment extends BottomSheetDialogFragment implements IStickersView, StickersAdapter.ActionListener {

    /**
     * Rows of the horizontal grid and also its span count, so a divider spanning ROWS fills a full
     * column.
     */
    private static final int ROWS = 3;
    /**
     * Null when built with newInstance(), in which case the pick reaches only a target fragment.
     */
    private String requestKey;
    private StickersAdapter stickersAdapter;
    private ProgressBar progressBar;
    private StickersPresenter presenter;

    public static StickersFragment newInstance() {
        return newInstance(null);
    }

    public static StickersFragment newInstance(final String requestKey) {
        final Bundle arguments = new Bundle();
        arguments.putString("requestKey", requestKey);

        final StickersFragment fragment = new StickersFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestKey = requireArguments().getString("requestKey");

        // Created once per fragment instance, so it outlives view recreation and is destroyed in
        // onDestroy.
        presenter = new StickersPresenter();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);

        @SuppressLint("InflateParams") final View view = View.inflate(requireActivity(), R.layout.dialog_stickers, null);

        progressBar = view.findViewById(R.id.progressBar);

        stickersAdapter = new StickersAdapter(Collections.emptyList(), this);

        final GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), ROWS, RecyclerView.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                // Dividers take all ROWS spans, so each group starts
                                                // in a fresh column.
                                                return stickersAdapter.getItemViewType(position) == StickersAdapter.VTYPE_SPACE ? ROWS : 1;
                                            }
                                        }
        );

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stickersAdapter);

        dialog.setContentView(view);

        // Attached after the adapter and progress bar exist, because the presenter's callbacks
        // write into both.
        presenter.attachView(this);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resumeView();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.pauseView();

        super.onPause();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void displayStickers(final List<Sticker> stickers) {

        // An empty list just clears the grid.
        if (stickers.isEmpty()) {
            stickersAdapter.setItems(Collections.emptyList());
            return;
        }

        // Sorted on a copy so the presenter's list keeps its order; the sort is stable, so
        // stickers keep their order within a group.
        final List<Sticker> stickersSorted = new ArrayList<>(stickers);
        Collections.sort(stickersSorted, (o1, o2) -> Integer.compare(o1.getGroup(), o2.getGroup()));

        final List<List<Sticker>> stickersGroups = new ArrayList<>();

        while (true) {
            // Each non-empty group returned is removed from the working list, and an empty result
            // ends the loop.
            final List<Sticker> group = OtherUtils.findNextGroup(stickersSorted);
            if (group.size() > 0) {
                stickersSorted.removeAll(group);

                stickersGroups.add(group);
            } else {
                break;
            }
        }

        final List<StickersAdapter.Item> buffer = new ArrayList<>();
        for (final List<Sticker> group : stickersGroups) {
            final int itemsOnGroup;
            // Groups are padded up to a multiple of ROWS: 7 stickers give (7 / 3 + 1) * 3 = 9
            // cells in 3 columns, filled as indices 0,3,6 / 1,4,7 / 2,5,8, where 7 and 8 become
            // empty slots.
            if (group.size() % ROWS == 0) {
                itemsOnGroup = group.size();
            } else {
                itemsOnGroup = (group.size() / ROWS + 1) * ROWS;
            }

            final int columns = itemsOnGroup / ROWS;
            final List<StickersAdapter.Item> items = new ArrayList<>(itemsOnGroup);
            // The horizontal grid fills each column top to bottom, so pick indices that read row by row
            for (int c = 0; c < columns; c++) {
                for (int r = 0; r < ROWS; r++) {
                    items.add(new StickersAdapter.StickerItem(getOrNull(group, r * columns + c)));
                }
            }

            buffer.addAll(items);
            // Every group, the last one included, is followed by a divider.
            buffer.add(new StickersAdapter.Divider());
        }


        stickersAdapter.setItems(buffer);
    }

    @Nullable
    private static Sticker getOrNull(final List<Sticker> stickers, final int index) {
        try {
            return stickers.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public void displayLoading(final boolean loading) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(final Throwable error) {
        StringUtils.handleError(error);
    }

    /**
     * Reads the sticker that onStickerClick puts under the same key in the result intent.
     */
    public static Sticker extractSticker(final Intent intent) {
        return intent.getParcelableExtra("sticker");
    }

    @Override
    public void onStickerClick(final Sticker sticker) {
        final Intent intent = new Intent();
        intent.putExtra("sticker", sticker);
        // Result for callers that used setTargetFragment, sent with their own request code.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        if (requestKey != null) {
            final Bundle result = new Bundle();
            result.putParcelable("sticker", sticker);
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }

        // State loss is allowed so a tap arriving after state is saved still closes the sheet.
        dismissAllowingStateLoss();
    }
}
