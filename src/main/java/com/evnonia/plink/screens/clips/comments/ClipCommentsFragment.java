/*
 * Shows the comments for one clip and lets the user write a reply; the presenter keeps the comment
 * state and this fragment only renders it and forwards user actions. The clip and the caller's
 * request key arrive as arguments. onCreate builds the presenter and registers result listeners
 * for the sticker, GIF and reaction bottom sheets, each under its own random key. onCreateView
 * wires the input field and buttons to the presenter's fire methods, and the presenter calls back
 * through the IClipCommentsView methods. Leaving through goBack or onBackPressed reports how many
 * comments were added, but only when that count is positive and a request key was given.
 */
package com.evnonia.plink.screens.clips.comments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentClipCommentsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chat.stickers.StickersFragment;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.feedcomments.reactions.CommentReactionsFragment;
import com.evnonia.plink.screens.gif.GiphyFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.MentionUsersAdapter;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ClipCommentsFragment
        extends BaseMvpFragment
        implements IClipCommentsView,
        ClipCommentsAdapter.CommentActionListener, HashTagsTextView.OnHashTagClickListener, BackClickListener {

    /**
     * Argument keys used by newInstance, and result keys that extractNewCommentsCount and
     * extractClipSlug read back on the caller's side.
     */
    private static final String ARG_REQUEST_KEY = "requestKey";
    private static final String ARG_CLIP = "clip";
    private static final String RESULT_NEW_COMMENTS_COUNT = "new_comments_count";
    private static final String RESULT_CLIP_SLUG = "clip_slug";

    private FragmentClipCommentsBinding binding;
    private LinearLayoutManager layoutManager;
    private ClipCommentsAdapter adapter;
    private final ScrollingStateSaver scrollingStateSaver = new ScrollingStateSaver();
    private ClipCommentsPresenter presenter;
    private MentionUsersAdapter mentionsAdapter;
    /**
     * A random key per fragment instance, so that a picker's result reaches only the listener this
     * instance registered for that key.
     */
    private final String skickersRequestKey = UUID.randomUUID().toString();
    private final String gifRequestKey = UUID.randomUUID().toString();
    private PostVM clip;
    private String requestKey;
    /**
     * One shared instance that stays the last list item; with the reversed layout it is drawn at
     * the top of the screen, where older comments load.
     */
    private final ClipCommentsAdapter.MoreLoadingItem loadingItem = new ClipCommentsAdapter.MoreLoadingItem(false, false);
    private ISettings settings;
    private final String reactionsMenuKey = UUID.randomUUID().toString();

    public static ClipCommentsFragment newInstance(PostVM clip, String requestKey) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CLIP, clip);
        args.putString(ARG_REQUEST_KEY, requestKey);
        ClipCommentsFragment fragment = new ClipCommentsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider componentProvider = new DefaultComponentProvider();
        settings = componentProvider.provide(ISettings.class);

        requestKey = requireArguments().getString(ARG_REQUEST_KEY);
        clip = requireArguments().getParcelable(ARG_CLIP);

        // The presenter gets the same component provider and the clip taken from the arguments.
        presenter = registerPresenter(new ClipCommentsPresenter(componentProvider, clip));

        // Bound to this fragment's lifecycle; the chosen sticker comes back under the "sticker"
        // key.
        getParentFragmentManager().setFragmentResultListener(skickersRequestKey, this, (requestKey, result) -> {
            Sticker sticker = result.getParcelable("sticker");
            presenter.fireStickerSelected(sticker);
        });

        getParentFragmentManager().setFragmentResultListener(gifRequestKey, this, (requestKey, result) -> {
            Giphy gif = result.getParcelable("giphy");
            presenter.fireGifSelected(gif.toGif());
        });

        // Only the "like" action is acted on; any other action string from the reactions sheet is
        // ignored.
        getParentFragmentManager().setFragmentResultListener(reactionsMenuKey, this, (requestKey, result) -> {
            String action = result.getString("action");
            String commentSlug = result.getString("commentSlug");

            if ("like".equals(action)) {
                String likeSlug = result.getString("likeSlug");
                presenter.fireLikeSelected(commentSlug, likeSlug);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentClipCommentsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> goBack());

        Context context = binding.getRoot().getContext();
        // Until displayComments runs, the list holds just the loading row.
        adapter = new ClipCommentsAdapter(Collections.singletonList(loadingItem), scrollingStateSaver);
        adapter.setCommentActionListener(this);
        adapter.setHashTagClickListener(this);

        // reverseLayout is true: item 0 is drawn at the bottom and the list grows upward, so the
        // last item appears at the top.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        final EditText input = binding.input;

        input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
                // Every edit passes the text and the current selection range to the presenter; it
                // later answers through displayMentions and setButtonSendEnabled.
                presenter.fireMessageEdit(s, input.getSelectionStart(), input.getSelectionEnd());
            }
        });
        binding.buttonSend.setOnClickListener(v -> presenter.fireSendClick());
        binding.buttonSticker.setOnClickListener(v -> onSkickersClick());
        binding.buttonGif.setOnClickListener(v -> onGifClick());
        binding.buttonPlatform.setOnClickListener(v -> presenter.firePlatformsClick());
        binding.buttonMention.setOnClickListener(v -> onMentionClick());
        mentionsAdapter = new MentionUsersAdapter(this::onMentionUserClick);
        binding.mentionsRecyclerView.setAdapter(mentionsAdapter);
        binding.mentionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return binding.getRoot();
    }

    private void onMentionUserClick(SimpleUser simpleUser) {
        EditText editText = binding.input;
        int selectionEnd = editText.getSelectionEnd();

        if (selectionEnd == editText.getSelectionStart()) {
            try {
                String text = editText.getText().toString();
                // search backwards from the cursor for the '@' that starts the mention
                int mentionStartReversed = new StringBuilder(text).reverse().indexOf("@", text.length() - selectionEnd);
                int mentionStart = text.length() - mentionStartReversed - 1;
                String mentionName = "@" + simpleUser.getName() + " ";
                editText.setText(new StringBuilder(text).replace(mentionStart, selectionEnd, mentionName));
                // The selection must be set after setText, which resets the cursor.
                editText.setSelection(mentionStart + mentionName.length());
            } catch (Exception ignore) {

            }
        }
    }

    private void onGifClick() {
        GiphyFragment.newInstance(gifRequestKey).show(getParentFragmentManager(), "giphy");
    }

    /**
     * Inserts '@' at the selection start without replacing any selected text; this edit goes
     * through the text watcher to the presenter like typed input.
     */
    private void onMentionClick() {
        try {
            int pos = binding.input.getSelectionStart();
            Editable editable = binding.input.getText();
            if (editable != null) {
                editable.replace(pos, pos, "@");
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void setButtonSendEnabled(boolean enabled) {
        // The icon and the enabled state change together, so a disabled button never shows the
        // active icon.
        binding.buttonSend.setImageResource(enabled ? R.drawable.ic_send_active : R.drawable.ic_send_disabled);
        binding.buttonSend.setEnabled(enabled);
    }

    @Override
    public void displayMessage(CharSequence message) {
        binding.input.setText(message);
        // Moves the cursor to the end so the user continues typing after the shown message.
        binding.input.setSelection(binding.input.length());
    }

    private void onSkickersClick() {
        StickersFragment.newInstance(skickersRequestKey).show(getParentFragmentManager(), "stickers");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindToolbar();
    }

    /**
     * Fills the header from the clip owner; the subtitle shows the first of the clip's games and
     * is hidden when the list is null or empty.
     */
    private void bindToolbar() {
        SimpleUser owner = clip.getOwner();

        ViewUtils.displayAvatar(
                binding.toolbarAvatar,
                owner.getDisplayedName(),
                owner.getAvatar(),
                owner.getFrame(),
                null
        );

        binding.toolbarAvatar.setOnline(owner.isOnline());
        binding.toolbarTitle.setVisibility(View.VISIBLE);
        binding.toolbarTitle.setText(owner.getName());

        if (clip.getGames() != null && clip.getGames().size() > 0) {
            SimpleGameVM game = clip.getGames().get(0);

            binding.toolbarSubtitle.setVisibility(View.VISIBLE);
            binding.toolbarSubtitle.setText(game.getName());
        } else {
            binding.toolbarSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the result bundle has no count.
     */
    public static int extractNewCommentsCount(Bundle bundle) {
        return bundle.getInt(RESULT_NEW_COMMENTS_COUNT, 0);
    }

    public static String extractClipSlug(Bundle bundle) {
        return bundle.getString(RESULT_CLIP_SLUG);
    }

    private void goBack() {
        // The result is posted before pop, while the parent fragment manager can still be reached
        // through this fragment.
        returnResult();
        NavigatorHost.find(this).pop();
    }

    /**
     * Posts nothing when no comments were added or no request key was given. Example: three new
     * comments produce a bundle with count 3 and the clip's slug under requestKey.
     */
    private void returnResult() {
        int newMessagesCount = presenter.getAddedCommentsCount();
        if (newMessagesCount > 0 && requestKey != null) {
            Bundle result = new Bundle();
            result.putInt(RESULT_NEW_COMMENTS_COUNT, newMessagesCount);
            result.putString(RESULT_CLIP_SLUG, clip.getSlug());
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the adapter is destroyed and the view references
        // are dropped here; binding is null until onCreateView runs again.
        adapter.destroy();
        adapter = null;
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void displayCommentsLoading(boolean loading, boolean canLoadMore) {
        // Mutates the shared loading item in place and refreshes only that row.
        loadingItem.setLoadingNow(loading);
        loadingItem.setCanLoadMore(canLoadMore);

        adapter.notifyItemChanged(loadingItem);
    }

    @Override
    public void displayComments(List<SimpleCommentVM> comments) {
        // Rebuilds the whole list on each call, with the loading item appended last so it stays at
        // the top of the reversed list.
        List<ClipCommentsAdapter.Item> result = new ArrayList<>();
        for (SimpleCommentVM comment : comments) {
            result.add(new ClipCommentsAdapter.CommentItem(comment));
        }

        result.add(loadingItem);
        adapter.setItems(result);
    }

    @Override
    public void notifyCommentRemoved(String commentSlug) {
        adapter.notifyItemRemoved(commentSlug);
    }

    @Override
    public void notifyCommentChanged(String slug) {
        adapter.notifyCommentChanged(slug);
    }

    @Override
    public void showError(Throwable t) {
        StringUtils.handleError(t);
    }

    @Override
    public void onLikeClick(SimpleCommentVM comment) {
        // Long click and plain click open the same reactions sheet with a new ContextMenu; the
        // sheet's choice returns through the reactionsMenuKey listener set in onCreate.
        showReactionsBottomSheet(comment, new CommentReactionsFragment.ContextMenu());
    }

    private void showReactionsBottomSheet(SimpleCommentVM comment, CommentReactionsFragment.ContextMenu contextMenu) {
        CommentReactionsFragment
                .newInstance(comment.getSlug(), contextMenu, reactionsMenuKey)
                .show(getParentFragmentManager(), "likes");
    }

    @Override
    public void onExistingLikeClick(SimpleCommentVM comment, Reaction reaction) {
        // Tapping a reaction already shown on a comment goes straight to the presenter without
        // opening the sheet.
        presenter.fireExistingLikeClick(comment, reaction);
    }

    @Override
    public void onCommentAvatarClick(SimpleCommentVM comment) {
        openProfile(comment.getSender());
    }

    @Override
    public void onCommentLongClick(SimpleCommentVM comment) {
        showReactionsBottomSheet(comment, new CommentReactionsFragment.ContextMenu());
    }

    @Override
    public void onCommentClick(SimpleCommentVM comment) {
        showReactionsBottomSheet(comment, new CommentReactionsFragment.ContextMenu());
    }

    @Override
    public void onCommentsLoadMoreClick() {
        presenter.fireLoadMoreClick();
    }

    @Override
    public void onNicknameClick(String userName) {
        presenter.fireNicknameClick(userName);
    }

    /**
     * Hashtag taps are received but do nothing on this screen.
     */
    @Override
    public void onHashTagClicked(String hashtag) {
    }

    @Override
    public void openProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void offerLeaveAppReview() {
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    @Override
    public void displayMentions(List<SimpleUser> users) {
        // The suggestion list is hidden whenever the presenter sends an empty user list.
        binding.mentionsRecyclerView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        mentionsAdapter.changeDataSet(users);
    }

    @Override
    public void showPlatformSendSelection(List<Account> platforms) {
        List<Item<Account>> items = new ArrayList<>();
        for (Account platform : platforms) {
            if (platform.getPlatform().equals(GameSystem.AMONG_US.getId())) {
                continue;
            }

            Integer platformIcon32 = UiUtil.getPlatform32Icon(platform.getPlatform());
            if (platformIcon32 == null) {
                continue;
            }

            Item item = new Item(
                    platform,
                    platform.getDisplayedName(),
                    platformIcon32
            );
            items.add(item);
        }

        BottomSheetMenuDialog
                .create(requireActivity(), items, R.string.title_select_platform, item -> presenter.fireAccountSend(item.getId()))
                .show();
    }

    @Override
    public void displaySending(boolean enabled) {
        // true means a send is in progress: the button turns INVISIBLE, keeping its space so the
        // layout does not shift, while the progress indicator shows.
        binding.buttonSend.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        binding.sendProgress.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Posts the same result as goBack, then returns true; unlike goBack it does not pop the
        // fragment itself.
        returnResult();
        return true;
    }
}
