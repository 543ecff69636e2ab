/*
 * Shows a bottom sheet for one chat message with a horizontal grid of available likes and a set of
 * action buttons. The caller passes a request key and a ContextMenu whose flags decide which
 * buttons, and whether the likes grid, appear. A chosen action is published as a fragment result
 * on the parent fragment manager under that key, after which the sheet dismisses itself. The
 * result carries the action name, the message slug and nonce, and for a like also the like slug,
 * and the static extract methods read them back. Likes come from a MessageReactionsPresenter
 * created in onCreate and attached once the dialog is built.
 */
package com.evnonia.plink.screens.chat.reactions;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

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

public class MessageReactionsFragment extends BottomSheetDialogFragment implements IMessageReactionsView, LikesAdapter.ActionListener {

    /**
     * Action names written under the "action" result key, for the receiver to compare against the
     * value from extractAction.
     */
    public static final String ACTION_LIKE = "like";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_FORWARD = "forward";
    public static final String ACTION_RESEND = "resend";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_COPY = "copy";

    //<editor-fold desc="Creation">
    private static final String EXTRA_MESSAGE_SLUG = "messageSlug";
    private static final String EXTRA_MESSAGE_NONCE = "messageNonce";
    private static final String EXTRA_REQUEST_KEY = "requestKey";
    private static final String EXTRA_LIKE_SLUG = "likeSlug";

    /**
     * Number of rows in the horizontal likes grid, also passed to LikesAdapter.createData and used
     * as the full span of divider items.
     */
    private static final int ROWS = 3;

    /**
     * The menu is stored under the literal "contextMenu" key, which onCreateDialog reads with the
     * same string; requestKey is the key every result is published under.
     */
    public static MessageReactionsFragment newInstance(String messageSlug, String messageNonce, ContextMenu contextMenu, String requestKey) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE_SLUG, messageSlug);
        args.putString(EXTRA_MESSAGE_NONCE, messageNonce);
        args.putParcelable("contextMenu", contextMenu);
        args.putString(EXTRA_REQUEST_KEY, requestKey);
        MessageReactionsFragment fragment = new MessageReactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    private MessageReactionsPresenter presenter;

    private String messageSlug;
    private String messageNonce;
    private String requestKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageSlug = requireArguments().getString(EXTRA_MESSAGE_SLUG);
        messageNonce = requireArguments().getString(EXTRA_MESSAGE_NONCE);
        requestKey = requireArguments().getString(EXTRA_REQUEST_KEY);
        // The presenter starts loading likes in its constructor, before any view exists; results
        // are replayed when it is attached.
        presenter = new MessageReactionsPresenter();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built by hand with the theme rather than through onCreateView, so
        // inflation, listeners and presenter attachment all happen here.
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
        final View view = View.inflate(requireActivity(), R.layout.dialog_message_reactions, null);

        // Each button publishes its action and dismisses; the visibility settings below decide
        // which ones the user can reach.
        view.findViewById(R.id.buttonDelete).setOnClickListener(v -> returnSimpleAction(ACTION_DELETE));
        view.findViewById(R.id.buttonForward).setOnClickListener(v -> returnSimpleAction(ACTION_FORWARD));
        view.findViewById(R.id.buttonResend).setOnClickListener(v -> returnSimpleAction(ACTION_RESEND));
        view.findViewById(R.id.buttonEdit).setOnClickListener(v -> returnSimpleAction(ACTION_EDIT));
        view.findViewById(R.id.buttonCopy).setOnClickListener(v -> returnSimpleAction(ACTION_COPY));

        // requireNonNull fails at once if no menu was parcelled, since every visibility below
        // reads from it.
        ContextMenu contextMenu = Objects.requireNonNull((ContextMenu) requireArguments().getParcelable("contextMenu"));
        // hasLeastOne does not count like, so a menu with only like set shows the likes grid but
        // hides the whole button layout.
        view.findViewById(R.id.contextMenuLayout).setVisibility(contextMenu.hasLeastOne() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.likesLayout).setVisibility(contextMenu.like ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonDelete).setVisibility(contextMenu.delete ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonForward).setVisibility(contextMenu.forward ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonResend).setVisibility(contextMenu.resend ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonCopy).setVisibility(contextMenu.copy ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonEdit).setVisibility(contextMenu.edit ? View.VISIBLE : View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        likesAdapter = new LikesAdapter(Collections.emptyList(), this);
        // With horizontal orientation the span count is the number of rows, so items fill columns
        // of three from top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), ROWS, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 2 span the whole column
                return (likesAdapter.getItemViewType(position) == LikesAdapter.VTYPE_DIVIDER) ? ROWS : 1;
            }
        });
        RecyclerView recycler = view.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(likesAdapter);

        dialog.setContentView(view);

        // Attached only after likesAdapter and progressBar exist, because onViewAttached writes to
        // both; the matching detach is in onDestroyView.
        presenter.attachView(this);
        return dialog;
    }

    private void returnLike(String likeSlug) {
        Bundle result = new Bundle();
        result.putString("action", ACTION_LIKE);
        result.putString(EXTRA_LIKE_SLUG, likeSlug);
        result.putString(EXTRA_MESSAGE_SLUG, messageSlug);
        result.putString(EXTRA_MESSAGE_NONCE, messageNonce);
        // The receiver listens on the parent fragment manager under requestKey;
        // dismissAllowingStateLoss still dismisses if the state has already been saved.
        getParentFragmentManager().setFragmentResult(requestKey, result);
        dismissAllowingStateLoss();
    }

    /**
     * Like returnLike but without a like slug, so extractLikeSlug returns null for these results.
     */
    private void returnSimpleAction(String action) {
        Bundle result = new Bundle();
        result.putString("action", action);
        result.putString(EXTRA_MESSAGE_SLUG, messageSlug);
        result.putString(EXTRA_MESSAGE_NONCE, messageNonce);
        getParentFragmentManager().setFragmentResult(requestKey, result);
        dismissAllowingStateLoss();
    }

    /**
     * Reads the same literal key that returnLike and returnSimpleAction write.
     */
    public static String extractAction(Bundle bundle) {
        return bundle.getString("action");
    }

    public static String extractLikeSlug(Bundle bundle) {
        return bundle.getString(EXTRA_LIKE_SLUG);
    }

    public static String extractMessageSlug(Bundle bundle) {
        return bundle.getString(EXTRA_MESSAGE_SLUG);
    }

    public static String extractMessageNonce(Bundle bundle) {
        return bundle.getString(EXTRA_MESSAGE_NONCE);
    }

    @Override
    public void onLikeClick(Like like) {
        returnLike(like.getSlug());
    }

    //<editor-fold desc="Views">
    private LikesAdapter likesAdapter;
    private ProgressBar progressBar;
    //</editor-fold>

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
    public void displayLikes(List<Like> list) {
        // An empty list is set directly instead of going through createData.
        if (list.isEmpty()) {
            likesAdapter.setItems(Collections.emptyList());
            return;
        }

        // createData turns the flat list into adapter items laid out for ROWS rows.
        likesAdapter.setItems(LikesAdapter.createData(list, ROWS));
    }

    @Override
    public void diplayLoading(boolean loading) {
        // INVISIBLE keeps the bar's space, so the layout does not jump when loading ends.
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    /**
     * Builder-style set of flags choosing which actions the sheet offers; all start false, so any
     * flag left unset hides its part.
     */
    public static final class ContextMenu implements Parcelable {
        private boolean edit;
        private boolean copy;
        private boolean forward;
        private boolean resend;
        private boolean delete;
        private boolean like;

        public ContextMenu() {
        }

        /**
         * Reads the six flags in exactly the order writeToParcel writes them; changing one order
         * without the other shifts every later flag.
         */
        private ContextMenu(Parcel in) {
            edit = in.readByte() != 0;
            copy = in.readByte() != 0;
            forward = in.readByte() != 0;
            resend = in.readByte() != 0;
            delete = in.readByte() != 0;
            like = in.readByte() != 0;
        }

        boolean hasLeastOne() {
            return edit || copy || forward || resend || delete;
        }

        public ContextMenu setEdit(boolean edit) {
            this.edit = edit;
            return this;
        }

        public ContextMenu setCopy(boolean copy) {
            this.copy = copy;
            return this;
        }

        public ContextMenu setForward(boolean forward) {
            this.forward = forward;
            return this;
        }

        public ContextMenu setResend(boolean resend) {
            this.resend = resend;
            return this;
        }

        public ContextMenu setDelete(boolean delete) {
            this.delete = delete;
            return this;
        }

        public ContextMenu setLike(boolean like) {
            this.like = like;
            return this;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Each flag is written as a single byte, 1 for true and 0 for false.
            parcel.writeByte((byte) (edit ? 1 : 0));
            parcel.writeByte((byte) (copy ? 1 : 0));
            parcel.writeByte((byte) (forward ? 1 : 0));
            parcel.writeByte((byte) (resend ? 1 : 0));
            parcel.writeByte((byte) (delete ? 1 : 0));
            parcel.writeByte((byte) (like ? 1 : 0));
        }
    }
}
