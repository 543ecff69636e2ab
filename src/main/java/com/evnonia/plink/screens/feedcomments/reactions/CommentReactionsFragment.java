/*
 * Shows a bottom sheet for one comment, with a horizontal grid of the available likes and a row of
 * delete, reply, edit and copy buttons. Which buttons appear comes from a parcelable ContextMenu
 * argument. A tap on a like or a button builds the same result twice. One copy is an Intent sent
 * to a legacy target fragment, the other a Bundle posted under the request key through the
 * fragment result API, and then the sheet dismisses itself. Fetching the likes is left to the
 * presenter, which is attached once the dialog's views exist and pushes likes and loading state
 * back through the view interface.
 */
package com.evnonia.plink.screens.feedcomments.reactions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Like;
import com.evnonia.plink.screens.common.LikesAdapter;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CommentReactionsFragment extends BottomSheetDialogFragment implements ICommentReactionsView, LikesAdapter.ActionListener {

    /**
     * These strings serve as the Intent action of the target-fragment result and as the "action"
     * value in the result Bundle.
     */
    public static final String ACTION_DELETE = "delete", ACTION_EDIT = "edit", ACTION_REPLY = "reply", ACTION_COPY = "copy", ACTION_LIKE = "like";
    /**
     * EXTRA_TARGET_SLUG is also the argument key for the comment slug, so one key names the same
     * value in arguments and in results.
     */
    private static final String EXTRA_LIKE_SLUG = "likeSlug", EXTRA_TARGET_SLUG = "targetSlug";
    /**
     * Rows of the horizontal grid, used both as the span count and when laying out the like items.
     */
    private static final int ROWS = 3;
    private CommentReactionsPresenter presenter;
    private ProgressBar progressBar;
    private LikesAdapter likesAdapter;
    /**
     * Null when the deprecated overload was used; in that case no fragment result is posted.
     */
    private String requestKey;
    private String targetSlug;

    @Deprecated
    public static CommentReactionsFragment newInstance(String targetSlug, ContextMenu contextMenu) {
        // Passes a null request key, so results reach only a target fragment, if one is set.
        return newInstance(targetSlug, contextMenu, null);
    }

    public static CommentReactionsFragment newInstance(String targetSlug, ContextMenu contextMenu, String requestKey) {
        final Bundle args = new Bundle();
        args.putString("requestKey", requestKey);
        args.putString(EXTRA_TARGET_SLUG, targetSlug);
        args.putParcelable(ContextMenu.NAME, contextMenu);
        final CommentReactionsFragment fragment = new CommentReactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestKey = requireArguments().getString("requestKey");
        targetSlug = requireArguments().getString(EXTRA_TARGET_SLUG);
        // The presenter starts loading likes in its constructor, so the request begins before the
        // dialog is built.
        presenter = new CommentReactionsPresenter();
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
        final View view = View.inflate(requireActivity(), R.layout.dialog_comment_reactions, null);
        view.findViewById(R.id.buttonDelete).setOnClickListener(v -> onDeleteClick());
        view.findViewById(R.id.buttonReply).setOnClickListener(v -> onReplyClick());
        view.findViewById(R.id.buttonEdit).setOnClickListener(v -> onEditClick());
        view.findViewById(R.id.buttonCopy).setOnClickListener(v -> onCopyClick());

        // Throws if the fragment was created without a ContextMenu argument.
        final ContextMenu contextMenu = Objects.requireNonNull(requireArguments().getParcelable(ContextMenu.NAME));
        // The whole button row is hidden when every flag is false.
        view.findViewById(R.id.contextMenuLayout).setVisibility(contextMenu.hasLeastOne() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonDelete).setVisibility(contextMenu.delete ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonReply).setVisibility(contextMenu.reply ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonCopy).setVisibility(contextMenu.copy ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonEdit).setVisibility(contextMenu.edit ? View.VISIBLE : View.GONE);

        progressBar = view.findViewById(R.id.progressBar);

        likesAdapter = new LikesAdapter(Collections.emptyList(), this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), ROWS, RecyclerView.HORIZONTAL, false);
        // In a horizontal grid a span counts cells within one column; an ordinary like takes 1 of
        // the 3 cells.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                final int viewType = likesAdapter.getItemViewType(position);
                // a divider takes the whole column
                return viewType == LikesAdapter.VTYPE_DIVIDER ? ROWS : 1;
            }
        });

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(likesAdapter);

        dialog.setContentView(view);
        // Attach only after the adapter and progress bar exist, because attaching immediately
        // calls displayLikes and diplayLoading, which use them.
        presenter.attachView(this);
        return dialog;
    }

    /**
     * Every action handler follows this pattern: the Intent carries the slug read from the
     * arguments and the Bundle carries the same value cached in onCreate.
     */
    private void onCopyClick() {
        final Intent resultIntent = new Intent(ACTION_COPY)
                .putExtra(EXTRA_TARGET_SLUG, requireArguments().getString(EXTRA_TARGET_SLUG));
        final Bundle stateBundle = new Bundle();
        stateBundle.putString("action", ACTION_COPY);
        stateBundle.putString("commentSlug", targetSlug);
        returnResultThenDismiss(resultIntent, stateBundle);
    }

    private void onEditClick() {
        final Intent resultIntent = new Intent(ACTION_EDIT)
                .putExtra(EXTRA_TARGET_SLUG, requireArguments().getString(EXTRA_TARGET_SLUG));
        final Bundle stateBundle = new Bundle();
        stateBundle.putString("action", ACTION_EDIT);
        stateBundle.putString("commentSlug", targetSlug);
        returnResultThenDismiss(resultIntent, stateBundle);
    }

    private void onReplyClick() {
        final Intent resultIntent = new Intent(ACTION_REPLY);
        resultIntent.putExtra(EXTRA_TARGET_SLUG, requireArguments().getString(EXTRA_TARGET_SLUG));
        final Bundle stateBundle = new Bundle();
        stateBundle.putString("action", ACTION_REPLY);
        stateBundle.putString("commentSlug", targetSlug);
        returnResultThenDismiss(resultIntent, stateBundle);
    }

    private void onDeleteClick() {
        final Intent resultIntent = new Intent(ACTION_DELETE);
        resultIntent.putExtra(EXTRA_TARGET_SLUG, requireArguments().getString(EXTRA_TARGET_SLUG));
        final Bundle stateBundle = new Bundle();
        stateBundle.putString("action", ACTION_DELETE);
        stateBundle.putString("commentSlug", targetSlug);
        returnResultThenDismiss(resultIntent, stateBundle);
    }

    /**
     * Set only for ACTION_LIKE results, so it returns null for the four button actions.
     */
    @Nullable
    public static String extractSelectedSlug(@NonNull Intent resultIntent) {
        return resultIntent.getStringExtra(EXTRA_LIKE_SLUG);
    }

    @Nullable
    public static String extractTargetSlug(@NonNull Intent resultIntent) {
        return resultIntent.getStringExtra(EXTRA_TARGET_SLUG);
    }

    /**
     * Called by LikesAdapter when a like is tapped; unlike the buttons, it adds the chosen like's
     * slug to both result forms.
     */
    @Override
    public void onLikeClick(@NonNull Like like) {
        final Intent resultIntent = new Intent(ACTION_LIKE);
        resultIntent.putExtra(EXTRA_TARGET_SLUG, requireArguments().getString(EXTRA_TARGET_SLUG));
        resultIntent.putExtra(EXTRA_LIKE_SLUG, like.getSlug());
        final Bundle stateBundle = new Bundle();
        stateBundle.putString("action", ACTION_LIKE);
        stateBundle.putString("commentSlug", targetSlug);
        stateBundle.putString("likeSlug", like.getSlug());
        returnResultThenDismiss(resultIntent, stateBundle);
    }

    /**
     * Delivers to each channel that is configured, either, both or neither; with no target
     * fragment and no request key, the tap only dismisses. The target fragment receives RESULT_OK
     * with its own request code. Dismissing with state loss allowed avoids an exception if the
     * host state was already saved.
     */
    private void returnResultThenDismiss(Intent resultIntent, Bundle resultBundle) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
        }
        if (requestKey != null) {
            getParentFragmentManager().setFragmentResult(requestKey, resultBundle);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onDestroyView() {
        // Detaches before super so the presenter stops calling into views that are being torn
        // down; onCreateDialog attaches it again if the dialog is rebuilt.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroying the presenter disposes its pending like requests.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void displayLikes(@NonNull List<Like> likes) {
        // An empty list skips createData and clears the adapter directly.
        if (likes.isEmpty()) {
            likesAdapter.setItems(Collections.emptyList());
        } else {
            likesAdapter.setItems(LikesAdapter.createData(likes, ROWS));
        }
    }

    @Override
    public void diplayLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the sheet does not
        // change size.
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    /**
     * Parcelable set of four flags that decides which action buttons show; the setters return this
     * so a menu can be built in one chained expression.
     */
    public static final class ContextMenu implements Parcelable {

        public static final String NAME = "contextMenu";
        public static final Creator<ContextMenu> CREATOR = new Creator<ContextMenu>() {
            @Override
            public ContextMenu createFromParcel(Parcel in) {
                return new ContextMenu(in);
            }

            @Override
            public ContextMenu[] newArray(int size) {
                return new ContextMenu[size];
            }
        };
        private boolean delete, reply, edit, copy;

        public ContextMenu() {
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: delete, reply, edit,
         * copy.
         */
        private ContextMenu(@NonNull Parcel parcel) {
            delete = parcel.readByte() != 0;
            reply = parcel.readByte() != 0;
            edit = parcel.readByte() != 0;
            copy = parcel.readByte() != 0;
        }

        private boolean hasLeastOne() {
            return delete || reply || edit || copy;
        }

        @NonNull
        public ContextMenu setDelete(boolean delete) {
            this.delete = delete;
            return this;
        }

        @NonNull
        public ContextMenu setReply(boolean reply) {
            this.reply = reply;
            return this;
        }

        @NonNull
        public ContextMenu setEdit(boolean edit) {
            this.edit = edit;
            return this;
        }

        @NonNull
        public ContextMenu setCopy(boolean copy) {
            this.copy = copy;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Each flag is written as one byte, 1 for true and 0 for false.
            parcel.writeByte((byte) (delete ? 1 : 0));
            parcel.writeByte((byte) (reply ? 1 : 0));
            parcel.writeByte((byte) (edit ? 1 : 0));
            parcel.writeByte((byte) (copy ? 1 : 0));
        }
    }
}
