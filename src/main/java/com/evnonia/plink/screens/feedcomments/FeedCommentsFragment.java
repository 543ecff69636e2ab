/*
 * Shows one feed post with its comment thread and a composer, acting as the view for
 * FeedCommentsPresenter. User actions from the toolbar, composer, list adapter and bottom sheets
 * are forwarded to the presenter, and the IFeedCommentsView methods here render the post,
 * comments, mentions, editing and sending state. GIF, sticker and comment-reaction pickers are
 * shown as target fragments and report back through onActivityResult under their request codes.
 * The view binding and adapter exist only between onCreateView and onDestroyView, while the
 * presenter, settings and scrolling state are set up in onCreate and last for the whole fragment.
 */
package com.evnonia.plink.screens.feedcomments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentFeedCommentsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.chat.stickers.StickersFragment;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.feedcomments.reactions.CommentReactionsFragment;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.gif.GiphyFragment;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.GameMatchPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.LikesPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.PostGamesPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.RepostPlace;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.screens.stata.dota.match.DotaMatchActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.MentionUsersAdapter;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Implements several listener interfaces so that the adapter, the keyboard watcher, swipe refresh,
 * hashtag views and back handling all call into this one object.
 */
public class FeedCommentsFragment extends BaseMvpFragment implements IFeedCommentsView, FeedCommentsAdapter.ActionListener,
        KeyboardVisibilityEventListener, SwipeRefreshLayout.OnRefreshListener, HashTagsTextView.OnHashTagClickListener,
        BackClickListener, ICustomStatusNaviColorize {
    /**
     * Request codes passed to setTargetFragment; onActivityResult uses them to tell the GIF
     * picker, the reaction and context sheet, and the sticker picker apart.
     */
    private static final int REQUEST_CODE_GIPHY = 13;
    private static final int REQUEST_CODE_LIKE = 15;
    private static final int REQUEST_CODE_STICKER = 16;
    /**
     * Negative direction for canScrollVertically, meaning the list still has content above the
     * visible rows.
     */
    private static final int SCROLL_DIRECTION_UP = -1;
    /**
     * Menu item ids for the post context sheet; the selection callback switches on them after
     * casting the item id to int.
     */
    private static final int ITEM_SUBSCRIBE = 1;
    private static final int ITEM_ON_COMMENTS = 2;
    private static final int ITEM_OFF_COMMENTS = 3;
    private static final int ITEM_NOT_RELEVANT = 4;
    private static final int ITEM_REPORT = 5;
    private static final int ITEM_DELETE = 6;
    private static final int ITEM_DELETE_BY_STAFF = 7;
    private static final int ITEM_EXCLUDE_FROM_GLOBAL = 8;
    private static final int ITEM_SHARE = 9;
    /**
     * One-shot flag from the arguments. The first comments page with more than one item scrolls to
     * the end and clears it, and a pull-to-refresh also clears it.
     */
    private boolean requireFocusToComments;
    /**
     * Binding and adapter are non-null only while the view exists; onDestroyView sets both to
     * null.
     */
    @Nullable private FragmentFeedCommentsBinding binding;
    @Nullable private FeedCommentsAdapter adapter;
    @Nullable private Navigator navigator;
    private FeedCommentsPresenter presenter;
    @Nullable private Unregistrar unregistrar;
    private String slug;
    /**
     * Default instance, replaced in onCreate when the arguments carry one; the same object is
     * handed to the adapter.
     */
    private ScrollingStateSaver scrollingStateSaver = new ScrollingStateSaver();
    private MentionUsersAdapter mentionsAdapter;
    private ISettings settings;

    /**
     * Packs every input into the argument bundle so the system can recreate the fragment; onCreate
     * and onCreateView read the same keys back.
     */
    public static FeedCommentsFragment newInstance(String slug,
                                                   PostVM post,
                                                   boolean focusToComments,
                                                   boolean refreshPost,
                                                   boolean showKeyboard,
                                                   ScrollingStateSaver scrollingStateSaver) {
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        args.putString("slug", slug);
        args.putBoolean("focusToComments", focusToComments);
        args.putBoolean("refreshPost", refreshPost);
        args.putBoolean("showKeyboard", showKeyboard);
        args.putParcelable("scrollingStateSaver", scrollingStateSaver);

        FeedCommentsFragment fragment = new FeedCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        requireFocusToComments = requireArguments().getBoolean("focusToComments");
        String slug = requireArguments().getString("slug");
        this.slug = slug;
        // The presenter starts from a PostState seeded with whatever post was passed in, possibly
        // none, and refreshPost decides whether it reloads.
        PostState state = new PostState(slug);
        state.setPost((PostVM) requireArguments().getParcelable("post"));
        boolean refreshPost = requireArguments().getBoolean("refreshPost");
        this.presenter = registerPresenter(new FeedCommentsPresenter(state, refreshPost));

        // Only a non-null saver from the arguments replaces the default created with the field.
        ScrollingStateSaver scrollingStateSaver = requireArguments().getParcelable("scrollingStateSaver");
        if (scrollingStateSaver != null) {
            this.scrollingStateSaver = scrollingStateSaver;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedCommentsBinding.inflate(inflater, container, false);
        binding.buttonCancelEditing.setOnClickListener(v -> presenter.fireEditingCancelled());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // 4dp converted to pixels for the current screen density; applied only while the list is
        // scrolled away from the top.
        float toolbarElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        View toolbar = binding.toolbar;
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the very top the toolbar sits flat with zero elevation; any content above the
                // visible rows gives it a shadow.
                if (recyclerView.canScrollVertically(SCROLL_DIRECTION_UP)) {
                    toolbar.setElevation(toolbarElevation);
                } else {
                    toolbar.setElevation(0);
                }
            }
        });
        // The adapter starts with an empty state for the slug and no comments; displayPost and
        // displayComments fill it once the presenter delivers data.
        adapter = new FeedCommentsAdapter(new PostState(slug), new ArrayList<>(5), this, new ResumeHook.WeakOf(this), scrollingStateSaver);
        adapter.setHashTagClickListener(this);

        // Picking a suggested user from this list calls onMentionUserClick, which rewrites the
        // text around the cursor.
        mentionsAdapter = new MentionUsersAdapter(this::onMentionUserClick);
        binding.mentionsRecyclerView.setAdapter(mentionsAdapter);
        binding.mentionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.recyclerView.setAdapter(adapter);
        EditText input = binding.input;
        input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change forwards the full text and the current selection range to the
                // presenter.
                presenter.fireMessageEdit(s, input.getSelectionStart(), input.getSelectionEnd());
            }
        });

        binding.buttonSend.setOnClickListener(v -> onSendButtonClick());

        // Keyboard show and hide events arrive in onVisibilityChanged until onDestroyView
        // unregisters this listener.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(), this);
        binding.toolbarAvatar.setOnClickListener(v -> presenter.firePostOwnerAvatarClick());
        binding.buttonGif.setOnClickListener(v -> onGifClick());
        binding.buttonSticker.setOnClickListener(v -> onStickerClick());
        binding.buttonMention.setOnClickListener(v -> onMentionClick());
        binding.buttonPlatform.setOnClickListener(v -> presenter.firePlatformsClick());
        binding.buttonMore.setOnClickListener(v -> presenter.firePostMoreClick());
        // The flag is removed from the arguments so a later recreation of the view does not open
        // the keyboard again; posting to the input defers focusing until the view has been
        // attached.
        if (requireArguments().getBoolean("showKeyboard", false)) {
            requireArguments().remove("showKeyboard");
            input.post(this::focusToInput);
        }
        return binding.getRoot();

    }

    /**
     * Send, sticker, GIF and platform selection all stop here when checkFeedLimit has redirected
     * to the paywall.
     */
    private void onSendButtonClick() {
        if (!checkFeedLimit()) {
            return;
        }
        presenter.fireSendClick();
    }

    private void onStickerClick() {
        if (!checkFeedLimit()) {
            return;
        }
        StickersFragment fragment = StickersFragment.newInstance();
        // The target fragment links the picker's result to REQUEST_CODE_STICKER in
        // onActivityResult.
        fragment.setTargetFragment(this, REQUEST_CODE_STICKER);
        fragment.show(getParentFragmentManager(), "stickers");
    }

    private void focusToInput() {
        binding.input.requestFocus();
        UiUtil.showKeyboard(requireActivity(), binding.input);
    }

    /**
     * Inserts a bare '@' at the cursor; any failure, such as a selection start of -1, is swallowed
     * and leaves the text unchanged.
     */
    private void onMentionClick() {
        try {
            int position = binding.input.getSelectionStart();
            binding.input.getText().replace(position, position, "@");
        } catch (Exception ignored) {

        }
    }

    private void onGifClick() {
        if (!checkFeedLimit()) {
            return;
        }
        GiphyFragment giphyFragment = GiphyFragment.newInstance();
        giphyFragment.setTargetFragment(this, REQUEST_CODE_GIPHY);
        giphyFragment.show(getParentFragmentManager(), "giphy");
    }

    private void onMentionUserClick(SimpleUser simpleUser) {
        EditText input = binding.input;
        // Does nothing while a range of text is selected; only a plain cursor is handled.
        if (input.getSelectionEnd() != input.getSelectionStart()) {
            return;
        }
        // With no '@' before the cursor, indexOf yields -1 and index becomes the text length; the
        // replace then appends at the end if the cursor is there, or throws, and the catch leaves
        // the text as it was.
        try {
            int index = new StringBuilder(input.getText()).reverse().indexOf(
                    "@",
                    input.length() - input.getSelectionEnd()
            );
            index = input.length() - index - 1;

            String replacement = "@" + simpleUser.getName() + " ";
            input.setText(new StringBuilder(input.getText()).replace(index, input.getSelectionEnd(), replacement));
            input.setSelection(index + replacement.length());
        } catch (Exception ignored) {

        }
    }

    /**
     * Releases view-bound objects: the binding, the keyboard listener and the adapter, which is
     * destroyed before being dropped. Delayed callbacks that run after this point find binding
     * null.
     */
    @Override
    public void onDestroyView() {
        binding = null;
        unregistrar.unregister();
        adapter.destroy();
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Dispatches picker results by request code; any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GIPHY && resultCode == Activity.RESULT_OK) {
            Giphy giphy = data.getParcelableExtra("giphy");
            presenter.fireGifClick(Objects.requireNonNull(giphy).toGif());
        } else if (requestCode == REQUEST_CODE_LIKE && resultCode == Activity.RESULT_OK && data != null) {
            String targetSlug = CommentReactionsFragment.extractTargetSlug(data);
            String action = Objects.requireNonNull(data.getAction());

            switch (action) {
                case "copy":
                    presenter.fireCopyToClipboardClick(targetSlug);
                    break;
                case "reply":
                    presenter.fireReplyClick(targetSlug);
                    break;
                case "edit":
                    presenter.fireEditClick(targetSlug);
                    // For editing, the cursor moves to the end of the input text and the keyboard
                    // opens 500 ms later; the null check skips this if the view was destroyed
                    // during the delay.
                    binding.input.setSelection(binding.input.length());
                    binding.input.requestFocus();
                    binding.input.postDelayed(() -> {
                        if (binding != null) {
                            UiUtil.showKeyboard(requireActivity(), binding.input);
                        }
                    }, 500);
                    break;
                case "delete":
                    showCommentDeleteConfirmation(targetSlug);
                    break;
                case "like":
                    // A reaction pick sends the selected reaction slug together with the comment
                    // slug, then may offer an app review.
                    String selectedSlug = CommentReactionsFragment.extractSelectedSlug(data);
                    presenter.fireLikeSelected(targetSlug, selectedSlug);
                    offerLeaveAppReview();
                    break;
            }
        } else if (requestCode == REQUEST_CODE_STICKER && resultCode == Activity.RESULT_OK && data != null) {
            Sticker sticker = StickersFragment.extractSticker(data);
            // The sticker is extracted from the result intent and handed straight to the
            // presenter.
            presenter.fireStickerSelected(sticker);
        }
    }

    @Override
    public void onLikeClick(SimpleCommentVM commentVM) {
        // A plain like tap opens the same sheet as the comment menu, but with a ContextMenu on
        // which no setters are called.
        showReactionsBottomSheet(commentVM, new CommentReactionsFragment.ContextMenu());
    }

    /**
     * Both the like button and the comment context menu use this sheet; its result returns to
     * onActivityResult under REQUEST_CODE_LIKE.
     */
    private void showReactionsBottomSheet(SimpleCommentVM commentVM, CommentReactionsFragment.ContextMenu contextMenu) {
        CommentReactionsFragment fragment = CommentReactionsFragment.newInstance(commentVM.getSlug(), contextMenu);
        fragment.setTargetFragment(this, REQUEST_CODE_LIKE);
        fragment.show(getParentFragmentManager(), "likes");
    }

    @Override
    public void onExistingLikeClick(SimpleCommentVM comment, Reaction reaction) {
        // The presenter reports whether the tap counted as a visit; only then is an app review
        // offered.
        boolean visited = presenter.fireExistingLikeClick(comment, reaction);
        if (visited) {
            offerLeaveAppReview();
        }
    }

    @Override
    public void onCommentLongClick(SimpleCommentVM comment) {
        // Tap and long tap are handled identically, through the presenter.
        presenter.fireCommentContextMenuClick(comment);
    }

    @Override
    public void onCommentClick(SimpleCommentVM comment) {
        presenter.fireCommentContextMenuClick(comment);
    }

    @Override
    public void onCommentButtonClick(PostVM postVM) {
        focusToInput();
    }

    @Override
    public void onGiftCountClick(PostVM vm) {
        // Opens the gift list for the post owner, scoped to this post.
        NavigatorHost.find(this)
                .openPlace(new GiftsPlace(vm.getOwner()).setTo(GiftTarget.toPost(vm.getSlug())));
    }

    @Override
    public void onDestinyMatchClick(PostVM postVM, DestinyMatch match) {
        NavigatorHost.find(FeedCommentsFragment.this)
                .openPlace(new GameMatchPlace(match.getMatchId(), postVM.getOwnerSlug(),
                        postVM.getSlug(), postVM.getPrimaryGame()));
    }

    @Override
    public void onGiftClick(PostVM vm) {
        BuyGiftFragment.newInstance(vm.getOwner(), "post", GiftTarget.toPost(vm.getSlug()))
                .show(getParentFragmentManager(), "gift");
    }

    @Override
    public void showCommentContextMenu(SimpleCommentVM comment,
                                       boolean canDelete,
                                       boolean canEdit,
                                       boolean canReply,
                                       boolean canCopy) {
        // Enables only the commands whose flags are true; the chosen one comes back as an intent
        // action in onActivityResult.
        showReactionsBottomSheet(comment, new CommentReactionsFragment.ContextMenu()
                .setCopy(canCopy)
                .setDelete(canDelete)
                .setEdit(canEdit)
                .setReply(canReply));
    }

    @Override
    public void copyToClipboard(SimpleCommentVM commentVM) {
        // When the comment carries an account, that account's username is copied instead of the
        // comment text, with the app name as the clip label. If no clipboard service is returned,
        // nothing is copied and no toast appears.
        Context context = requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name),
                    commentVM.getAccount() != null ? commentVM.getAccount().getUsername() : commentVM.getContent());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.text_has_been_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void displayCommentEditing(SimpleCommentVM comment) {
        // Shows the editing banner with the comment's text and disables GIF and platform
        // attachments until hideCommentEditing turns them back on.
        binding.editCommentLayout.setVisibility(View.VISIBLE);
        binding.editMessagePreview.setText(comment.getContent());
        setAttachmentsButtonEnabled(false);
    }

    /**
     * Disabled buttons are dimmed to half opacity; the sticker and mention buttons are not
     * touched.
     */
    private void setAttachmentsButtonEnabled(boolean enabled) {
        binding.buttonGif.setEnabled(enabled);
        binding.buttonGif.setAlpha(enabled ? 1 : 0.5f);
        binding.buttonPlatform.setEnabled(enabled);
        binding.buttonPlatform.setAlpha(enabled ? 1 : 0.5f);
    }

    @Override
    public void hideCommentEditing() {
        binding.editCommentLayout.setVisibility(View.GONE);
        setAttachmentsButtonEnabled(true);
    }

    @Override
    public void showPostContextMenu(PostVM post, boolean self, boolean isStaff) {
        // Builds the menu from ownership and staff role. Example: a staff member viewing someone
        // else's followable post gets subscribe, share, not interested, report, staff delete and
        // exclude; the owner gets share, the comments toggle and delete, plus exclude when also
        // staff.
        View header = PostBindHelper.createPostContextMenuHeader(requireActivity(), post);

        List<Item> items = new ArrayList<>();
        if (post.isCanSubscribe() && !self) {
            items.add(new Item(ITEM_SUBSCRIBE, getString(R.string.feed_follow_this_user), R.drawable.ic_newfeed_subscribe));
        }
        items.add(new Item(ITEM_SHARE, getString(R.string.feed_share_post), R.drawable.ic_share_profile_blue));
        if (self) {
            // The toggle offers the opposite of the post's current comment state.
            if (post.isCommentsDisabled()) {
                items.add(new Item(ITEM_ON_COMMENTS, getString(R.string.feed_settins_on_comments), R.drawable.ic_newfeed_comment));
            } else {
                items.add(new Item(ITEM_OFF_COMMENTS, getString(R.string.feed_settings_off_comments), R.drawable.ic_newfeed_comment));
            }
        } else {
            items.add(new Item(ITEM_NOT_RELEVANT, getString(R.string.not_interested), R.drawable.ic_newfeed_not_relevant));
            items.add(new Item(ITEM_REPORT, getString(R.string.report_abuse), R.drawable.ic_newfeed_report));
        }
        if (self) {
            items.add(new Item(ITEM_DELETE, getString(R.string.delete), R.drawable.ic_newfeed_delete));
        } else if (isStaff) {
            items.add(new Item(ITEM_DELETE_BY_STAFF, getString(R.string.delete), R.drawable.ic_newfeed_delete));
        }

        if (isStaff)
            items.add(new Item(ITEM_EXCLUDE_FROM_GLOBAL, getString(R.string.exclude_from_global_feed), R.drawable.ic_menu_other));

        // Subscribe, share and exclude go straight to their handlers; the other actions are logged
        // to analytics before they run.
        BottomSheetMenuDialog.create(requireActivity(), items, header, itemVolume -> {
            switch ((int) itemVolume.getId()) {
                case ITEM_SUBSCRIBE:
                    presenter.fireSubscribeClick(post.getOwner());
                    break;
                case ITEM_SHARE:
                    SharingUtils.sharePost(requireContext(), post);
                    break;
                case ITEM_ON_COMMENTS:
                case ITEM_OFF_COMMENTS:
                    AmplitudeEvents.logFeedDropdownAction(
                            post,
                            ITEM_ON_COMMENTS == (int) itemVolume.getId() ? "turn_on_comm" : "turn_off_comm");
                    // Passes true only for ITEM_ON_COMMENTS, so both toggle items share one
                    // presenter call.
                    presenter.fireCommentsTurnOnOff(post, ITEM_ON_COMMENTS == (int) itemVolume.getId());
                    break;
                case ITEM_NOT_RELEVANT:
                    AmplitudeEvents.logFeedDropdownAction(
                            post,
                            "not_relevant");
                    presenter.firePostNotInteresting(post);
                    break;
                case ITEM_REPORT:
                    AmplitudeEvents.logFeedDropdownAction(
                            post,
                            "report");
                    PostBindHelper.createPostReportDialog(requireActivity(), reportItem ->
                            presenter.firePostReportClick(post, reportItem.getId())).show();
                    break;
                case ITEM_DELETE:
                case ITEM_DELETE_BY_STAFF:
                    AmplitudeEvents.logFeedDropdownAction(
                            post,
                            ITEM_DELETE == (int) itemVolume.getId()
                                    ? "delete"
                                    : "delete_by_staff");
                    onDeletePostClick(post);
                    break;
                case ITEM_EXCLUDE_FROM_GLOBAL:
                    presenter.fireExcludeAsStaffClick(post, false);
                    break;
            }
        }).show();
    }

    /**
     * The post is deleted only from the dialog's click callback, never directly from the menu.
     */
    private void onDeletePostClick(PostVM post) {
        PostBindHelper.createDeletePostDialog(requireActivity(), false,
                (dialog, which) ->
                        presenter.firePostDeleteClick(post)).show();

    }

    /**
     * Cancel only dismisses the sheet; confirm dismisses it and then asks the presenter to delete
     * the comment by slug.
     */
    private void showCommentDeleteConfirmation(String commentSlug) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
        View view = View.inflate(requireActivity(), R.layout.dialog_modern_confirmation, null);

        ((TextView) view.findViewById(R.id.title)).setText(R.string.comment_delete_confirmation_title);
        ((TextView) view.findViewById(R.id.summary)).setText(R.string.comment_delete_confirmation_summary);
        ((TextView) view.findViewById(R.id.buttonCancel)).setText(R.string.cancel);
        ((TextView) view.findViewById(R.id.buttonConfirm)).setText(R.string.delete);

        dialog.setContentView(view);
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.buttonConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            presenter.fireCommentDeleteClick(commentSlug);
        });
        dialog.show();
    }

    /**
     * Until the post is loaded, shows a placeholder avatar, the generic post title and no
     * subtitle.
     */
    private void bindTitle(PostState state) {
        if (state.getPost() != null) {
            bindTitle(state.getPost());
        } else {
            ViewUtils.displayAvatar(binding.toolbarAvatar, null, null, null, null, R.drawable.ic_plink_avatar_placeholder);
            binding.toolbarSubtitle.setVisibility(View.GONE);
            binding.toolbarTitle.setText(R.string.post_title);
        }
    }

    /**
     * The owner's avatar and name fill the toolbar, and the title is hidden when the post has no
     * owner. The subtitle is chosen in order: a repost label with icon; for 'ach' posts the
     * distinct platforms of its games; otherwise the game names; otherwise the capitalized
     * provider of the last external link; otherwise the gift label. With none of these it stays
     * null and is hidden.
     */
    private void bindTitle(PostVM postVM) {
        SimpleUser user = postVM.getOwner();
        TextView toolbarSubtitle = binding.toolbarSubtitle;
        TextView toolbarTitle = binding.toolbarTitle;
        String subtitle = null;
        if (user != null) {
            ViewUtils.displayAvatar(binding.toolbarAvatar, user.getDisplayedName(), user.getAvatar(), user.getFrame(), null);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(user.getDisplayedName());
        } else {
            toolbarTitle.setVisibility(View.GONE);
        }

        if (postVM.getRepost() != null) {
            toolbarSubtitle.setTextColor(ContextCompat.getColor(toolbarSubtitle.getContext(), R.color.plink_text_calm));
            toolbarSubtitle.setVisibility(View.VISIBLE);
            toolbarSubtitle.setText(R.string.post_repost_subtitle);
            toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_repost_16, 0, 0, 0);
        } else {
            if ("ach".equals(postVM.getType())) {
                // The set drops duplicate platforms, so two games on one platform show it once;
                // its iteration order need not follow the order of the games.
                Set<String> platforms = new HashSet<>(1);
                for (SimpleGameVM gameVM : postVM.getGames()) {
                    if (gameVM.getPlatform() != null)
                        platforms.add(gameVM.getPlatform());
                }
                subtitle = StringUtils.join(platforms, ", ", GameSystem::getDisplayNameFromId);
            } else if (OtherUtils.nonEmpty(postVM.getGames())) {
                subtitle = StringUtils.join(postVM.getGames(), ", ", SimpleGameVM::getName);

                // show the provider of the last external link
            } else if (OtherUtils.nonEmpty(postVM.getExternalLinks())) {
                subtitle = StringUtils.capitalize(
                        postVM.getExternalLinks().get(postVM.getExternalLinks().size() - 1).getProvider());
            } else if (postVM.getGift() != null) {
                subtitle = getString(R.string.gift_post_subtitle);
            }

            // Color and icon are reset here because a repost bound earlier on the same views may
            // have changed them.
            toolbarSubtitle.setTextColor(ContextCompat.getColor(toolbarSubtitle.getContext(), R.color.plink_text_agressive_light));
            toolbarSubtitle.setVisibility(OtherUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            toolbarSubtitle.setText(subtitle);
            toolbarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void displayPost(PostState state) {
        adapter.setPost(state);
        // The input is hidden while the post is unknown or has comments disabled, and the more
        // button appears only once a post exists.
        boolean hideInput = state.getPost() == null || state.getPost().isCommentsDisabled();
        binding.inputContainer.setVisibility(hideInput ? View.GONE : View.VISIBLE);
        binding.buttonMore.setVisibility(state.getPost() == null ? View.GONE : View.VISIBLE);

        bindTitle(state);
    }

    @Override
    public void displayComments(List<SimpleCommentVM> commentsPage, boolean updateData) {
        RecyclerView recyclerView = binding.recyclerView;
        FeedCommentsAdapter adapter = this.adapter;
        // Whether the list was already at the bottom is checked before the data changes; only in
        // that case does it scroll to the new last item after 250 ms, so a reader further up is
        // not moved.
        boolean scrolled = !recyclerView.canScrollVertically(1);
        adapter.setData(commentsPage);
        if (scrolled) {
            recyclerView.postDelayed(
                    () -> recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1),
                    250
            );
        }
    }

    @Override
    public void displayComments(List<SimpleCommentVM> commentsPage) {
        RecyclerView recyclerView = binding.recyclerView;
        FeedCommentsAdapter adapter = this.adapter;
        adapter.setData(commentsPage);
        // Scrolls to the last item just once, when the fragment was opened to focus comments and
        // the page holds more than one item.
        if (commentsPage.size() > 1 && requireFocusToComments) {
            requireFocusToComments = false;
            recyclerView.post(() -> recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1));
        }
    }

    @Override
    public void notifyCommentRemoved(int position) {
        adapter.notifyCommentRemoved(position);
    }

    @Override
    public void setupLoadMoreItem(boolean show, boolean progress) {
        adapter.setupLoadMoreItem(show, progress);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        final SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
        // The refresh indicator change is posted to the view's message queue instead of being
        // applied in place.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(refreshing));
    }

    @Override
    public void displayError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayMessage(String message) {
        // Replaces the whole input text, which also fires the text watcher and so reaches
        // fireMessageEdit.
        binding.input.setText(message);
    }

    @Override
    public void displaySending(boolean sending) {
        // While sending, the send button keeps its space in the layout but is invisible, and a
        // progress indicator shows in its place.
        binding.buttonSend.setVisibility(sending ? View.INVISIBLE : View.VISIBLE);
        binding.sendProgress.setVisibility(sending ? View.VISIBLE : View.GONE);
    }

    @Override
    public void offerLeaveAppReview() {
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    @Override
    public void openProfile(SimpleUser user) {
        navigator.openPlace(new ProfilePlace(user));
    }

    @Override
    public void setButtonSendEnabled(boolean enabled) {
        binding.buttonSend.setImageResource(enabled ? R.drawable.ic_send_active : R.drawable.ic_send_disabled);
        binding.buttonSend.setEnabled(enabled);
    }

    @Override
    public void close() {
        // Pops the back stack on a later turn of the current thread's looper; the weak reference
        // and isAdded check skip the pop if the fragment was collected or removed in between.
        final Reference<Fragment> fragmentRef = new WeakReference<>(this);
        new Handler().post(() -> {
            Fragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.getParentFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void showReportSentMessage() {
        UiUtil.buildConfirmationDialog(
                requireContext(),
                getString(R.string.thank_you),
                getString(R.string.report_consideration),
                getString(R.string.ok),
                null,
                null,
                null,
                true)
                .show();
    }

    @Override
    public void notifyCommentsPageAdded(int pageSize) {
        // Blind notification: the first two rows are reported as removed and the new page plus those rows as inserted.
        adapter.notifyItemRangeRemoved(0, 2);
        // For a page of 10, rows 0 to 1 are reported removed and then rows 0 to 11 inserted.
        adapter.notifyItemRangeInserted(0, pageSize + 2);
    }

    @Override
    public void displayMentions(List<SimpleUser> mentions) {
        // The suggestion list is hidden when the mentions list is null or empty.
        binding.mentionsRecyclerView.setVisibility(OtherUtils.isEmpty(mentions) ? View.GONE : View.VISIBLE);
        mentionsAdapter.changeDataSet(mentions);
    }

    @Override
    public void showPlatformSendSelection(List<Account> accounts) {
        // One entry is listed per account, skipping Among Us accounts and platforms with no 32px
        // icon; the chosen Account itself is the item id handed back to the presenter.
        if (!checkFeedLimit())
            return;

        List<Item<Account>> items = new ArrayList<>();
        for (Account account : accounts) {
            if (account.getPlatform().equals(GameSystem.AMONG_US.getId())) {
                continue;
            }
            Integer platformDrawableRes = UiUtil.getPlatform32Icon(account.getPlatform());
            if (platformDrawableRes != null) {
                items.add(new Item(account, account.getDisplayedName(), platformDrawableRes));
            }
        }

        BottomSheetMenuDialog.create(requireActivity(), items, R.string.title_select_platform,
                (item) -> presenter.fireAccountSend(item.getId())).show();
    }

    @Override
    public void replyTo(SimpleCommentVM commentVM) {
        // Appends '@name ' to whatever is already typed rather than replacing it; comments without
        // a sender are ignored, and the keyboard opens 500 ms after focusing.
        SimpleUser sender = commentVM.getSender();
        EditText input = binding.input;
        if (sender != null) {
            String name = sender.getName();
            input.append("@" + name + " ");
            input.requestFocus();
            input.postDelayed(() -> {
                UiUtil.showKeyboard(requireActivity(), input);
            }, 500);
        }
    }

    @Override
    public void onPostLikeClick(PostVM post) {
        // Same review rule as comment likes: the prompt is offered only when the presenter reports
        // the like as a visit.
        boolean visited = presenter.fireLikeClick(post);
        if (visited) {
            AppServiceUtil.leaveFeedbackIfRequired(this, settings);
        }
    }

    @Override
    public void onPostLikeLongClick(PostVM post) {
        navigator.openPlace(new LikesPlace(post.getSlug()));
    }

    @Override
    public void onLoadMoreClick() {
        presenter.fireLoadMoreClick();
    }

    @Override
    public void onGameClick(String slug, SimpleGameVM game) {
        // Game stats open only when a slug is supplied; a null slug makes the tap do nothing.
        if (slug != null) {
            navigator.openPlace(new GameStatsPlace(slug, game));
        }
    }

    @Override
    public void onPostAdditionalButtonClick(PostVM item) {
        // The post's games screen needs an owner, so the tap does nothing for posts without one.
        if (item.getOwner() != null) {
            navigator.openPlace(new PostGamesPlace(item.getOwner(), item.getSlug()));
        }
    }

    @Override
    public void onCommentAvatarClick(SimpleCommentVM commentVM) {
        presenter.fireCommentAvatarClick(commentVM);
    }

    @Override
    public void onImageClick(List<ImageVM> images, int position) {
        Intent intent = ImageViewActivity.newIntent2(requireActivity(), images, position);
        startActivity(intent);
    }

    @Override
    public void onPubgMatchClick(PostVM postVM, PubgMatch pubgMatch) {
        NavigatorHost.find(FeedCommentsFragment.this)
                .openPlace(new GameMatchPlace(pubgMatch.matchId, postVM.getOwnerSlug(),
                        postVM.getSlug(), postVM.getPrimaryGame()));
    }

    @Override
    public void onDotaMatchClick(PostVM vm) {
        SimpleGameVM game = vm.getPrimaryGame();
        Intent intent = DotaMatchActivity.newIntent(requireContext(), game, vm.getDota2Match(), false);
        startActivity(intent);
    }

    @Override
    public void onUserClick(SimpleUser user) {
        openProfile(user);
    }

    @Override
    public void onRepostClick(PostVM vm) {
        navigator.openPlace(new RepostPlace(vm));
    }

    @Override
    public void onOriginalPostClick(PostVM vm) {
        navigator.openPlace(new FeedCommentPlace(vm));
    }

    @Override
    public void onRepostLongClick(PostVM vm) {
        navigator.openPlace(new FeedSearchPlace(FeedFilter.byReposts(vm.getSlug())));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Called by the keyboard listener; when the keyboard appears the list jumps without
        // animation to its last row.
        if (visible) {
            binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the focus flag first so reloaded comments do not trigger the one-time scroll to
        // the end.
        requireFocusToComments = false;
        presenter.fireRefresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The navigator comes from the host activity; the cast requires the context to be an
        // Activity.
        this.navigator = NavigatorHost.find((Activity) context);

    }

    @Override
    public void onHashTagClicked(String tag) {
        navigator.openPlace(new FeedSearchPlace(FeedFilter.byHashtag(tag)));
    }

    private boolean checkFeedLimit() {
        // Premium users always pass. Others are sent to the basic paywall with flow 'feed_limit'
        // and blocked only when isSoft2Enabled is true; otherwise they pass as well.
        if (settings.supposedIsPremium()) {
            return true;
        }

        if (settings.isSoft2Enabled()) {
            NavigatorHost.find(this)
                    .openPlace(new PaywallPlace(Style.BASIC)
                            .setFlow("feed_limit"));
            return false;
        }
        return true;
    }

    @Override
    public void onNicknameClick(String nickname) {
        presenter.fireNicknameClick(nickname);
    }

    @Override
    public boolean onBackPressed() {
        // Saves the adapter's scroll positions first, then returns false when the presenter
        // intercepts the back press and true otherwise.
        adapter.backupScrollingState();
        return !presenter.interceptBackClick();
    }

    @NonNull
    @Override
    public ActivityFeatures getCustomStyle() {
        // Default status bar and tabs, with the navigation bar tinted to the list-selected color.
        return ActivityFeatures.begin()
                .statusBarDefault()
                .navigationColorResource(R.color.plink_list_selected)
                .tabsColorDefault();
    }
}
