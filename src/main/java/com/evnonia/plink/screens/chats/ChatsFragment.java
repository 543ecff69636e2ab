/*
 * Shows the user's chat list in a RecyclerView and doubles as a chat picker, either for sharing
 * text or an image or for returning a chosen chat slug to the calling activity. The presenter
 * pushes state through the IChatsView callbacks such as displayData, displaySearchResults and
 * displayLoadMore. Each of these builds a fresh list of DataItem rows and hands it to
 * applyNewListData, which diffs it against the previous list while keeping the scroll position.
 * Clicks from the adapter, the search bar, swipe-to-refresh and the endless-scroll listener are
 * forwarded to the presenter as fire* calls. The action mode read in onCreate decides the title,
 * back button, chat click behaviour and context menu contents, and the navigator found in onAttach
 * opens other screens.
 */
package com.evnonia.plink.screens.chats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentChatsBinding;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.OpenScreen;
import com.evnonia.plink.screens.TabFragmentType;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.screens.chat.invite.ChatInviteFragment;
import com.evnonia.plink.screens.chats.data.ButtonItem;
import com.evnonia.plink.screens.chats.data.ChatItem;
import com.evnonia.plink.screens.chats.data.DataItem;
import com.evnonia.plink.screens.chats.data.HeaderItem;
import com.evnonia.plink.screens.chats.data.HubChatItem;
import com.evnonia.plink.screens.chats.data.LoadingItem;
import com.evnonia.plink.screens.chats.data.PlaceholderItem;
import com.evnonia.plink.screens.chats.data.RecommendedSquadsItem;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.SquadCreatePlace;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Serves as the presenter's view and as the listener for both the chat adapter and the recommended
 * squads adapter, so most adapter callbacks end in a navigator call or a presenter fire* call.
 */
public class ChatsFragment extends BaseMvpFragment implements IChatsView, ChatsAdapter.ActionListener,
        BackClickListener, RecommendedSquadsAdapter.ActionListener, ProRequiredScreen {

    /**
     * Modes stored under the "action" argument: default opens chats, share content sends the
     * stored text or image to the picked chat, and select returns the picked chat slug as an
     * activity result.
     */
    private static final int ACTION_DEFAULT = 0;
    private static final int ACTION_SHARE_CONTENT = 1;
    private static final int ACTION_SELECT = 2;
    private static final String EXTRA_WITH_RECOMMENDATIONS = "withRecommendations";

    /**
     * Holds one of the ACTION_* values, read once from the arguments in onCreate and checked by
     * onCreateView, onChatClick, onAvatarClick and showContextMenu.
     */
    private int action;
    private Uri imgToShare;
    private String textToShare;
    private boolean searchNow;
    /**
     * Stores the chat picked for an image share. It is written to saved state so that
     * onActivityResult still has it if the fragment was recreated while the crop screen was open.
     */
    private String selectedSquadSlug;
    private boolean fake;
    /**
     * Stays null until the first displayData call picks a default. After that it holds the
     * expansion state, including user toggles from onRecommendedExpanded, so later refreshes keep
     * what the user chose.
     */
    private Boolean overridedRecommendedExpanded;

    private FragmentChatsBinding binding;
    private IChatsPresenter presenter;
    private ChatsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows currently given to the adapter. applyNewListData replaces the whole list and
     * uses the previous one as the old side of the diff.
     */
    private List<DataItem> items = new ArrayList<>();
    private boolean withRecommendations;
    private Navigator navigator;
    /**
     * One instance is reused across refreshes, so displayLoadMore can change its flags and find
     * its row again with indexOf.
     */
    private final LoadingItem loadingItem = new LoadingItem(0, false, false);

    public static ChatsFragment newInstance()
    {
        // The plain chats screen shows recommendations unless a caller asks otherwise.
        return newInstance(true);
    }

    public static ChatsFragment fakeInstance()
    {
        // Sets the fake flag, which makes onCreate register FakeChatPresenter and is also passed
        // into getProRequiredInfo.
        Bundle args = new Bundle();
        args.putInt("action", ACTION_DEFAULT);
        args.putBoolean("fake", true);
        args.putBoolean(EXTRA_WITH_RECOMMENDATIONS, false);

        ChatsFragment fragment = new ChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static ChatsFragment newInstance(boolean withRecommendations)
    {
        Bundle args = new Bundle();
        args.putInt("action", ACTION_DEFAULT);
        args.putBoolean(EXTRA_WITH_RECOMMENDATIONS, withRecommendations);

        ChatsFragment fragment = new ChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    static ChatsFragment newSelectionInstance() {
        Bundle args = new Bundle();
        // Selection mode hides recommendations and makes a chat click finish the activity with the
        // slug.
        args.putInt("action", ACTION_SELECT);
        args.putBoolean(EXTRA_WITH_RECOMMENDATIONS, false);

        ChatsFragment fragment = new ChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    static ChatsFragment newInstance(String textToShare) {
        // The two public share factories each pass null for the other payload, so at most one of
        // text and image is set, and onChatClick checks the image first.
        return newInstance(textToShare, null);
    }

    static ChatsFragment newInstance(Uri imgToShare) {
        return newInstance(null, imgToShare);
    }

    private static ChatsFragment newInstance(String textToShare, Uri imgToShare) {
        Bundle args = new Bundle();
        args.putInt("action", ACTION_SHARE_CONTENT);
        args.putString("textToShare", textToShare);
        args.putParcelable("imgToShare", imgToShare);
        args.putBoolean(EXTRA_WITH_RECOMMENDATIONS, false);

        ChatsFragment fragment = new ChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required here; requireArguments throws if the fragment was built without a
        // factory.
        action = requireArguments().getInt("action");
        textToShare = requireArguments().getString("textToShare");
        imgToShare = requireArguments().getParcelable("imgToShare");
        withRecommendations = requireArguments().getBoolean(EXTRA_WITH_RECOMMENDATIONS);

        // Search mode and the share target survive recreation through saved state, while
        // everything else is rebuilt from the arguments.
        selectedSquadSlug = savedInstanceState != null ? savedInstanceState.getString("selectedSquadSlug") : null;
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");

        fake = requireArguments().getBoolean("fake");
        // The presenter is chosen once per fragment instance, and only the real one receives the
        // recommendations flag.
        if (fake) {
            presenter = registerPresenter(new FakeChatPresenter());
        } else {
            presenter = registerPresenter(new ChatsPresenter(withRecommendations));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatsBinding.inflate(inflater, container, false);

        binding.buttonSearch.setOnClickListener(v -> onSearchClick());

        // The adapter reports both ordinary chat events and recommended-squad events back to this
        // fragment.
        adapter = new ChatsAdapter(requireActivity(), this);
        adapter.setRecommendedActionListener(this);

        layoutManager = new LinearLayoutManager(requireActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        final Context context = binding.getRoot().getContext();
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        // The divider decoration is only added when the drawable resolves, and the IfNext rule is
        // registered before the drawable is set.
        if (divider != null) {
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, 1, 5, 4, 3, 7);
            dividerDecoration.addRule(new DividerItemDecoration.IfNext(1, 2, 4));
            dividerDecoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(dividerDecoration);
        }

        // Image loading tied to the adapter's Picasso tag is paused while the list scrolls.
        binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(adapter.picassoTag));

        // Reaching the last element asks the presenter for the next page, and displayLoadMore
        // later reports the paging state.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefreshClick());

        // Every text change, including the clearing done by cancelSearch, is sent to the presenter
        // as a query.
        binding.searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.fireQueryEdited(s);
            }
        });

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonCreate.setOnClickListener(v -> onCreateChatClick());

        // Both picker modes show the select-squad title and hide the create button, since creating
        // a chat makes no sense while picking one.
        if (action == ACTION_SHARE_CONTENT || action == ACTION_SELECT) {
            binding.title.setText(R.string.select_squad);
            binding.buttonCreate.setVisibility(View.GONE);
        } else {
            binding.buttonCreate.setVisibility(View.VISIBLE);
            binding.title.setText(R.string.messages);
        }

        // With more than one entry on the back stack the back arrow is shown. Otherwise a close
        // icon is shown only in select or share mode, and the button is hidden on the default root
        // screen.
        boolean hasNestedFragments = getParentFragmentManager().getBackStackEntryCount() > 1;
        if (hasNestedFragments || action == ACTION_SELECT || action == ACTION_SHARE_CONTENT) {
            binding.buttonBack.setImageResource(hasNestedFragments ? R.drawable.ic_toolbar_back : R.drawable.ic_close_white);
            binding.buttonBack.setVisibility(View.VISIBLE);
        } else {
            binding.buttonBack.setVisibility(View.GONE);
        }

        binding.buttonSearchCancel.setOnClickListener(v -> onSearchCancelClick());

        // Applies a restored searchNow so the search bar reappears after recreation.
        syncSearchViewsVisibility();

        return binding.getRoot();
    }

    private void onCreateChatClick() {
        presenter.fireChatCreateClick();
    }

    @Override
    public void onDestroyView() {
        // The binding is released here, so view callbacks such as displayRefreshing or
        // displaySearching may only run between onCreateView and onDestroyView.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("selectedSquadSlug", selectedSquadSlug);
        outState.putBoolean("searchNow", searchNow);
    }

    private void cancelSearch() {
        // setText(null) fires the text watcher, so the presenter also receives an empty query
        // before the search bar is hidden.
        UiUtil.hideKeyboard(requireActivity());
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    private void syncSearchViewsVisibility() {
        int searchViewsVisibility = searchNow ? View.VISIBLE : View.GONE;
        binding.searchLayout.setVisibility(searchViewsVisibility);
    }

    private void onSearchClick() {
        // The flag is set before the visibility sync so the layout is visible before focus and the
        // keyboard are requested.
        searchNow = true;
        syncSearchViewsVisibility();
        binding.searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    @Override
    public void displayData(List<SimpleSquad> data, Recommendations recommendations, boolean isLoading, boolean isEmpty, Throwable error) {
        List<DataItem> newItems = new ArrayList<>();

        // The recommendations row appears only in recommendations mode and only when there are
        // recommended squads or chats to show.
        if (withRecommendations && (recommendations.getSquads().size() > 0 || data.size() > 0)) {
            RecommendedSquadsItem item = new RecommendedSquadsItem(recommendations);
            if (overridedRecommendedExpanded == null) {
                // The default is decided only once. For example, 2 chats give an expanded block
                // and 3 chats give a collapsed one, and later refreshes reuse that value even if
                // the count changes.
                overridedRecommendedExpanded = data.size() <= 2;
            }
            item.setExpanded(overridedRecommendedExpanded);
            newItems.add(item);
        }

        for (SimpleSquad chat : data) {
            newItems.add(new ChatItem(chat));
        }

        // The shared loading row goes after a non-empty list. An empty list instead gets at most
        // one placeholder, chosen in the order loading, empty, then error, and gets nothing when
        // none of these apply.
        if (data.size() > 0) {
            newItems.add(loadingItem);
        } else {
            // placeholder ids: 1 opens matchmaking, 2 refreshes
            if (isLoading) {
                // The loading placeholder also uses id 1, so onPlaceholderClick treats a click on
                // it like the empty one. The last argument is true only when no recommendations
                // row comes before it.
                newItems.add(new PlaceholderItem(1, R.drawable.img_clock_loading, R.string.please_wait, R.string.chats_loading_subtitle, 0, newItems.isEmpty()).setRotate(true));
            } else if (isEmpty) {
                newItems.add(new PlaceholderItem(1, R.drawable.img_empty_chats, R.string.chats_empty_title, R.string.chats_empty_subtitle, R.string.button_go_to_matchmaking, newItems.isEmpty()));
            } else if (error != null) {
                newItems.add(new PlaceholderItem(2, R.drawable.img_list_error, R.string.chats_error_title, R.string.chats_error_subtitle, R.string.button_refresh, newItems.isEmpty()));
            }
        }

        applyNewListData(newItems);
    }

    @Override
    public void onPlaceholderClick(PlaceholderItem item) {
        // Ids not listed here, such as the search-empty placeholder's 0, fall through and do
        // nothing.
        switch (item.getId()) {
            case 2:
                presenter.fireRefreshClick();
                break;
            case 1:
                switchToMatchmakingTab();
                break;
        }
    }

    @Override
    public void onRecommendedExpanded() {
        // Only the first RecommendedSquadsItem is toggled, and the method returns right after
        // handling it.
        for (int i = 0; i < items.size(); i++) {
            final DataItem item = items.get(i);
            if (item instanceof RecommendedSquadsItem) {
                RecommendedSquadsItem recommendedItem = (RecommendedSquadsItem) item;
                final boolean newExpanded = !recommendedItem.isExpanded();
                recommendedItem.setExpanded(newExpanded);
                overridedRecommendedExpanded = newExpanded;

                // The toggled state is stored before the presenter is asked. The fragment
                // refreshes the row itself only when handleRecommendedClick returns false.
                if (presenter.handleRecommendedClick(newExpanded)) {
                    return;
                } else {
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    private void applyNewListData(List<DataItem> newItems) {
        // The field is swapped before the adapter is updated, so callbacks that arrive during the
        // update already see the new rows.
        final List<DataItem> oldItems = items;
        items = newItems;

        // Remember the first fully visible item and its offset to restore the scroll position
        final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int topOffset;
        if (firstVisible >= 0) {
            final View firstView = layoutManager.findViewByPosition(firstVisible);
            if (firstView != null) {
                // Subtracting the top decoration height from the decorated top gives the view's
                // own top, so scrollToPositionWithOffset below lines up with the item and not with
                // its divider.
                topOffset = layoutManager.getDecoratedTop(firstView) - layoutManager.getTopDecorationHeight(firstView);
            } else {
                topOffset = 0;
            }
        } else {
            topOffset = 0;
        }

        // The first fill uses a full setData because there is nothing to diff against. Later fills
        // set the data quietly and let the diff dispatch precise change events.
        if (oldItems.isEmpty()) {
            adapter.setData(newItems);
        } else {
            adapter.setDataQuetly(newItems);
            // The diff runs synchronously on the calling thread with move detection enabled.
            DiffUtil.calculateDiff(new ListDiffUtilCallback<DataItem>(oldItems, newItems) {
                @Override
                public boolean areItemsTheSame(DataItem oldItem, DataItem newItem) {
                    // Identity relies entirely on each DataItem's equals, so items whose equals
                    // matches are treated as the same row even if their content differs.
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(DataItem oldItem, DataItem newItem) {
                    if (newItem instanceof ChatItem) {
                        // Calling consumeRecenltyChanges changes the squad's state, so a changed
                        // chat is reported as different once and as unchanged on later
                        // comparisons.
                        return !((ChatItem) newItem).get().consumeRecenltyChanges();
                    }
                    if (newItem instanceof RecommendedSquadsItem) {
                        return isRecommendedContentTheSame((RecommendedSquadsItem) newItem, (RecommendedSquadsItem) oldItem);
                    }
                    // All other row types, such as placeholders, headers and the loading row, are
                    // always rebound whenever they match.
                    return false;
                }

                boolean isRecommendedContentTheSame(RecommendedSquadsItem newItem, RecommendedSquadsItem oldItem) {
                    // Recommendations are rebound when the data, the expansion state or the data's
                    // loading flag differs.
                    return newItem.getData().equals(oldItem.getData()) && newItem.isExpanded() == oldItem.isExpanded() && newItem.getData().isLoading() == oldItem.getData().isLoading();
                }
            }, true).dispatchUpdatesTo(adapter);
        }

        // The position is restored only when a fully visible item was found; otherwise the layout
        // manager keeps its own position.
        if (firstVisible >= 0) {
            layoutManager.scrollToPositionWithOffset(firstVisible, topOffset);
        }
    }

    @Override
    public void displaySearchResults(List<SimpleHubSquad> hubs, boolean showAllHubs, List<SimpleSquad> privateGroups) {
        List<DataItem> newItems = new ArrayList<>();
        if (hubs.size() > 0) {
            newItems.add(new HeaderItem(R.string.squds_search_public_header));
            // With 5 hubs and showAllHubs false, the list gets a header, the first 3 hubs and a
            // load-more button. With showAllHubs true, all 5 hubs are listed.
            if (hubs.size() > HUBS_PREVIEW_COUNT && !showAllHubs) {
                for (SimpleHubSquad chat : hubs.subList(0, HUBS_PREVIEW_COUNT)) {
                    newItems.add(new HubChatItem(chat));
                }
                newItems.add(new ButtonItem(BUTTON_MORE_HUBS, R.string.button_load_more));
            } else {
                for (SimpleHubSquad chat : hubs) {
                    newItems.add(new HubChatItem(chat));
                }
            }
        }
        // Private groups reuse ChatItem rows, so clicks on them go through onChatClick with the
        // current action mode.
        if (privateGroups.size() > 0) {
            newItems.add(new HeaderItem(R.string.squds_search_your_chats_header));
            for (SimpleSquad privateGroup : privateGroups) {
                newItems.add(new ChatItem(privateGroup));
            }
        }

        applyNewListData(newItems);
    }

    @Override
    public void displaySearchEmpty() {
        // Id 0 matches no case in onPlaceholderClick, so this placeholder does nothing when
        // clicked.
        applyNewListData(Collections.singletonList(new PlaceholderItem(0, R.drawable.img_empty_chats, R.string.squds_search_empty_title, R.string.squds_search_empty_subtitle, 0, true)));
    }

    /**
     * HUBS_PREVIEW_COUNT limits the collapsed hub section, and BUTTON_MORE_HUBS is the ButtonItem
     * id checked in onButtonClick.
     */
    private static final int HUBS_PREVIEW_COUNT = 3;
    private static final int BUTTON_MORE_HUBS = 1;

    @Override
    public void onButtonClick(ButtonItem item) {
        int id = item.getId();
        if (id == BUTTON_MORE_HUBS) {
            // The keyboard is hidden before asking for all hubs so the expanded list is not
            // covered.
            UiUtil.hideKeyboard(requireActivity(), binding.searchEditText);
            presenter.fireHubsMoreClick();
        }
    }

    @Override
    public void onHubClick(HubChatItem item) {
        // A joined hub opens directly. Otherwise the invite dialog is shown on the parent fragment
        // manager.
        if (item.get().isJoined()) {
            openSquad(item.get().getSlug());
        } else {
            ChatInviteFragment.newInstance(item.get()).show(getParentFragmentManager(), "chat-joining");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The navigator is looked up from the host activity at attach time, before any view
        // exists, and every navigation method here depends on it.
        navigator = NavigatorHost.find((Activity) context);
    }

    @Override
    public void openSquad(String slug) {
        navigator.openPlace(new ChatPlace(slug));
    }

    @Override
    public void displayLoadMore(boolean isMoreLoading, boolean hasMore) {
        // Only the shared instance's flags are updated. If the row is not in the current list, for
        // example during search or on an empty list, no notification is sent.
        loadingItem.setCanLoadMore(hasMore);
        loadingItem.setMoreLoading(isMoreLoading);
        int itemPos = items.indexOf(loadingItem);
        if (itemPos != -1) {
            adapter.notifyItemChanged(itemPos);
        }
    }

    private void switchToMatchmakingTab() {
        FragmentActivity activity = getActivity();
        // Switching tabs only happens when the host activity implements OpenScreen; otherwise the
        // click is ignored.
        if (activity instanceof OpenScreen) {
            ((OpenScreen) activity).selectTab(TabFragmentType.MATCHING);
        }
    }

    @Override
    public void displayRefreshing(boolean isRefreshing) {
        binding.swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onChatClick(SimpleSquad chatItem) {
        switch (action) {
            case ACTION_DEFAULT:
                // In default mode a chat click navigates to the chat.
                openSquad(chatItem.getSlug());
                break;
            case ACTION_SHARE_CONTENT:
                selectedSquadSlug = chatItem.getSlug();
                // An image share first goes through the cropper with the result handled in
                // onActivityResult. A text share goes straight to the presenter.
                if (imgToShare != null) {
                    CropImage.activity(imgToShare)
                            .setRequestedSize(Constants.DEFAULT_UPLOAD_IMAGE_SIZE, Constants.DEFAULT_UPLOAD_IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                            .setOutputCompressQuality(90)
                            .start(requireActivity(), this);
                } else {
                    presenter.fireChatForShareSelect(chatItem.getSlug(), textToShare);
                }
                break;
            case ACTION_SELECT:
                // Selection mode hands the slug back under "squadSlug" and closes the hosting
                // activity.
                Intent data = new Intent();
                data.putExtra("squadSlug", chatItem.getSlug());
                requireActivity().setResult(Activity.RESULT_OK, data);
                requireActivity().finish();
                break;
        }
    }

    @Override
    public void onChatLongClick(SimpleSquad chatItem) {
        presenter.fireLongClick(chatItem);
    }

    @Override
    public void onLoadMoreClick() {
        presenter.fireLoadMoreClick();
    }

    @Override
    public void onAvatarClick(SimpleUser interlocutor) {
        // Profiles open only in default mode, so picker modes ignore avatar taps.
        if (action == ACTION_DEFAULT) {
            navigator.openPlace(new ProfilePlace(interlocutor));
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open search absorbs the first back press by closing itself and returning false;
        // otherwise true is returned.
        if (searchNow) {
            cancelSearch();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void finishAndOpenSquad(String slug) {
        Activity activity = requireActivity();
        // Inside TabsActivity this screen is popped and the chat is pushed in its place. Any other
        // host finishes and starts the tabs activity on that chat.
        if (activity instanceof TabsActivity) {
            navigator.pop();
            navigator.openPlace(new ChatPlace(slug));
        } else {
            activity.finish();
            startActivity(TabsActivityIntents.newOpenChatIntent(activity, slug));
        }
    }

    @Override
    public void displaySearching(boolean isLoading) {
        // While a search is loading, the cancel button becomes INVISIBLE rather than GONE, so it
        // keeps its space for the progress indicator.
        binding.buttonSearchCancel.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.searchProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContextMenu(SimpleSquad chat, boolean showEnableMutingAction, boolean showAddFavoriteAction, boolean showDeleteAction, boolean showMarkAsReadAction) {
        Activity activity = requireActivity();

        View header = View.inflate(activity, R.layout.header_squad_context_dialog, null);
        ImageView ivGameLogo = header.findViewById(R.id.gameLogo);

        // A one-to-one chat uses the interlocutor's name and avatar. If there is no interlocutor,
        // the dialog is shown without a header.
        if (chat.isTetAtet()) {
            if (chat.getInterlocutor() != null) {
                SimpleUser interlocutor = chat.getInterlocutor();

                ((TextView) header.findViewById(R.id.title)).setText(interlocutor.getDisplayedName());
                ViewUtils.displayAvatar((AvaView) header.findViewById(R.id.avatar), interlocutor.getName(), interlocutor.getAvatar(), interlocutor.getFrame(), null);
            } else {
                header = null;
            }
        } else {
            ((TextView) header.findViewById(R.id.title)).setText(chat.getName());
            ViewUtils.displayAvatar((AvaView) header.findViewById(R.id.avatar), chat.getName(), chat.getAvatar(), null, null);
            // The game logo is shown only when the chat has a game with a non-empty logo;
            // otherwise its view is hidden.
            if (chat.getGame() != null && OtherUtils.nonEmpty(chat.getGame().getLogo())) {
                ivGameLogo.setVisibility(View.VISIBLE);
                PicassoInstance.get()
                        .load(chat.getGame().getLogo())
                        .resize(100, 100)
                        .centerCrop()
                        .transform(new RoundTransformation(true))
                        .into(ivGameLogo);
            } else {
                ivGameLogo.setVisibility(View.GONE);
            }
        }

        List<Item> menuItems = new ArrayList<>();

        // Calling is offered only in default mode.
        if (action == ACTION_DEFAULT) {
            menuItems.add(new Item(1, getString(R.string.call), R.drawable.ic_call));
        }

        // Each flag picks one of a pair of ids: 2 or 3 for favorites, 4 or 5 for muting, 7 or 6
        // for delete or leave. The click handler derives the boolean it sends from which id of the
        // pair was picked.
        if (showAddFavoriteAction) {
            menuItems.add(new Item(2, getString(R.string.add_to_favorites), R.drawable.ic_favorite));
        } else {
            menuItems.add(new Item(3, getString(R.string.remove_from_favorites), R.drawable.ic_unfavorite));
        }
        if (showEnableMutingAction) {
            menuItems.add(new Item(4, getString(R.string.mute), R.drawable.ic_mute));
        } else {
            menuItems.add(new Item(5, getString(R.string.unmute), R.drawable.ic_unmute));
        }
        if (showDeleteAction) {
            menuItems.add(new Item(7, getString(R.string.delete), R.drawable.ic_delete));
        } else {
            menuItems.add(new Item(6, getString(R.string.btn_leave_squad), R.drawable.ic_leave));
        }
        if (showMarkAsReadAction) {
            menuItems.add(new Item(8, getString(R.string.mark_as_read), R.drawable.ic_mark_as_read));
        }

        // Menu ids are boxed Integers, so they are cast before the switch and the comparisons.
        BottomSheetMenuDialog.create(requireActivity(), menuItems, header, item -> {
            switch ((Integer) item.getId()) {
                case 1:
                    CallManagerInstance.get()
                            .call(requireActivity(), chat.getSlug());
                    break;

                case 2:
                case 3:
                    // Id 2 means add to favorites (true) and id 3 means remove (false).
                    presenter.changeFavoriteStatus(chat.getSlug(), (Integer) item.getId() == 2);
                    break;

                case 4:
                case 5:
                    // Id 4 means enable muting (true) and id 5 means disable it (false).
                    presenter.changeMuteStatus(chat.getSlug(), (Integer) item.getId() == 4);
                    break;

                case 6:
                    // Leaving and deleting both call fireDeleteSquadClick, but only after the user
                    // confirms in an alert.
                    new AlertDialog.Builder(activity, R.style.plinkAlert)
                            .setTitle(R.string.alert_leave_squad_title)
                            .setMessage(R.string.alert_leave_squad_message)
                            .setPositiveButton(R.string.leave, (a, b) -> presenter.fireDeleteSquadClick(chat.getSlug()))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    break;
                case 7:
                    new AlertDialog.Builder(activity, R.style.plinkAlert)
                            .setTitle(R.string.alert_delete_squad_title)
                            .setMessage(R.string.alert_delete_squad_message)
                            .setPositiveButton(R.string.alert_delete_account_positive, (a, b) -> presenter.fireDeleteSquadClick(chat.getSlug()))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    break;

                case 8:
                    // The message notification for this chat is cancelled locally before the
                    // presenter marks it read.
                    FirebasePushService.cancelNotification(NotificationUtils.NOTIFICATION_MESSAGE, chat.getSlug());
                    presenter.fireMarkAsReadClick(chat.getSlug());
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop result is handled. Cancelled crops and other request codes are
        // ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImage.ActivityResult result = Objects.requireNonNull(CropImage.getActivityResult(data));
                final Rect bounds = result.getCropRect();

                float width;
                float height;
                // For a rotation of 90 or 270 degrees the sides are swapped. For example, a
                // 400×300 crop rect rotated 90 is reported as 300 wide and 400 high, which matches
                // the saved image.
                switch (result.getRotation()) {
                    case 90:
                    case 270:
                        width = bounds.height();
                        height = bounds.width();
                        break;
                    default:
                        width = bounds.width();
                        height = bounds.height();
                }

                Uri resultUri = result.getUri();
                // Without a stored slug, for example if the crop was started from elsewhere, the
                // result is dropped.
                if (selectedSquadSlug != null) {
                    presenter.fireChatForShareSelected(selectedSquadSlug, resultUri, width, height);
                }
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors are passed to StringUtils.handleError rather than shown in the list.
        StringUtils.handleError(throwable);
    }

    @Override
    public void openSquadCreatingLimits() {
        // The pro offer for the squad creation limit is shown only inside TabsActivity; other
        // hosts ignore the request.
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount("squads_creation_limit", Style.LIMITS);
        }
    }

    @Override
    public void openSquadCreation() {
        navigator.openPlace(new SquadCreatePlace());
    }

    @Override
    public void onViewChatClick(SimpleHubSquad squad) {
        // The hub's joined flag is passed along with the chat place.
        navigator.openPlace(new ChatPlace(squad.getSlug()).setSupposedJoined(squad.isJoined()));
    }

    @Override
    public void onCreateOwnSquadClick() {
        navigator.openPlace(new SquadCreatePlace());
    }

    @Override
    public ProRequiredInfo getProRequiredInfo() {
        // The fake flag from the arguments is passed into the pro-required info together with the
        // image, title and button text.
        return new ProRequiredInfo(fake)
                .setImage(R.drawable.img_soft_2_chats)
                .setTitle(R.string.soft_2_chats_title)
                .setButtonText(R.string.soft_2_trial_button);
    }
}
