/*
 * Implements the chat screen as the view side of a ChatPresenter. User actions from the input box,
 * toolbar, message rows, mention list, voice strip and pickers are turned into presenter calls,
 * and the presenter pushes state back through the IChatView callbacks. newInstance packs the
 * arguments and onCreate reads them to build the presenter. The view binding exists only between
 * onCreateView and onDestroyView. Results come back in three ways: through onActivityResult for
 * activities and target fragments, and through a fragment result listener keyed per instance for
 * the message context sheet. A weakly bound main-thread handler hides the event banner after a
 * delay.
 */
package com.evnonia.plink.screens.chat;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.DialogGameEventBinding;
import com.evnonia.plink.databinding.FragmentChatBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.chat.reactions.MessageReactionsFragment;
import com.evnonia.plink.screens.chat.stickers.StickersFragment;
import com.evnonia.plink.screens.chats.ChatSelectActivity;
import com.evnonia.plink.screens.contacts.ContactSelectActivity;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.gif.GifsAdapter;
import com.evnonia.plink.screens.gif.GiphyFragment;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.menu.MenuPopopWindow;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.EventCreatePlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.SquadInfoPlace;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.TypingTextWatcher;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallDevice;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.webrtc.CallToken;
import com.evnonia.plink.webrtc.SelectDeviceAdapter;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.MentionUsersAdapter;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Implements the view contract plus several adapter and widget listener interfaces, so list rows,
 * the voice strip, hashtags, the GIF picker and back presses all report to this one object. Almost
 * every handler only forwards to the presenter.
 */
public class ChatFragment extends BaseMvpFragment implements IChatView, MessagesAdapter.ActionListener, HashTagsTextView.OnHashTagClickListener, VoiceParticipantsAdapter.ActionListener, BackClickListener, GifsAdapter.ActionListener, ProRequiredScreen {

    /**
     * Request codes tell results apart in onActivityResult. They must stay distinct from each
     * other and from the crop library's own request code, which onActivityResult checks as the
     * last branch.
     */
    private static final int REQUEST_CODE_FORWARD = 1;
    private static final int REQUEST_CODE_GIPHY = 7;
    private static final int REQUEST_CODE_STICKER = 8;
    private static final int REQUEST_SELECT_CONTACT = 5;

    /**
     * Set by the first goBack call and never reset, so later close requests (a kick arriving while
     * already leaving, for example) do nothing.
     */
    private boolean closed;
    /**
     * Read from the arguments in onCreate and required to be non-null. It is the key for the
     * presenter, for call starts and for clearing notifications.
     */
    private String squadId;
    private ISettings settings;
    private FragmentChatBinding binding;
    private Navigator navigator;
    private MessagesAdapter messagesAdapter;
    private MentionUsersAdapter mentionsAdapter;
    private LinearLayoutManager layoutManager;
    private ChatPresenter presenter;
    private VoiceParticipantsAdapter voiceParticipantsAdapter;

    /**
     * The base watcher decides when typing starts and stops, and these hooks forward that to the
     * presenter. displayMessageText detaches this watcher so that programmatic text is not
     * reported as typing.
     */
    private final TypingTextWatcher typingTextWatcher = new TypingTextWatcher() {
        @Override
        public void onStartTyping() {
            presenter.typing();
        }

        @Override
        public void onStopTyping() {
            presenter.stopTyping();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            // Enables the send button only when the text has content after trimming, so a message
            // of only spaces cannot be sent.
            refreshSendButton(OtherUtils.trimmedNonEmpty(editable.toString()));
        }
    };
    /**
     * Reports every text change together with the current cursor range. Unlike the typing watcher
     * it stays attached in displayMessageText, so programmatic replacements are reported too.
     */
    private final TextWatcher messageTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireMessageEdit(s, binding.message.getSelectionStart(), binding.message.getSelectionEnd());
        }
    };
    /**
     * Bound weakly to this fragment and released in onDestroy, so delayed banner hiding cannot
     * reach a destroyed fragment.
     */
    private final InternalHandler handler = new InternalHandler(this);

    /**
     * Replaced by every showEventDetails call and reset to an empty reference by the sheet's
     * dismiss listener.
     */
    private Reference<Pair<BottomSheetDialog, EventDetailsHolder>> showedEventDetailsReference = new WeakReference<>(null); // reference to displayed dialog. If not null we should update details on game and so on
    /**
     * Event slugs already seen by this fragment instance. Set.add returns true only the first
     * time, which limits auto-opening the sheet or showing the banner to once per event.
     */
    private final Set<String> forceEventSlugsShowed = new HashSet<>();
    /**
     * Weak references to open popup menus. Each entry is removed by its window's dismiss listener,
     * and onBackPressed dismisses whatever remains.
     */
    private final List<Reference<PopupWindow>> dismissOnBack = new LinkedList<>();
    /**
     * Random per fragment instance, so results from the reaction sheet reach only this fragment
     * even when other chat fragments share the parent FragmentManager.
     */
    private final String reactionsKey = UUID.randomUUID().toString();
    /**
     * Dispatches the action chosen in the message context sheet. The slug identifies a sent
     * message and the nonce identifies a client-side message; resend uses only the nonce. Any
     * action string not listed here is ignored.
     */
    private final FragmentResultListener reactionsResultListener = new FragmentResultListener() {
        @Override
        public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            final String slug = MessageReactionsFragment.extractMessageSlug(result);
            final String nonce = MessageReactionsFragment.extractMessageNonce(result);
            final String action = MessageReactionsFragment.extractAction(result);
            switch (action) {
                case "delete": {
                    presenter.fireDeleteClick(slug, nonce);
                    break;
                }
                case "like": {
                    final String reaction = MessageReactionsFragment.extractLikeSlug(result);
                    // Choosing a reaction from the sheet always adds it (positive is true).
                    // Removing a reaction goes through onExistingLikeClick instead.
                    presenter.fireMessageLike(slug, reaction, true);
                    break;
                }
                case "edit": {
                    presenter.fireChangeContentMessage(slug);
                    break;
                }
                case "copy": {
                    presenter.fireCopyClick(slug, nonce);
                    break;
                }
                case "forward": {
                    presenter.fireForwardClick(slug);
                    break;
                }
                case "resend": {
                    presenter.fireResendClick(nonce);
                    break;
                }
            }
        }
    };

    /**
     * The fallback is optional and stored as a parcelable. supposedJoined sets the first input
     * layout before real squad details arrive.
     */
    public static ChatFragment newInstance(String squadId, boolean supposedJoined, @Nullable NotFoundFallback fallback) {
        ChatFragment fragment = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("squad", squadId);
        arguments.putBoolean("supposedJoined", supposedJoined);
        arguments.putParcelable("notFoundFallback", fallback);
        fragment.setArguments(arguments);
        return fragment;
    }

    public String getSquadId() {
        return squadId;
    }

    /**
     * A missing squad argument makes requireNonNull throw here, before any presenter exists. The
     * result listener is registered on the parent manager, which is where the reaction sheet is
     * shown. Using this fragment as lifecycle owner removes the listener when the fragment is
     * destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        squadId = requireArguments().getString("squad");
        NotFoundFallback notFoundFallback = requireArguments().getParcelable("notFoundFallback");
        Objects.requireNonNull(squadId);
        presenter = registerPresenter(new ChatPresenter(squadId, requireArguments().getBoolean("supposedJoined"), notFoundFallback));
        getParentFragmentManager().setFragmentResultListener(reactionsKey, this, reactionsResultListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached; the fragment framework adds the returned root to the container
        // itself.
        binding = FragmentChatBinding.inflate(inflater, container, false);
        binding.cancelEditMessage.setOnClickListener(v -> presenter.fireRevertChangeMessage());
        Context context = binding.getRoot().getContext();
        // Starts empty; displaySquadInfo fills it with the voice members.
        voiceParticipantsAdapter = new VoiceParticipantsAdapter(new ArrayList<>(0));
        voiceParticipantsAdapter.setActionListener(this);
        binding.voiceParticipantsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.voiceParticipantsRecyclerView.setAdapter(voiceParticipantsAdapter);

        binding.buttonBack.setOnClickListener(v -> goBack());
        binding.buttonCloseSelection.setOnClickListener(v -> presenter.fireClearSelectionClick());
        binding.buttonForward.setOnClickListener(v -> presenter.fireForwardClick());
        binding.buttonDelete.setOnClickListener(v -> presenter.fireSelectionDeleteClick());
        binding.buttonEdit.setOnClickListener(v -> presenter.fireSelectionEditClick());
        binding.buttonCopy.setOnClickListener(v -> presenter.fireSelectionCopyClick());

        messagesAdapter = new MessagesAdapter(new ArrayList<>(), this);
        messagesAdapter.setOnHashTagClickListener(this);

        mentionsAdapter = new MentionUsersAdapter(this::onMentionUserClick);
        binding.mentionsRecyclerView.setAdapter(mentionsAdapter);
        binding.mentionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // reverseLayout is true, so adapter position 0 is drawn at the bottom.
        // displayMessageAddedToStart and the endless-scroll listener both depend on this.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(messagesAdapter);
        // Pauses image loads with the adapter's Picasso tag while the list is flinging.
        binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(MessagesAdapter.PICASSOTAG));
        RecyclerView.ItemAnimator itemAnimator = binding.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes notifyItemChanged updates (reactions, edits) redraw in
            // place without a cross-fade.
            itemAnimator.setChangeDuration(0L);
        }

        // Reaching the last adapter position asks the presenter for more. Because the layout is
        // reversed, that position is the oldest row at the top.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        binding.message.addTextChangedListener(typingTextWatcher);
        binding.message.addTextChangedListener(messageTextWatcher);
        // Cursor moves are reported separately from text changes, so the presenter sees selection
        // changes that do not edit the text.
        binding.message.setChangeSelectionListener(presenter::fireSelectionClick);

        binding.buttonPlatform.setOnClickListener(v -> showPlatforms());
        binding.buttonImage.setOnClickListener(v -> startSendImageCropActivity());
        binding.buttonContact.setOnClickListener(v -> startContactSelection());
        binding.buttonMention.setOnClickListener(v -> onMentionClick());
        binding.buttonGif.setOnClickListener(v -> onGifClick());
        binding.buttonSticker.setOnClickListener(v -> showStickersPopup());
        binding.buttonGift.setOnClickListener(v -> presenter.fireBuyGiftClick());
        binding.buttonJoin.setOnClickListener(v -> presenter.fireJoinClick());
        // Shared by the start-call and join-call buttons; displayCallState decides which of the
        // two is visible. The view's context is cast to Activity for the call manager.
        View.OnClickListener callClickListener = v -> {
            Activity activity = (Activity) v.getContext();
            CallManagerInstance.get().call(activity, squadId);
        };
        binding.buttonCall.setOnClickListener(callClickListener);
        binding.buttonJoinCall.setOnClickListener(callClickListener);
        binding.buttonSend.setOnClickListener(v -> presenter.fireSendClick(binding.message.getText()));
        // Initial state: send is disabled, and the input is laid out as for an open squad. Joined
        // or not is guessed from the argument until displaySquadInfo applies the real flags.
        refreshSendButton(false);
        refreshInputVisibility(true, requireArguments().getBoolean("supposedJoined"));
        return binding.getRoot();
    }

    /**
     * The target fragment and request code let the sheet return the chosen sticker.
     * onActivityResult handles it under REQUEST_CODE_STICKER.
     */
    private void showStickersPopup() {
        StickersFragment fragment = StickersFragment.newInstance();
        fragment.setTargetFragment(this, REQUEST_CODE_STICKER);
        fragment.show(getParentFragmentManager(), "stickers");
    }

    @Override
    public void onGiphyClick(Giphy giphy) {
        presenter.fireGifClick(giphy.toGif());
    }

    private void onGifClick() {
        // Same target-fragment pattern as the sticker sheet; the result is read from the "giphy"
        // parcelable extra in onActivityResult.
        final GiphyFragment fragment = GiphyFragment.newInstance();
        fragment.setTargetFragment(this, REQUEST_CODE_GIPHY);
        fragment.show(getParentFragmentManager(), "giphy");
    }

    /**
     * Inserts "@" at the cursor without replacing any selected text. The edit fires both text
     * watchers, which is how the presenter sees the start of a mention. Any exception, such as a
     * -1 cursor when the field has no selection, is swallowed.
     */
    private void onMentionClick() {
        try {
            int cursorPosition = binding.message.getSelectionStart();
            binding.message.getText().replace(cursorPosition, cursorPosition, "@");
        } catch (Exception e) {
            // do everything to not crash
        }
    }

    private void startContactSelection() {
        startActivityForResult(ContactSelectActivity.newIntent(requireActivity()), REQUEST_SELECT_CONTACT);
    }

    /**
     * Clears a pending message notification for this squad each time the chat comes to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebasePushService.cancelNotification(NotificationUtils.NOTIFICATION_MESSAGE, squadId);
    }

    /**
     * Watchers are detached before the binding is nulled, so no watcher outlives the view. After
     * this, binding is null until the next onCreateView, and the handler checks for that.
     */
    @Override
    public void onDestroyView() {
        messagesAdapter.destroy();
        mentionsAdapter = null;
        binding.message.removeTextChangedListener(typingTextWatcher);
        binding.message.removeTextChangedListener(messageTextWatcher);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Drops the handler's target and any pending banner-hide message before the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        handler.release();
        super.onDestroy();
    }

    /**
     * Keeps the banner icon and the toolbar event button showing the same status drawable.
     */
    private void bindUpcomingEventIcon(int iconRc) {
        binding.scheduledEventIcon.setImageResource(iconRc);
        binding.buttonCallGame.setImageResource(iconRc);
    }

    /**
     * Syncs the event banner, the toolbar event button and an open details sheet with the current
     * invitation. The squadId parameter shadows the field; displaySquadInfo passes the
     * interlocutor's slug, which callToGame forwards when there is no event. For your own event:
     * teammates lead to approved with a banner, declines alone lead to canceled with no banner,
     * and otherwise waiting with a banner. For someone else's event, answer 0 auto-opens the sheet
     * once, 1 shows approved with a banner, 2 shows canceled, and other values leave the icon
     * unchanged.
     */
    private void bindGameInvitation(String squadId, @Nullable Event event) {
        Pair<BottomSheetDialog, EventDetailsHolder> eventDetailsHolderPair = showedEventDetailsReference.get();
        if (event != null) {
            // True only on the first sighting of this slug. A refresh of event "e1" opens the
            // sheet or banner once, and later refreshes of "e1" only update icons.
            boolean shouldAutoShow = forceEventSlugsShowed.add(event.getSlug());
            binding.buttonCallGame.setOnClickListener(v -> showEventDetails(event));
            binding.scheduledEventBanner.setOnClickListener(v -> showEventDetails(event));

            // A sheet that is already open is re-bound in place instead of being reopened.
            if (eventDetailsHolderPair != null) {
                bindEventDetailsHolder(eventDetailsHolderPair.getFirst(), eventDetailsHolderPair.getSecond(), event);
            }

            if (event.isOwn()) {
                if(event.getTeammatesCount() > 0) {
                    bindUpcomingEventIcon(R.drawable.ic_event_approved);
                    showUpcomingEventBannerIfNeed(shouldAutoShow, R.drawable.ic_event_approved);
                } else if(event.getDeclinedCount() > 0) {
                    bindUpcomingEventIcon(R.drawable.ic_event_canceled);
                } else {
                    bindUpcomingEventIcon(R.drawable.ic_event_waiting);
                    showUpcomingEventBannerIfNeed(shouldAutoShow, R.drawable.ic_event_waiting);
                }
            } else {
                switch (event.getAnswer()) {
                    case 0:
                        bindUpcomingEventIcon(R.drawable.ic_event_waiting);
                        if (shouldAutoShow) {
                            showEventDetails(event);
                        }
                        break;
                    case 1:
                        bindUpcomingEventIcon(R.drawable.ic_event_approved);
                        showUpcomingEventBannerIfNeed(shouldAutoShow, R.drawable.ic_event_approved);
                        break;
                    case 2:
                        bindUpcomingEventIcon(R.drawable.ic_event_canceled);
                        break;
                }
            }
        } else {
            // With no event, an open sheet is dismissed. Its dismiss listener releases the holder
            // and clears the reference.
            if (eventDetailsHolderPair != null) {
                eventDetailsHolderPair.getFirst().dismiss();
            }
            binding.scheduledEventBanner.setVisibility(View.GONE);
            binding.buttonCallGame.setImageResource(R.drawable.ic_chat_event);
            binding.buttonCallGame.setOnClickListener(v -> callToGame(squadId));
        }
    }

    /**
     * Shows the banner only when shouldAutoShow is true, then schedules hiding after 5000 ms. A
     * second call restarts that countdown because the handler drops the pending hide first.
     */
    private void showUpcomingEventBannerIfNeed(boolean shouldAutoShow, int iconRc) {
        if (shouldAutoShow) {
            binding.scheduledEventIcon.setImageResource(iconRc);
            binding.scheduledEventBanner.setVisibility(View.VISIBLE);
            handler.hideUpcomingEventBanner(5000L);
        }
    }

    @NonNull
    @Override
    public ProRequiredInfo getProRequiredInfo() {
        // Fixed content for the upgrade screen shown when a pro-only feature is used from this
        // chat.
        return new ProRequiredInfo(true).setButtonText(R.string.soft_2_trial_button).setImage(R.drawable.img_soft_2_universal).setTitle(R.string.soft_2_universal_title);
    }

    /**
     * Rounds only the top corners. The outline rectangle extends roundRadius past the bottom edge,
     * so the rounded bottom corners fall outside the view. For example, with height 300 and radius
     * 36 the rectangle spans 0..336 and only the top arcs are visible. Clipping to the outline
     * makes the image follow that shape.
     */
    private static void applyTopRounding(View view, final int roundRadius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                final int viewWidth = view.getWidth();
                final int viewHeight = view.getHeight();
                outline.setRoundRect(0, 0, viewWidth, viewHeight + roundRadius, roundRadius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Maps an event to a status style, whether the outer ring spins, and whether the
     * accept/decline buttons show. The buttons appear only for someone else's event with answer 0
     * or an unknown answer. The ring spins for accepted and pending and stops for declined. It is
     * called on first show and again from bindGameInvitation when details refresh.
     */
    private void bindEventDetailsHolder(BottomSheetDialog dialog, EventDetailsHolder holder, Event event) {
        EventStatusResources status;
        boolean rotateOuterStatusIconStatus;
        boolean visibilityButtons;
        if (event.isOwn()) {
            if (event.getTeammatesCount() > 0) {
                status = EventStatusResources.accepted;
                rotateOuterStatusIconStatus = true;
            } else if (event.getDeclinedCount() > 0) {
                status = EventStatusResources.declined;
                rotateOuterStatusIconStatus = false;
            } else {
                status = EventStatusResources.pending;
                rotateOuterStatusIconStatus = true;
            }
            visibilityButtons = false;
        } else {
            switch (event.getAnswer()) {
                case 0:
                    status = EventStatusResources.pending;
                    rotateOuterStatusIconStatus = true;
                    visibilityButtons = true;
                    break;
                case 1:
                    status = EventStatusResources.accepted;
                    rotateOuterStatusIconStatus = true;
                    visibilityButtons = false;
                    break;
                case 2:
                    status = EventStatusResources.declined;
                    rotateOuterStatusIconStatus = false;
                    visibilityButtons = false;
                    break;
                default:
                    status = EventStatusResources.pending;
                    rotateOuterStatusIconStatus = true;
                    visibilityButtons = true;
                    break;
            }
        }

        // The binding is null once the sheet has been dismissed and released, so a late refresh
        // changes nothing.
        if (holder.binding != null) {
            holder.binding.status.setText(status.title);
            holder.binding.status.setTextColor(ContextCompat.getColor(requireActivity(), status.titleColor));

            holder.binding.statusInnerIcon.setImageResource(status.iconInner);
            holder.binding.statusOuterIcon.setImageResource(status.iconOuter);

            // Each rotate call starts a new animator and adds it to the holder's set;
            // stopAnimations ends every one in that set.
            if (rotateOuterStatusIconStatus) {
                holder.rotateOuterStatusIcon();
            } else {
                holder.stopAnimations();
            }

            holder.binding.buttonsLayout.setVisibility(visibilityButtons ? View.VISIBLE : View.GONE);

            // With no picture the pending request is cancelled, so an earlier load cannot fill the
            // image after the event changes.
            if (OtherUtils.nonEmpty(event.getGame().getPicture())) {
                Picasso.get().load(event.getGame().getPicture()).into(holder.binding.backgroundImage);
            } else {
                Picasso.get().cancelRequest(holder.binding.backgroundImage);
            }
            if (OtherUtils.nonEmpty(event.getGame().getLogo())) {
                // The logo is loaded at 200x200 px and center-cropped; with no logo the previous
                // image is left as it is.
                Picasso.get().load(event.getGame().getLogo()).resize(200, 200).centerCrop().into(holder.binding.gameLogo);
            }
            holder.binding.gameName.setText(event.getGame().getName());
            holder.binding.time.setText(TimeUtil.getAdvancedDateTime(requireActivity(), event.getDate()));

            // Both buttons dismiss the sheet first, which releases the holder, and then report the
            // answer to the presenter.
            holder.binding.buttonsLayout.findViewById(R.id.buttonAccept).setOnClickListener(v -> {
                dialog.dismiss();
                presenter.fireInvitationAnswered(event, true);
            });
            holder.binding.buttonsLayout.findViewById(R.id.buttonDecline).setOnClickListener(v -> {
                dialog.dismiss();
                presenter.fireInvitationAnswered(event, false);
            });
        }
    }

    @Override
    public void showEventDetails(Event event) {
        // Game and date are dereferenced while binding, so a missing one fails here with a clear
        // null check instead of deep inside binding.
        Objects.requireNonNull(event.getGame());
        Objects.requireNonNull(event.getDate());

        // Each call builds a fresh sheet and binding. The weak reference then points at this
        // newest pair, so later refreshes update only this sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        DialogGameEventBinding binding = DialogGameEventBinding.inflate(LayoutInflater.from(dialog.getContext()));
        EventDetailsHolder holder = new EventDetailsHolder(binding);
        final Pair<BottomSheetDialog, EventDetailsHolder> shownPair = Pair.create(dialog, holder);
        this.showedEventDetailsReference = new WeakReference<>(shownPair);
        bindEventDetailsHolder(dialog, holder, event);
        // Dismissal releases the holder, which stops its infinite rotation and nulls its binding
        // so later rebinds become no-ops.
        // The listener captures the pair, so the dialog keeps it reachable while the sheet exists.
        dialog.setOnDismissListener(dialog1 -> {
            shownPair.getSecond().release();
            this.showedEventDetailsReference = new WeakReference<>(null);
        });
        // Content is set after binding; the bind works on the inflated views whether or not they
        // are attached yet.
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    private void callToGame(String squadId) {
        // Logs the analytics start event and opens event creation, both tagged with the "1-1"
        // flow.
        AmplitudeEvents.logCallToPlayStart("1-1");
        navigator.openPlace(new EventCreatePlace(squadId).setFlow("1-1"));
    }

    /**
     * Three states: open and visible shows the input; open and not visible shows the join bar; not
     * open shows the closed label. The input uses INVISIBLE rather than GONE in the hidden cases,
     * which keeps its space in the layout.
     */
    private void refreshInputVisibility(boolean open, boolean visible) {
        if (open) {
            binding.squadClosed.setVisibility(View.GONE);
            if (visible) {
                binding.joinLayout.setVisibility(View.GONE);
                binding.inputParent.setVisibility(View.VISIBLE);
            } else {
                binding.joinLayout.setVisibility(View.VISIBLE);
                binding.inputParent.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.inputParent.setVisibility(View.INVISIBLE);
            binding.joinLayout.setVisibility(View.GONE);
            binding.squadClosed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displaySquadInfo(String slug, SquadDetails squadDetails) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        // The gift button is shown only when there is an interlocutor who is not deleted.
        binding.buttonGift.setVisibility(View.GONE);
        SimpleUser interlocutor = squadDetails.getInterlocutor();
        if (interlocutor != null && squadDetails.getInterlocutor().notDeleted()) {
            binding.buttonGift.setVisibility(View.VISIBLE);
        }

        if (interlocutor != null) {
            Event currentEvent = squadDetails.getEvent();
            // A declined invitation is passed as null, so it takes the no-event path: the banner
            // is hidden and the button goes back to creating an event.
            bindGameInvitation(interlocutor.getSlug(),
                    currentEvent != null && currentEvent.getAnswer() == 2 ? null : currentEvent); // if declined do not show
            binding.toolbarAvatar.setOnClickListener(v -> openProfile(interlocutor));
        }
        // The game-call button exists only in one-to-one chats.
        binding.buttonCallGame.setVisibility(squadDetails.isTetAtet() ? View.VISIBLE : View.GONE);

        String toolbarTitle;
        String toolbarAvatar;
        // One-to-one chats show the interlocutor's formatted name and avatar, or the deleted label
        // with no avatar. Group chats show the squad name, avatar and optional game logo, and the
        // avatar opens settings.
        if (squadDetails.isTetAtet()) {
            if (interlocutor != null) {
                toolbarTitle = interlocutor.getName();
                toolbarAvatar = interlocutor.getAvatar();
                binding.banned.setVisibility(interlocutor.isBanned() ? View.VISIBLE : View.GONE);
                binding.toolbarTitle.setText(new NameTextBuilder()
                        .badgeSize(NameTextBuilder.BadgeSize.dp16)
                        .separateTag(true)
                        .tagColor(ContextCompat.getColor(ctx, R.color.plink_text_calm))
                        .tagRelativeSize(0.8f)
                        .build(ctx, interlocutor));
            } else {
                toolbarTitle = getString(R.string.deleted);
                binding.banned.setVisibility(View.GONE);
                binding.toolbarTitle.setText(toolbarTitle);
                toolbarAvatar = null;
            }
            ViewUtils.displayAvatar(binding.toolbarAvatar, toolbarTitle, toolbarAvatar, null);
            binding.toolbarGame.setVisibility(View.GONE);

        } else {
            toolbarTitle = squadDetails.getName();
            binding.toolbarTitle.setText(toolbarTitle);
            SimpleGameVM game = squadDetails.getGame();
            if (game != null) {
                binding.toolbarGame.setVisibility(View.VISIBLE);
                ViewUtils.displayAvatar(binding.toolbarGame, game.getName(), game.getLogo(), null);
            } else {
                binding.toolbarGame.setVisibility(View.GONE);
            }
            binding.toolbarAvatar.setOnClickListener(v -> presenter.fireSettingsClick());
            toolbarAvatar = squadDetails.getAvatar();
            ViewUtils.displayAvatar(binding.toolbarAvatar, toolbarTitle, toolbarAvatar, null);
        }

        // The input is usable when the squad is joined or the chat is one-to-one; a closed squad
        // overrides both.
        refreshInputVisibility(squadDetails.isOpen(), squadDetails.isJoined() || squadDetails.isTetAtet());
        refreshSubtitle(squadDetails);

        // The voice strip appears only for group chats with at least one active participant,
        // though the adapter is updated either way.
        boolean voiceActive = squadDetails.getConferenceActiveParticipants() > 0 && !squadDetails.isTetAtet();
        voiceParticipantsAdapter.setUsers(squadDetails.getVoiceMembers());

        binding.activeCallLayout.setVisibility(voiceActive ? View.VISIBLE : View.GONE);
        binding.voiceParticipantsLayout.setVisibility(voiceActive ? View.VISIBLE : View.GONE);

        boolean allowMute = !squadDetails.isMuted();
        boolean allowFavorite = !squadDetails.isFavorite();
        // Delete is offered in one-to-one chats or to the squad owner; everyone else gets leave.
        // Hub toggles are offered only to staff in group chats.
        boolean allowDelete = squadDetails.isTetAtet() || PreferenceUtils.getSlug().equals(squadDetails.getOwnerSlug());
        boolean allowHub = !squadDetails.isTetAtet() && PreferenceUtils.isStaff();
        binding.buttonOptions.setVisibility(squadDetails.isJoined() || squadDetails.isTetAtet() ? View.VISIBLE : View.GONE);
        // The flags are captured now, so the menu reflects the details from the last
        // displaySquadInfo call.
        binding.buttonOptions.setOnClickListener(v -> showMenu(allowMute, allowFavorite, allowDelete, allowHub, interlocutor));
    }

    /**
     * In one-to-one chats the subtitle is online, else the last-seen time, else a fallback string.
     * A missing interlocutor leaves the subtitle as it was. Groups show a plural member count.
     */
    private void refreshSubtitle(SquadDetails squadDetails) {
        if (squadDetails.isTetAtet()) {
            SimpleUser interlocutor = squadDetails.getInterlocutor();
            if (interlocutor == null) {
                return;
            }
            if (interlocutor.isOnline()) {
                binding.toolbarSubtitle.setText(R.string.online);
            } else if (interlocutor.getLastTimeOnline() != null) {
                binding.toolbarSubtitle.setText(TimeUtil.getAdvancedDateTime(binding.getRoot().getContext(), interlocutor.getLastTimeOnline()));
            } else {
                binding.toolbarSubtitle.setText(R.string.no_messaged);
            }
        } else {
            int membersCount = squadDetails.getMemebersCount();
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 3 selects the plural form and prints 3.
            binding.toolbarSubtitle.setText(getResources().getQuantityString(R.plurals.users_chat_plural, membersCount, membersCount));
        }
    }

    @Override
    public void displayMessages(List<MessageVM> messages) {
        messagesAdapter.setData(messages);
    }

    @Override
    public void displayGreeting(Sticker sticker) {
        messagesAdapter.setGreeting(sticker);
    }

    @Override
    public void showReactionsLimitReached() {
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setView(R.layout.dialog_reactions_limit)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void displayMessageAddedToStart() {
        // Position 0 is the bottom row in the reversed layout. When it is fully visible the whole
        // list is refreshed; otherwise only an insertion at position 0 is signalled.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            messagesAdapter.notifyDataSetChanged();
        } else {
            messagesAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void showTyping(List<String> typers) {
        binding.typing.setVisibility(View.VISIBLE);
        // The plural form follows the number of typers, and the names are joined with ", ". For
        // example, two typers "a" and "b" pick the plural form with the argument "a, b".
        binding.typing.setText(getResources().getQuantityString(R.plurals.typing, typers.size(), StringUtils.join(typers, ", ", s -> s)));
        // divider color at 50% alpha
        binding.inputDivider.setBackgroundColor(0x80282F4C);
    }

    @Override
    public void hideTypingView() {
        binding.typing.setText(null);
        binding.typing.setVisibility(View.GONE);
        // opaque divider color
        binding.inputDivider.setBackgroundColor(0xFF282F4C);
    }

    @Override
    public void displayLoadingMore(boolean show) {
        messagesAdapter.setupLoadingMoreFooter(show);
    }

    @Override
    public void goBack() {
        // Runs at most once. If the activity rejects the back press by throwing, the same call is
        // retried later through the handler's queue.
        if (closed) {
            return;
        }
        closed = true;
        try {
            requireActivity().onBackPressed();
        } catch (Exception e) {
            handler.post(() -> requireActivity().onBackPressed());
        }
    }

    @Override
    public void displayMessageText(String content) {
        // The typing watcher is detached while the text is replaced, so the change is not reported
        // as typing. The send button is refreshed by hand because that watcher normally does it.
        // The cursor is moved to the end, pending typing state is stopped, and the watcher is
        // reattached. The selection-aware watcher stays attached throughout.
        binding.message.removeTextChangedListener(typingTextWatcher);
        binding.message.setText(content);
        binding.message.setSelection(binding.message.length());
        refreshSendButton(OtherUtils.trimmedNonEmpty(content));
        this.typingTextWatcher.forceStopTyping();
        binding.message.addTextChangedListener(typingTextWatcher);
    }

    /**
     * The icon changes together with the enabled state, so a disabled button also looks inactive.
     */
    public void refreshSendButton(boolean enabled) {
        binding.buttonSend.setEnabled(enabled);
        binding.buttonSend.setImageResource(enabled ? R.drawable.ic_send_active : R.drawable.ic_send_disabled);
    }

    @Override
    public void onUserClick(SimpleUser contact) {
        // Tapping your own user shows a toast instead of opening a profile.
        if (Objects.equals(PreferenceUtils.getSlug(), contact.getSlug())) {
            Toast.makeText(getActivity(), R.string.it_is_you, Toast.LENGTH_SHORT).show();
        } else {
            openProfile(contact);
        }
    }

    @Override
    public void handleYouAreKicked() {
        Toast.makeText(getActivity(), R.string.kicked, Toast.LENGTH_SHORT).show();
        goBack();
    }

    /**
     * Builds the options popup from the flags: favorite or unfavorite, mute or unmute, settings,
     * delete or leave, block (only with an interlocutor), and both hub items for staff. Item ids
     * are strings dispatched in the callback. Delete and leave both confirm first and then call
     * the same presenter method, with different dialog text.
     */
    private void showMenu(boolean allowMute, boolean allowFavorite, boolean allowDelete, boolean allowHubToggle, SimpleUser interlocutor) {
        final List<Item<String>> items = new ArrayList<>();
        if (allowFavorite) {
            items.add(new Item("favorite", getString(R.string.add_to_favorites), R.drawable.ic_favorite));
        } else {
            items.add(new Item("unfavorite", getString(R.string.remove_from_favorites), R.drawable.ic_unfavorite));
        }
        if (allowMute) {
            items.add(new Item("mute", getString(R.string.mute), R.drawable.ic_mute));
        } else {
            items.add(new Item("unmute", getString(R.string.unmute), R.drawable.ic_unmute));
        }
        items.add(new Item("settings", getString(R.string.menu_item_edit_profile), R.drawable.ic_settings_blue));
        if (allowDelete) {
            items.add(new Item("delete", getString(R.string.delete), R.drawable.ic_delete));
        } else {
            items.add(new Item("exit", getString(R.string.btn_leave_squad), R.drawable.ic_leave));
        }
        if (interlocutor != null) {
            items.add(new Item("block_user", getString(R.string.block), R.drawable.ic_user_block_24dp));
        }
        if (allowHubToggle) {
            items.add(new Item("hub_include", getString(R.string.menu_squad_hub_include), R.drawable.ic_menu_other));
            items.add(new Item("hub_exclude", getString(R.string.menu_squad_hub_exclude), R.drawable.ic_menu_other));
        }
        final PopupWindow window = MenuPopopWindow.create(requireActivity(), items, item -> {
            switch (item.getId()) {
                case "mute": {
                    presenter.changeMuteStatus(true);
                    break;
                }
                case "unmute": {
                    presenter.changeMuteStatus(false);
                    break;
                }
                case "favorite": {
                    presenter.changeFavoriteStatus(true);
                    break;
                }
                case "unfavorite": {
                    presenter.changeFavoriteStatus(false);
                    break;
                }
                case "delete": {
                    UiUtil.buildConfirmationDialog(requireContext(), getString(R.string.alert_delete_squad_title), getString(R.string.alert_delete_squad_message),
                            getString(R.string.alert_delete_account_positive), () -> presenter.deleteSquad(), getString(R.string.cancel), null, true)
                            .show();
                    break;
                }
                case "exit": {
                    UiUtil.buildConfirmationDialog(requireContext(), getString(R.string.alert_leave_squad_title), getString(R.string.alert_leave_squad_message),
                            getString(R.string.leave), () -> presenter.deleteSquad(), getString(R.string.cancel), null, true)
                            .show();
                    break;
                }
                case "settings": {
                    presenter.fireSettingsClick();
                    break;
                }
                case "block_user": {
                    // Block is added only when interlocutor is non-null, so this check holds
                    // whenever the item can be chosen.
                    showBlockUserConfirmation(Objects.requireNonNull(interlocutor));
                    break;
                }
                case "hub_include":
                case "hub_exclude": {
                    // Both hub items share one branch; the flag is true for include and false for
                    // exclude.
                    presenter.fireHubEnabled("hub_include".equals(item.getId()));
                    break;
                }
            }
        });
        // A weak reference lets a dismissed window be collected even if the dismiss listener never
        // removes it. The dismiss listener keeps the back-press list limited to open windows.
        Reference<PopupWindow> windowReference = new WeakReference<>(window);
        dismissOnBack.add(windowReference);
        window.setOnDismissListener(() -> dismissOnBack.remove(windowReference));
        // The negative y offset equal to the button height shifts the popup up so that it overlaps
        // the options button.
        window.showAsDropDown(binding.buttonOptions, 0, -binding.buttonOptions.getHeight(), Gravity.TOP);
    }

    /**
     * Fills the generic confirmation layout. Cancel only closes the sheet; confirm closes it and
     * then asks the presenter to block the user.
     */
    private void showBlockUserConfirmation(SimpleUser simpleUser) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
        final View view = View.inflate(requireActivity(), R.layout.dialog_modern_confirmation, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.user_block_confirmation_title);
        ((TextView) view.findViewById(R.id.summary)).setText(getString(R.string.user_block_confirmation_summary, simpleUser.getDisplayedName()));
        ((TextView) view.findViewById(R.id.buttonCancel)).setText(R.string.cancel);
        ((TextView) view.findViewById(R.id.buttonConfirm)).setText(R.string.user_block_confirmation_button);
        dialog.setContentView(view);
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.buttonConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            presenter.fireBlockUserBlockClick(simpleUser);
        });
        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when the presenter intercepts the press or when open popups were
        // dismissed, and true only when neither applied.
        if (presenter.interceptBackPress()) {
            return false;
        }

        if (dismissOnBack.size() > 0) {
            // Iterates over a copy because each dismiss fires a listener that removes its entry
            // from dismissOnBack. The list is then cleared to drop references whose windows were
            // already collected.
            for (Reference<PopupWindow> reference : new LinkedList<>(dismissOnBack)) {
                PopupWindow window = reference.get();
                if (window != null) {
                    window.dismiss();
                }
            }
            dismissOnBack.clear();
            return false;
        }

        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        messagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMessageChanged(int index) {
        messagesAdapter.notifyItemChanged(index);
    }

    @Override
    public void showImage(ImageVM baseAttachmentVM) {
        startActivity(ImageViewActivity.newIntent(requireActivity(), baseAttachmentVM.getUri()));
    }

    @Override
    public void showMessageContextMenu(MessageVM messageVM, boolean edit, boolean delete, boolean copy, boolean forward, boolean resend, boolean like) {
        // The flags decide which actions the sheet offers; the chosen action returns through
        // reactionsResultListener, keyed by reactionsKey.
        final MessageReactionsFragment.ContextMenu menu = new MessageReactionsFragment.ContextMenu().setCopy(copy).setEdit(edit).setDelete(delete).setForward(forward).setResend(resend).setLike(like);
        MessageReactionsFragment.newInstance(messageVM.getSlug(), messageVM.getClientNonce(), menu, reactionsKey)
                .show(getParentFragmentManager(), "message-reactions");
    }

    @Override
    public void offerLeaveAppReview() {
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    @Override
    public void startChatForwardSelection() {
        // The result is handled under REQUEST_CODE_FORWARD, and a cancelled selection is reported
        // to the presenter as well.
        startActivityForResult(ChatSelectActivity.newIntent(requireActivity()), REQUEST_CODE_FORWARD);
    }

    @Override
    public void showAnotherSquad(String squadSlug) {
        navigator.openPlace(new ChatPlace(squadSlug));
    }

    @Override
    public void displayCallState(CallState state) {
        // At most one of the two call buttons shows: start when no call is active, join when one
        // is. Both are hidden when calling is not allowed or the user has already joined.
        binding.buttonCall.setVisibility(state.canCall && !state.alredyJoined && !state.callIsActive ? View.VISIBLE : View.GONE);
        binding.buttonJoinCall.setVisibility(state.canCall && !state.alredyJoined && state.callIsActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBuyGift(SimpleUser participant) {
        BuyGiftFragment.newInstance(participant, "chat").show(getParentFragmentManager(), "chat-buy-gift");
    }

    @Override
    public void copyMessagesToClipboard(String content) {
        // Does nothing for empty content or a detached fragment. The clip uses the app name as its
        // label, and the toast appears only when a clipboard service was returned.
        Context context = getContext();
        if (OtherUtils.isEmpty(content) || context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), content);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.text_has_been_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openGifts(SimpleUser participant) {
        navigator.openPlace(new GiftsPlace(participant).setFlow("chat"));
    }

    @Override
    public void replaceChat(String slug) {
        // Pops the current place before opening the new chat.
        navigator.pop();
        navigator.openPlace(new ChatPlace(slug));
    }

    @Override
    public void showSelectCallAnswerDeviceDialog(CallToken callToken, List<Desktop> desktops) {
        // The phone always comes first, followed by one entry per desktop in the given order.
        final List<CallDevice> devices = new ArrayList<>();
        devices.add(CallDevice.ofPhone());
        for (Desktop desktop : desktops) {
            devices.add(CallDevice.ofDesktop(desktop));
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("ConstantConditions")
        View view = View.inflate(requireActivity(), R.layout.dialog_select_call_device, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        Dialog dialog = new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.call_from_choise)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The adapter is attached after the dialog is created so its click handler can dismiss the
        // dialog before reporting the chosen device.
        recyclerView.setAdapter(new SelectDeviceAdapter(devices, device -> {
            dialog.dismiss();
            presenter.fireAnswerDeviceSelected(callToken, device);
        }, false));
        dialog.show();
    }

    @Override
    public void notifyMessageRemoved(int index) {
        messagesAdapter.notifyItemRemoved(index);
    }

    @Override
    public void displayMentions(List<SimpleUser> users) {
        // The mention list is hidden when there are no matches, and the adapter still receives the
        // list.
        binding.mentionsRecyclerView.setVisibility(OtherUtils.isEmpty(users) ? View.GONE : View.VISIBLE);
        mentionsAdapter.changeDataSet(users);
    }

    @Override
    public void displayChangeMessage(String changingMessage) {
        binding.editMessageLayout.setVisibility(View.VISIBLE);
        binding.editMessage.setText(changingMessage);
        setAttachmentsButtonEnabled(false);
    }

    /**
     * Disabled buttons are dimmed to half opacity so that their state is visible.
     */
    private void setAttachmentsButtonEnabled(boolean enabled) {
        binding.buttonContact.setEnabled(enabled);
        binding.buttonContact.setAlpha(enabled ? 1 : 0.5F);

        binding.buttonImage.setEnabled(enabled);
        binding.buttonImage.setAlpha(enabled ? 1 : 0.5f);

        binding.buttonPlatform.setEnabled(enabled);
        binding.buttonPlatform.setAlpha(enabled ? 1 : 0.5f);

        binding.buttonSticker.setEnabled(enabled);
        binding.buttonSticker.setAlpha(enabled ? 1 : 0.5f);

        binding.buttonGif.setEnabled(enabled);
        binding.buttonGif.setAlpha(enabled ? 1 : 0.5f);
    }

    @Override
    public void hideChangeMessage() {
        binding.editMessageLayout.setVisibility(View.GONE);
        setAttachmentsButtonEnabled(true);
    }

    private void onMentionUserClick(SimpleUser simpleUser) {
        final EditText editText = binding.message;
        if (editText.getSelectionEnd() != editText.getSelectionStart()) {
            return;
        }
        try {
            // With no "@" before the cursor, indexOf returns -1 and beginIndex becomes the text
            // length. The mention is then appended when the cursor is at the end; otherwise the
            // replace throws and the exception is swallowed.
            int reverseIndex = new StringBuilder(editText.getText()).reverse().indexOf("@", editText.length() - editText.getSelectionEnd());
            final int beginIndex = editText.length() - reverseIndex - 1;
            final String mention = "@" + simpleUser.getName() + " ";
            editText.setText(new StringBuilder(editText.getText()).replace(beginIndex, editText.getSelectionEnd(), mention));
            editText.setSelection(beginIndex + mention.length());
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Lists the user's linked accounts in a bottom sheet, skipping the excluded GameSystem
     * platform and any platform without a 32 px icon. The chosen Account is sent as a message.
     */
    private void showPlatforms() {
        final List<Item<Account>> list = new ArrayList<>();
        for (Account account : presenter.getUserPlatforms()) {
            if (account.getPlatform().equals(GameSystem.AMONG_US.getId())) {
                continue;
            }
            Integer iconResId = UiUtil.getPlatform32Icon(account.getPlatform());
            if (iconResId != null) {
                list.add(new Item(account, account.getDisplayedName(), iconResId));
            }
        }
        BottomSheetMenuDialog.create(requireActivity(), list, R.string.title_select_platform, item -> presenter.fireAccountSend(item.getId())).show();
    }

    /**
     * The requested size is the largest allowed for both sides. RESIZE_INSIDE scales the image to
     * fit inside that square while keeping its aspect ratio. The result arrives under the crop
     * library's request code.
     */
    private void startSendImageCropActivity() {
        //noinspection ConstantConditions
        CropImage.activity()
                .setRequestedSize(Constants.DEFAULT_UPLOAD_IMAGE_SIZE, Constants.DEFAULT_UPLOAD_IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setOutputCompressQuality(90)
                .start(requireActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward selection reports both success and cancellation. Every other branch acts only on
        // RESULT_OK and returns as soon as one matches.
        if (requestCode == REQUEST_CODE_FORWARD) {
            if (resultCode == Activity.RESULT_OK) {
                final String chatSlug = ChatSelectActivity.extractResult(data);
                presenter.fireForwardChatSelected(chatSlug);
            } else {
                presenter.fireForwardChatSelectionCancelled();
            }
            return;
        }

        if (requestCode == REQUEST_CODE_GIPHY && resultCode == Activity.RESULT_OK) {
            // The GIF sheet's result carries the Giphy object as the "giphy" parcelable extra.
            Giphy giphy = data.getParcelableExtra("giphy");
            presenter.fireGifClick(giphy.toGif());
            return;
        }

        if (REQUEST_SELECT_CONTACT == requestCode && resultCode == Activity.RESULT_OK) {
            User user = ContactSelectActivity.extractResult(data);
            presenter.fireContactSelected(user);
            return;
        }
        if (requestCode == REQUEST_CODE_STICKER && resultCode == Activity.RESULT_OK && data != null) {
            Sticker sticker = StickersFragment.extractSticker(data);
            presenter.fireStickerSelected(sticker, false);
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);
            final Rect rect = result.getCropRect();
            final int rotation = result.getRotation();
            float width;
            float height;
            // The crop rectangle is measured before rotation, so a quarter turn swaps the sides of
            // the output. A 400x300 crop rotated 90 degrees is sent as width 300 and height 400.
            if (rotation == 90 || rotation == 270) {
                width = rect.height();
                height = rect.width();
            } else {
                width = rect.width();
                height = rect.height();
            }
            Uri cropped = result.getUri();
            presenter.fireUploadImageSelected(cropped, width, height);
        }
    }

    @Override
    public void openSquadSettings(String slug, boolean showMembers) {
        navigator.openPlace(new SquadInfoPlace(slug, showMembers));
    }

    @Override
    public void setSelectionToolbarVisible(int selectedItems, boolean showDeleteButton, boolean showCopyButton, boolean showEditButton) {
        // A count above zero shows the selection bar with the count as its title and the optional
        // delete, copy and edit buttons. Zero hides the bar.
        if (selectedItems > 0) {
            binding.selectionBarLayout.setVisibility(View.VISIBLE);
            binding.selectionTitle.setText(String.valueOf(selectedItems));

            binding.buttonDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            binding.buttonCopy.setVisibility(showCopyButton ? View.VISIBLE : View.GONE);
            binding.buttonEdit.setVisibility(showEditButton ? View.VISIBLE : View.GONE);
        } else {
            binding.selectionBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAvatarClick(MessageVM vm, int itemPosition) {
        presenter.fireAvatarClick(vm, itemPosition);
    }

    @Override
    public void onMessageImageClick(MessageVM vm, int imagePosition, ImageVM image) {
        presenter.fireImageClick(vm, image, imagePosition);
    }

    @Override
    public void onForwardedMessageTitleClick(MessageVM messageVM, int itemPosition) {
        presenter.fireForwardedTitleClick(messageVM, itemPosition);
    }

    @Override
    public void onExistingLikeClick(MessageVM messageVM, Reaction reaction, boolean positive) {
        presenter.fireMessageLike(messageVM.getSlug(), reaction.getSlug(), positive);
    }

    @Override
    public void onGreetingClicked(Sticker sticker) {
        presenter.fireStickerSelected(sticker, true);
    }

    @Override
    public void onServiceMessageUserClick(SimpleUser simpleUser) {
        openProfile(simpleUser);
    }

    @Override
    public void onGiftClick(MessageVM messageVM) {
        presenter.fireGiftClick(messageVM);
    }

    @Override
    public void openProfile(SimpleUser simpleUser) {
        navigator.openPlace(new ProfilePlace(simpleUser));
    }

    @Override
    public void displaySending(boolean show) {
        // The send button and the progress indicator swap places. INVISIBLE keeps each view's slot
        // so the input row does not shift.
        binding.buttonSend.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        binding.sendProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onContactUserClick(MessageVM messageVM, SimpleUser contact, int contactIndex) {
        presenter.fireContactClick(messageVM, contact, contactIndex);
    }

    @Override
    public void onCallNegativeActionClick(MessageVM messageVM) {
        presenter.fireCallNegativeActionClick(messageVM);
    }

    @Override
    public void onCallPositiveActionClick(MessageVM messageVM) {
        presenter.fireCallPositiveActionClick(messageVM);
    }

    @Override
    public void onMessageLongClick(MessageVM vm, int itemPosition) {
        presenter.fireMessageLongClick(vm, itemPosition);
    }

    @Override
    public void onMessageClick(MessageVM vm, int itemPosition) {
        presenter.fireMessageClick(vm, itemPosition);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The navigator is looked up from the hosting activity on attach, before any click can use
        // it.
        navigator = NavigatorHost.find((Activity) context);
    }

    @Override
    public void onHashTagClicked(String hashTag) {
        // Opens the feed search filtered by the tapped hashtag.
        navigator.openPlace(new FeedSearchPlace(FeedFilter.byHashtag(hashTag)));
    }

    @Override
    public void onNicknameClick(String externalId) {
        presenter.fireNicknameClick(externalId);
    }

    /**
     * Drawable, string and color resources for each invitation status in the details sheet;
     * bindEventDetailsHolder picks one constant per event.
     */
    private enum EventStatusResources {

        accepted(R.drawable.ic_event_approved_8dp, R.drawable.ic_event_circle_approved, R.string.event_status_accepted, R.color.plink_positive),
        declined(R.drawable.ic_event_canceled_8dp, R.drawable.ic_event_circle_declined, R.string.event_status_declined, R.color.plink_text_agressive),
        pending(R.drawable.ic_event_pending_8dp, R.drawable.ic_event_circle_pending, R.string.event_status_pending, R.color.plink_accent);

        final int iconInner;
        final int iconOuter;
        final int title;
        final int titleColor;

        EventStatusResources(int iconInner, int iconOuter, int title, int titleColor) {
            this.iconInner = iconInner;
            this.iconOuter = iconOuter;
            this.title = title;
            this.titleColor = titleColor;
        }
    }

    /**
     * Holds the details sheet's binding and its running animators. release nulls the binding so
     * later binds and rotations do nothing, and ends all animators.
     */
    static final class EventDetailsHolder {

        final Set<ObjectAnimator> animators = new HashSet<>(1);
        DialogGameEventBinding binding;

        EventDetailsHolder(DialogGameEventBinding binding) {
            this.binding = binding;
            // A 12 dp radius rounds the top of the background image and of its blackout overlay so
            // that the two match.
            int radius = ViewUtils.dpToPx(binding.getRoot().getContext(), 12f);
            applyTopRounding(binding.backgroundImage, radius);
            applyTopRounding(binding.blackoutView, radius);
        }

        /**
         * Spins the outer status ring by a full turn every 1000 ms, restarting forever until
         * stopAnimations ends it.
         */
        void rotateOuterStatusIcon() {
            if (binding == null) {
                return;
            }
            final ObjectAnimator animator = ViewPropertyObjectAnimator.animate(binding.statusOuterIcon)
                    .rotation(360)
                    .get();
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setDuration(1000L);
            animator.start();
            animators.add(animator);
        }

        void stopAnimations() {
            // end() jumps each animator to its final value instead of freezing it mid-turn; the
            // set is then emptied.
            for (ObjectAnimator animator : animators) {
                animator.end();
            }
            animators.clear();
        }

        void release() {
            // The binding is nulled before animations stop, so any later rotate call returns early
            // and starts nothing new.
            binding = null;
            stopAnimations();
        }
    }

    /**
     * Handles a single message type, hiding the upcoming-event banner. The target fragment is
     * passed in by the weakly bound base class.
     */
    private static final class InternalHandler extends WeakMainLooperHandler<ChatFragment> {

        static final int HIDE_EVENT_BANNER = 1;

        InternalHandler(ChatFragment target) {
            super(target);
        }

        @Override
        public void handleMessage(ChatFragment target, Message msg) {
            if (msg.what == HIDE_EVENT_BANNER) {
                // The delayed message can fire after onDestroyView has nulled the binding, so the
                // banner is hidden only while a view exists.
                if (target.binding != null) {
                    target.binding.scheduledEventBanner.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Clears the target and drops any pending hide, so nothing runs against a destroyed
         * fragment.
         */
        void release() {
            super.clear();
            removeMessages(HIDE_EVENT_BANNER);
        }

        /**
         * Removing the pending message first means only the latest request counts. A banner shown
         * at 0 s and again at 3 s with 5000 ms delays hides at 8 s.
         */
        void hideUpcomingEventBanner(long timeInMillis) {
            removeMessages(HIDE_EVENT_BANNER);
            sendEmptyMessageDelayed(HIDE_EVENT_BANNER, timeInMillis);
        }
    }
}
