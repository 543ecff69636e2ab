/*
 * Turns a list of chat MessageVM items into RecyclerView rows. It picks one of many row layouts
 * from each message's content and direction, then fills that layout through shared bind helpers.
 * getItemViewType classifies a position, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder dispatches to a per-type bind method. Those methods read data, the optional
 * greeting sticker and the loadingMoreNow flag. Rows whose look depends on neighbours compare the
 * message with the items at position plus or minus one. User gestures go to the ActionListener;
 * holders register click listeners once, and each bind swaps only the delegate inside them.
 */
package com.evnonia.plink.screens.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.ForwardVM;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.repository.MessageStatus;
import com.evnonia.plink.repository.db.Call;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.gif.GifHolder;
import com.evnonia.plink.screens.gif.GifStorage;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AspectRatioGifView;
import com.evnonia.plink.wigets.AspectRatioImageView;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.ExternalLinkUtil;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.LinkFinder;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.blur.BlurTransformation;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed with avatar and GIF loads, so destroy() can cancel this adapter's GIF loads as
     * one group through GifStorage.
     */
    static final Object PICASSOTAG = "MessagesAdapter";

    /**
     * Width budget in dp for tall images. An image layout is narrowed to dpToPx(MAX_IMAGE_SIZE /
     * aspect), so an image with aspect 3 gets 128 dp.
     */
    static final float MAX_IMAGE_SIZE = 384;
    /**
     * The footer type is negative, so it can't collide with the message types, which are all
     * positive. Each value must stay unique because onCreateViewHolder and onBindViewHolder both
     * switch on it.
     */
    private static final int VTYPE_LOAD_MORE = -1;
    private static final int VTYPE_MY_MESSAGE = 1;
    private static final int VTYPE_MY_IMAGE = 2;
    private static final int VTYPE_STRANGER_MESSAGE = 3;
    private static final int VTYPE_STRANGER_IMAGE = 4;
    private static final int VTYPE_MESSAGE_NOT_SUPPORTED = 5;
    private static final int VTYPE_CALL_OUTGOING = 6;
    private static final int VTYPE_CALL_INCOMING = 7;
    private static final int VTYPE_FWD_OUTGOIMG = 8;
    private static final int VTYPE_FWD_INCOMING = 9;
    private static final int VTYPE_STRANGER_GIF = 10;
    private static final int VTYPE_MY_GIF = 11;
    private static final int VTYPE_SERVICE = 12;
    private static final int VTYPE_MY_STICKER = 13;
    private static final int VTYPE_STRANGER_STICKER = 14;
    private static final int VTYPE_STRANGER_ACCOUNT = 15;
    private static final int VTYPE_MY_ACCOUNT = 16;
    private static final int VTYPE_GIFT = 17;
    private static final int VTYPE_GREETING = 18;

    /**
     * Painted over the whole row while a message is selected; unselected rows get a null
     * background instead.
     */
    private static final int COLOR_SELECTION = Color.parseColor("#434d72");

    /**
     * Passed into the text-bearing holders when they are created. Holders built before a change
     * keep the listener they were given.
     */
    @Nullable
    private HashTagsTextView.OnHashTagClickListener hashTagClickListener;
    /**
     * Sticker shown as the only row when there are no messages and no page is loading; see
     * isGreetingOnScreen.
     */
    @Nullable
    private Sticker greeting;
    /**
     * Holds the list it is given, not a copy, and positions index straight into it. Outside
     * greeting mode, positions 0 to data.size() - 1 are messages and position data.size() is the
     * footer.
     */
    private List<MessageVM> data;
    @Nullable
    private final ActionListener actionListener;
    /**
     * Drives both the footer's progress bar and whether the greeting may replace the list.
     */
    private boolean loadingMoreNow;


    MessagesAdapter(List<MessageVM> data, @Nullable ActionListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    /**
     * Full refresh, because setting or clearing the greeting can switch getItemCount between 1 and
     * data.size() + 1.
     */
    public void setGreeting(@Nullable Sticker greeting) {
        this.greeting = greeting;
        notifyDataSetChanged();
    }

    /**
     * Only affects holders created after this call, since the listener is handed to holder
     * constructors rather than read at bind time.
     */
    void setOnHashTagClickListener(HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type constant has a case here; any other viewType falls through to the exception
        // below.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_LOAD_MORE:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.content_load_more, parent,
                        false));
            case VTYPE_MY_MESSAGE:
                return new MyMessageHolder(inflater.inflate(R.layout.item_my_message, parent,
                        false), hashTagClickListener);
            case VTYPE_MY_IMAGE:
                return new MyImageHolder(inflater.inflate(R.layout.item_my_image_message, parent,
                        false));
            case VTYPE_STRANGER_MESSAGE:
                return new StrangerMessageHolder(inflater.inflate(R.layout.item_stranger_message,
                        parent, false), hashTagClickListener);
            case VTYPE_STRANGER_IMAGE:
                return new StrangerImageHolder(inflater.inflate(R.layout.item_stranger_image_message,
                        parent, false));
            case VTYPE_MESSAGE_NOT_SUPPORTED:
                return new MessageNotSupportedViewHolder(inflater
                        .inflate(R.layout.item_message_not_supported, parent, false));
            case VTYPE_CALL_OUTGOING:
                return new OutgoingCallHolder(inflater
                        .inflate(R.layout.item_my_message_call, parent, false));
            case VTYPE_CALL_INCOMING:
                return new IncomingCallHolder(inflater
                        .inflate(R.layout.item_stranger_message_call, parent, false));
            case VTYPE_FWD_OUTGOIMG:
                return new ForwardOutgoingHolder(inflater
                        .inflate(R.layout.item_my_message_fwd, parent, false), hashTagClickListener);
            case VTYPE_FWD_INCOMING:
                return new ForwardIncomingHolder(inflater
                        .inflate(R.layout.item_stranger_message_fwd, parent, false), hashTagClickListener);
            case VTYPE_STRANGER_GIF:
                return new StrangerGifHolder(inflater
                        .inflate(R.layout.item_stranger_gif_message, parent, false));
            case VTYPE_MY_GIF:
                return new MyGifHolder(inflater
                        .inflate(R.layout.item_my_gif_message, parent, false));
            case VTYPE_SERVICE:
                return new ServiceHolder(inflater
                        .inflate(R.layout.item_message_service, parent, false));
            case VTYPE_MY_STICKER:
                return new MyStickerHolder(inflater
                        .inflate(R.layout.item_my_sticker_message, parent, false));
            case VTYPE_STRANGER_STICKER:
                return new StrangerStickerHolder(inflater
                        .inflate(R.layout.item_stranger_sticker_message, parent, false));
            case VTYPE_STRANGER_ACCOUNT:
                return new StrangerAccountHolder(inflater
                        .inflate(R.layout.item_stranger_account_message, parent, false));
            case VTYPE_MY_ACCOUNT:
                return new MyAccountHolder(inflater
                        .inflate(R.layout.item_my_account_message, parent, false));
            case VTYPE_GIFT:
                return new GiftHolder(inflater
                        .inflate(R.layout.item_message_gift, parent, false));
            case VTYPE_GREETING:
                return new GreetingHolder(inflater
                        .inflate(R.layout.item_message_greeting, parent, false));
        }
        // Reached only for a view type that getItemViewType never returns.
        throw new IllegalStateException();
    }

    /**
     * The footer view is always present and only its progress bar toggles, so an idle footer
     * remains as an empty row.
     */
    private void bindLoadMoreHolder(LoadMoreViewHolder vh) {
        vh.progressBar.setVisibility(loadingMoreNow ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips notification when the flag is unchanged. Otherwise it refreshes the last adapter
     * position, which getItemViewType maps to the footer. Example: with 20 messages the count is
     * 21, so notifyItemChanged(20) runs.
     */
    void setupLoadingMoreFooter(boolean loadingMoreNow) {
        if (this.loadingMoreNow != loadingMoreNow) {
            this.loadingMoreNow = loadingMoreNow;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binders that take a position look at neighbouring items to decide grouping, header and
        // avatar visibility. Binders that take only the message draw the same way regardless of
        // neighbours. The greeting binder ignores data and uses the greeting field.
        switch (getItemViewType(position)) {
            case MessagesAdapter.VTYPE_LOAD_MORE:
                bindLoadMoreHolder((LoadMoreViewHolder) holder);
                break;
            case MessagesAdapter.VTYPE_MY_MESSAGE:
                bindMyMessage((MyMessageHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_MY_IMAGE:
                bindMyImageMessage((MyImageHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_STRANGER_MESSAGE:
                bindStrangerMessage((StrangerMessageHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_STRANGER_IMAGE:
                bindStrangerImage((StrangerImageHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_MESSAGE_NOT_SUPPORTED:
                bindMessageNotSupported((MessageNotSupportedViewHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_CALL_OUTGOING:
                bindOutgoingCall((OutgoingCallHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_CALL_INCOMING:
                bindIncomingCall((IncomingCallHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_FWD_OUTGOIMG:
                bindOutgoingForwardMessage((ForwardOutgoingHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_FWD_INCOMING:
                bindForwardStrangerMessage((ForwardIncomingHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_STRANGER_GIF:
                bindStrangerGif((StrangerGifHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_MY_GIF:
                bindMyGifMessage((MyGifHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_SERVICE:
                bindServiceMessage((ServiceHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_MY_STICKER:
                bindMyStickerMessage((MyStickerHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_STRANGER_STICKER:
                bindStrangerSticker((StrangerStickerHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_STRANGER_ACCOUNT:
                bindStrangerAccount((StrangerAccountHolder) holder, position);
                break;
            case MessagesAdapter.VTYPE_MY_ACCOUNT:
                bindMyAccount((MyAccountHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_GIFT:
                bindGift((GiftHolder) holder, data.get(position));
                break;
            case MessagesAdapter.VTYPE_GREETING:
                bindGreeting((GreetingHolder) holder, greeting);
                break;
        }
    }

    /**
     * Runs only while isGreetingOnScreen() holds, so the sticker is the non-null greeting. The
     * image is fetched at 500x500 and center-cropped to fill the view.
     */
    private void bindGreeting(GreetingHolder holder, Sticker sticker) {
        holder.sticker.setOnClickListener(v -> actionListener.onGreetingClicked(sticker));
        ImageLoader.get().load(sticker.getImage())
                .resize(500, 500)
                .centerCrop()
                .into(holder.sticker);
    }

    /**
     * The wording depends only on direction. The gift itself reaches the listener through the
     * message when the icon is tapped.
     */
    private void bindGift(GiftHolder holder, MessageVM message) {
        holder.text.setText(message.isIncoming()
                ? R.string.gift_message_incoming
                : R.string.gift_message_outgoing);
        holder.icon.setOnClickListener(v -> actionListener.onGiftClick(message));
    }

    /**
     * Outgoing account card: selection and clicks, reactions, time with delivery icon, then the
     * platform badge. No grouping is applied, so the time is bound on every such row.
     */
    private void bindMyAccount(MyAccountHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);
        bindStatusTime(context, message, holder.statusTime);
        bindAccount(holder.accountHolder, message.getAccount());
    }

    /**
     * Shared by account rows and forwarded rows; a null account hides the badge entirely. A known
     * platform shows its icon when getIcon32() is non-zero and tints the badge with its colour. An
     * unknown platform id hides the icon and clears the tint, so a recycled view does not keep the
     * previous platform's colour.
     */
    private void bindAccount(AccountHolder view, @Nullable AccountInfo account) {
        Context context = view.platformLayout.getContext();
        if (account == null) {
            view.platformLayout.setVisibility(View.GONE);
        } else {
            view.platformLayout.setVisibility(View.VISIBLE);
            GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());
            if (gameSystem != null) {
                view.platformIcon
                        .setVisibility(gameSystem.getIcon32() == 0 ? View.GONE : View.VISIBLE);
                if (gameSystem.getIcon32() != 0) {
                    view.platformIcon.setImageResource(gameSystem.getIcon32());
                }
                // mutate() gives this view its own drawable state. Tinting here therefore does not
                // change other views that loaded the same background resource.
                view.platformLayout.getBackground().mutate()
                        .setTint(ContextCompat.getColor(context, gameSystem.getColor()));
            } else {
                view.platformIcon.setVisibility(View.GONE);
                view.platformLayout.getBackground().mutate().setTintList(null);
            }
            view.title.setText(account.getUsername());
        }
    }

    /**
     * Incoming account card. The name/time line and avatar appear only when isMessageFirstInGroup
     * holds, and the avatar's name, image, frame and online dot fall back to null/false when the
     * sender is missing.
     */
    private void bindStrangerAccount(StrangerAccountHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        SimpleUser sender = message.getSender();

        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);
        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setOnline(sender != null && sender.isOnline());
        // The position is read when the avatar is tapped, not captured at bind, so it stays
        // correct after items move.
        holder.avatar.setOnClickListener(v ->
                actionListener.onAvatarClick(message, holder.getBindingAdapterPosition()));
        ViewUtils.displayAvatar(holder.avatar, sender != null ? sender.getName() : null,
                sender != null ? sender.getAvatar() : null,
                sender != null ? sender.getFrame() : null, PICASSOTAG);

        bindAccount(holder.accountHolder, message.getAccount());
    }

    /**
     * Same group-dependent header and avatar as the other incoming rows, with the sticker image as
     * the body.
     */
    private void bindStrangerSticker(StrangerStickerHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        SimpleUser sender = message.getSender();

        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);
        bindSticker(holder.sticker, message.getSticker());
        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setOnline(sender != null && sender.isOnline());
        holder.avatar.setOnClickListener(v ->
                actionListener.onAvatarClick(message, holder.getBindingAdapterPosition()));
        ViewUtils.displayAvatar(holder.avatar, sender != null ? sender.getName() : null,
                sender != null ? sender.getAvatar() : null,
                sender != null ? sender.getFrame() : null, PICASSOTAG);
    }

    /**
     * Returns whether an image load was started, which lets forwarded rows show or hide the
     * sticker view. A missing or empty image URL cancels any pending load into the view, so a
     * recycled view cannot later receive the previous sticker. The slug is passed as stableKey so
     * Picasso caches by slug rather than by URL.
     */
    private boolean bindSticker(ImageView view, @Nullable Sticker sticker) {
        if (sticker == null || sticker.getImage() == null || sticker.getImage().length() <= 0) {
            ImageLoader.get().cancel(view);
            return false;
        }
        ImageLoader.get().load(sticker.getImage()).stableKey(sticker.getSlug()).into(view);
        return true;
    }

    /**
     * Outgoing sticker; no grouping is applied, so status time is bound on every sticker row.
     */
    private void bindMyStickerMessage(MyStickerHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);
        bindStatusTime(context, message, holder.statusTime);
        bindSticker(holder.sticker, message.getSticker());
    }

    /**
     * Only "joined_squad" messages get text here, and for those the sender is the new member;
     * clicking the text reports that member. When an inviter is present and differs from the new
     * member, the invited-by wording is used; otherwise the plain joined wording. Other types, and
     * a joined message without a sender, only clear the click listener.
     */
    private void bindServiceMessage(ServiceHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        if ("joined_squad".equals(message.getType())) {
            SimpleUser newUser = message.getSender();
            if (newUser != null) {
                holder.contentText
                        .setOnClickListener(v -> actionListener.onServiceMessageUserClick(newUser));
                if (message.getInviter() != null && OtherUtils.nonEquals(newUser, message.getInviter())) {
                    holder.contentText.setText(context.getString(R.string.user_invited_to_squad,
                            message.getInviter().getDisplayedName(), newUser.getDisplayedName()));
                } else {
                    holder.contentText.setText(context.getString(R.string.user_joined_squad,
                            newUser.getDisplayedName()));
                }
            } else {
                holder.contentText.setOnClickListener(null);
            }
        } else {
            holder.contentText.setOnClickListener(null);
        }
    }

    /**
     * Reads message.getGif() without a null check; getItemViewType only picks this type when a GIF
     * is present.
     */
    private void bindMyGifMessage(MyGifHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);
        bindStatusTime(context, message, holder.statusTime);
        Gif gif = message.getGif();

        // Clones the current constraints and reapplies them with the GIF's own ratio. "H," makes
        // ConstraintLayout derive the height from the width. Example: a 480x270 GIF yields
        // "H,480:270", so a 300 px wide view becomes about 169 px tall.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(holder.constraintLayout);
        constraintSet.setDimensionRatio(R.id.gifImageView, "H," + gif.getWidth() + ":" + gif.getHeight());
        constraintSet.applyTo(holder.constraintLayout);

        holder.gifHolder.bind(gif.getUrlGif(), PICASSOTAG);
    }

    /**
     * Sets the title and up to two action buttons from the call status. Both buttons are reset to
     * GONE first because holders are recycled; their listeners are always attached and simply
     * unseen while hidden. A null status becomes "unknown" and falls to the default title.
     * getCall() is read without a check; the call view types are chosen only when a call is
     * present.
     */
    private void bindCallBase(MessageVM message, BaseCallHolder holder) {
        Context context = holder.itemView.getContext();
        Call call = message.getCall();
        String status = call.getStatus() == null ? "unknown" : call.getStatus();

        holder.buttonRed.setVisibility(View.GONE);
        holder.buttonRed.setOnClickListener(v -> actionListener.onCallNegativeActionClick(message));
        holder.buttonGreen.setVisibility(View.GONE);
        holder.buttonGreen.setOnClickListener(v -> actionListener.onCallPositiveActionClick(message));
        switch (status) {
            // For an outgoing call, "missed" uses the canceled wording; for an incoming call it
            // uses the missed wording.
            case "missed":
                holder.title.setText(message.isOut()
                        ? R.string.message_canceled_call_title
                        : R.string.message_missed_call_title);
                break;
            case "active":
                holder.buttonRed.setVisibility(View.VISIBLE);
                holder.buttonRed.setText(R.string.action_hangup);
                holder.title.setText(R.string.active_call);
                break;

            // A call still ringing: the caller gets only hang up, while the callee gets reject
            // plus accept.
            case "created":
                holder.buttonRed.setVisibility(View.VISIBLE);
                holder.buttonRed.setText(message.isOut()
                        ? R.string.action_hangup
                        : R.string.action_reject);
                holder.buttonGreen.setVisibility(message.isOut() ? View.GONE : View.VISIBLE);
                holder.buttonGreen.setText(R.string.button_accept);

                holder.title.setText(message.isOut()
                        ? R.string.outgoing_call
                        : R.string.incoming_call);
                break;
            case "rejected":
                holder.title.setText(R.string.message_rejected_call_title);
                break;
            case "finished":
                // Duration is ended minus picked-up in milliseconds. For example, picked up at t
                // and ended at t + 125000 gives 125000 ms, which TimeUtil formats. If either
                // timestamp is missing, the title shows no duration.
                if (call.getPickedUp() != null && call.getEnded() != null) {
                    long duration = call.getEnded().getTime() - call.getPickedUp().getTime();
                    holder.title.setText(context.getString(R.string.message_finished_call_title_with_duration,
                            TimeUtil.formatCallDuration(context.getResources(), duration)));
                } else {
                    holder.title.setText(R.string.message_finished_call_title);
                }
                break;
            default:
                holder.title.setText(message.isOut()
                        ? R.string.outgoing_call
                        : R.string.incoming_call);
        }
    }

    /**
     * Incoming call card with sender name/time and avatar on every row, since no grouping is
     * applied. The title colour is chosen from the call status after the shared call binding.
     */
    private void bindIncomingCall(IncomingCallHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        SimpleUser sender = message.getSender();

        bindCallBase(message, holder);

        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.avatar.setOnClickListener(v ->
                actionListener.onAvatarClick(message, holder.getBindingAdapterPosition()));

        holder.avatar.setOnline(sender != null && sender.isOnline());
        ViewUtils.displayAvatar(holder.avatar, sender != null ? sender.getName() : null,
                sender != null ? sender.getAvatar() : null,
                sender != null ? sender.getFrame() : null, PICASSOTAG);

        // missed and rejected get the warning colour; every other status, including null read as
        // "unknown", gets green. The colour is set on every bind, so a recycled view does not keep
        // the previous row's colour.
        String status = message.getCall().getStatus() == null ? "unknown" : message.getCall().getStatus();
        int colorString;
        switch (status) {
            case "missed":
            case "rejected":
                colorString = R.color.plink_text_agressive_light;
                break;
            default:
                colorString = R.color.chat_call_color_green;
                break;
        }
        int color = ContextCompat.getColor(holder.itemView.getContext(), colorString);
        holder.title.setTextColor(color);
    }

    /**
     * The bubble shape and time visibility depend on isLastInGroup against the item at position -
     * 1. At position 0 there is no previous item, so the row always counts as last in group.
     */
    private void bindOutgoingCall(OutgoingCallHolder holder, int position) {
        MessageVM message = data.get(position);
        Context context = holder.itemView.getContext();
        bindCallBase(message, holder);

        boolean isLastInGroup = isLastInGroup(message, position > 0 ? data.get(position - 1) : null);

        holder.contentRoot.setBackgroundResource(isLastInGroup
                ? R.drawable.bg_my_message_last
                : R.drawable.bg_my_message);

        holder.time.setText(TimeUtil.getMessageDateTime(context, message.getCreated()));
        holder.time.setVisibility(isLastInGroup ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Greeting mode shows only the greeting row. Otherwise there is one row per message plus a
        // trailing footer, so an empty list without a greeting still has count 1, the footer
        // alone.
        if (isGreetingOnScreen()) {
            return 1;
        }
        //+load more footer
        return data.size() + 1;
    }

    /**
     * The greeting replaces the list only when no messages are loaded, no page is loading and a
     * greeting exists. While loadingMoreNow is true the normal footer layout is used instead.
     */
    private boolean isGreetingOnScreen() {
        return !loadingMoreNow && data.isEmpty() && greeting != null;
    }

    @Override
    public int getItemViewType(int position) {
        if (isGreetingOnScreen()) {
            return VTYPE_GREETING;
        }
        //make last empty (invisible) footer
        if (position == getItemCount() - 1) {
            return VTYPE_LOAD_MORE;
        }
        MessageVM message = data.get(position);
        // The service check comes first, so a joined_squad message is a service row whatever else
        // it carries.
        if ("joined_squad".equals(message.getType())) {
            return VTYPE_SERVICE;
        }

        // A message with no image, empty text, and no contact user, call, forward, GIF, sticker,
        // account or gift falls back to the not-supported row.
        if (message.getImage() == null && OtherUtils.isEmpty(message.getContent())
                && message.getUser() == null && message.getCall() == null
                && message.getForward() == null && message.getGif() == null
                && message.getSticker() == null && message.getAccount() == null
                && message.getGiftSlug() == null) {
            return VTYPE_MESSAGE_NOT_SUPPORTED;
        }
        // The checks run in priority order, so a message with several payloads takes the first
        // match: gift, account, sticker, call, image, forward, GIF, then text. For example, a
        // message with both a sticker and an image is shown as a sticker.
        if (message.getGiftSlug() != null) {
            return VTYPE_GIFT;
        }
        // Account rows branch on isIncoming, while the later types branch on isOut.
        if (message.getAccount() != null) {
            return message.isIncoming()
                    ? VTYPE_STRANGER_ACCOUNT
                    : VTYPE_MY_ACCOUNT;
        }

        if (message.getSticker() != null) {
            return message.isOut()
                    ? VTYPE_MY_STICKER
                    : VTYPE_STRANGER_STICKER;
        }
        if (message.getCall() != null) {
            return message.isOut()
                    ? VTYPE_CALL_OUTGOING
                    : VTYPE_CALL_INCOMING;
        } else if (message.getImage() != null) {
            return message.isOut()
                    ? VTYPE_MY_IMAGE
                    : VTYPE_STRANGER_IMAGE;
        } else if (message.getForward() != null) {
            return message.isOut()
                    ? VTYPE_FWD_OUTGOIMG
                    : VTYPE_FWD_INCOMING;
        } else if (message.getGif() != null) {
            return message.isOut()
                    ? VTYPE_MY_GIF
                    : VTYPE_STRANGER_GIF;
        }
        // Covers plain text and contact-only messages; the text rows also bind the contact card
        // from getUser().
        return message.isOut()
                ? VTYPE_MY_MESSAGE
                : VTYPE_STRANGER_MESSAGE;
    }

    /**
     * Replaces the backing list with the given list itself and redraws every row.
     */
    public void setData(List<MessageVM> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Shows the time, sender name and avatar for a message with no displayable payload. The name
     * prefers the real name and falls back to the account name via firstNonEmptyString. With no
     * sender, name, avatar and frame stay null and online stays false. Only incoming messages get
     * an avatar click; outgoing ones clear it so a recycled view drops a stale handler.
     */
    private void bindMessageNotSupported(MessageNotSupportedViewHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        holder.tvTime.setText(TimeUtil.getMessageDateTime(context, message.getCreated()));

        String name = null;
        String avatar = null;
        boolean online = false;
        String frame = null;
        if (message.getSender() != null) {
            name = StringUtils
                    .firstNonEmptyString(message.getSender().getRealName(), message.getSender().getName());
            avatar = message.getSender().getAvatar();
            online = message.getSender().isOnline();
            frame = message.getSender().getFrame();
        }
        holder.tvName.setText(name);
        holder.avatar.setOnline(online);
        ViewUtils.displayAvatar(holder.avatar, name, avatar, frame, PICASSOTAG);

        if (message.isOut()) {
            holder.avatar.setOnClickListener(null);
        } else {
            holder.avatar
                    .setOnClickListener(v -> actionListener
                            .onAvatarClick(message, holder.getBindingAdapterPosition()));
        }
    }

    /**
     * Incoming GIF. The sender fields default to null/false when the sender is missing, and the
     * name/time line and avatar appear only for the first message of a group.
     */
    private void bindStrangerGif(StrangerGifHolder holder, int position) {
        MessageVM message = data.get(position);
        Context context = holder.itemView.getContext();
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);

        SimpleUser sender = message.getSender();

        String name = null;
        String avatar = null;
        boolean online = false;
        String frame = null;
        if (sender != null) {
            name = message.getSender().getDisplayedName();
            avatar = message.getSender().getAvatar();
            online = message.getSender().isOnline();
            frame = message.getSender().getFrame();
        }

        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.nameDateTime.setText(createNameDateTimeText(context, message));

        holder.avatar.setOnline(online);
        holder.avatar.setVisibility(!firstInGroup ? View.GONE : View.VISIBLE);
        holder.avatar.setOnClickListener(v -> actionListener
                .onAvatarClick(message, holder.getBindingAdapterPosition()));

        ViewUtils.displayAvatar(holder.avatar, name, avatar, frame, PICASSOTAG);

        // Same ratio approach as bindMyGifMessage: the layout derives the view's height from the
        // GIF's width:height.
        Gif gif = message.getGif();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(holder.constraintLayout);
        constraintSet.setDimensionRatio(R.id.gifImageView, "H," + gif.getWidth() + ":" + gif.getHeight());
        constraintSet.applyTo(holder.constraintLayout);
        holder.gifHolder.bind(gif.getUrlGif(), PICASSOTAG);
    }

    /**
     * Incoming image. The header and avatar depend on grouping. The image is sized from its own
     * aspect ratio and, when flagged adult, blurred and covered by adultLayout.
     */
    private void bindStrangerImage(StrangerImageHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        bindLikes(holder.likesLayout, message);
        bindMessageBase(holder, message);

        SimpleUser sender = message.getSender();

        String name = null;
        String avatar = null;
        boolean online = false;
        String frame = null;
        if (sender != null) {
            name = message.getSender().getDisplayedName();
            avatar = message.getSender().getAvatar();
            online = message.getSender().isOnline();
            frame = message.getSender().getFrame();
        }

        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);

        holder.avatar.setOnClickListener(v -> actionListener
                .onAvatarClick(message, holder.getBindingAdapterPosition()));

        holder.avatar.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setOnline(online);
        ViewUtils.displayAvatar(holder.avatar, name, avatar, frame, PICASSOTAG);

        ImageVM image = message.getImage();
        // Aspect is height over width. Adult images more extreme than 2:1 in either direction are
        // clamped to 0.5. For example, a 400x1000 adult image (aspect 2.5) is drawn at 0.5, while
        // the same size non-adult image keeps 2.5.
        float aspect = image.getH() / (float) image.getW();
        if (image.isAdult() && (aspect > 2f || aspect < .5f)) {
            aspect = 0.5f;
        }
        holder.image.setAspectRatio(aspect);
        // Tall images narrow the layout: with aspect 2.5 the width becomes dpToPx(384 / 2.5) =
        // dpToPx(153.6). Aspects up to 1.5 fill the parent width.
        if (aspect > 1.5f) {
            holder.imageLayout.getLayoutParams().width =
                    ViewUtils.dpToPx(context, MAX_IMAGE_SIZE / aspect);
        } else {
            holder.imageLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The decode size comes from ViewUtils.calculateImageSize, given the original width,
        // height and 800. Picasso resizes to that size instead of the full original.
        Size size = ViewUtils.calculateImageSize(image.getW(), image.getH(), 800);
        RequestCreator creator = PicassoInstance.get().load(image.getUri()).resize(size.getWidth(), size.getHeight());
        if (image.isAdult()) {
            // Blur radius is 16 dp converted to pixels for the current screen density.
            creator.transform(new BlurTransformation(context, ViewUtils.dpToPx(context, 16)));
        }
        creator.into(holder.image);
        holder.image.setOnClickListener(v -> actionListener
                .onMessageImageClick(message, holder.getBindingAdapterPosition(), image));
        holder.adultLayout.setVisibility(image.isAdult() ? View.VISIBLE : View.GONE);
    }

    /**
     * Incoming forwarded message; text, contact, image, GIF, sticker and account from the forward
     * may each be present or absent. Each part is shown or hidden explicitly, which also clears
     * leftovers from a recycled row. The title names the forward's original sender, while the
     * avatar and header show the message's own sender. getForward() and its sender are read
     * without checks.
     */
    private void bindForwardStrangerMessage(ForwardIncomingHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        ForwardVM forward = message.getForward();
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);

        holder.contentText.setText(forward.getContent());
        holder.contentText.setVisibility(OtherUtils.nonEmpty(forward.getContent()) ? View.VISIBLE : View.GONE);
        holder.forwardedTitle.setText(context
                .getString(R.string.message_forwarded_from, forward.getSender().getDisplayedName()));
        holder.forwardedTitle.setOnClickListener(v -> actionListener
                .onForwardedMessageTitleClick(message, holder.getBindingAdapterPosition()));
        bindContactViews(holder, holder.contactHolder, message, forward.getUser());

        String name = null;
        String avatar = null;
        boolean online = false;
        String frame = null;
        if (message.getSender() != null) {
            name = StringUtils
                    .firstNonEmptyString(message.getSender().getRealName(), message.getSender().getName());
            avatar = message.getSender().getAvatar();
            online = message.getSender().isOnline();
            frame = message.getSender().getFrame();
        }

        ViewUtils.displayAvatar(holder.avatar, name, avatar, frame, PICASSOTAG);
        // The first URL span in the bound text, or null, is handed to LinkFinder.handleLink with
        // this holder. The holder's displayLink fills or hides the preview card through bindLink.
        String link = findLinkAddress(holder.contentText.getText());
        LinkFinder.getInstance().handleLink(holder, link, true);
        holder.avatar.setOnClickListener(v -> actionListener
                .onAvatarClick(message, holder.getBindingAdapterPosition()));
        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.contentRoot.setBackgroundResource(firstInGroup
                ? R.drawable.bg_stranger_message_first
                : R.drawable.bg_stranger_message);
        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.avatar.setOnline(online);
        // INVISIBLE rather than GONE keeps the avatar's space, so bubbles after the first in a
        // group stay aligned.
        holder.avatar.setVisibility(firstInGroup ? View.VISIBLE : View.INVISIBLE);

        ImageVM image = forward.getImage();
        if (image != null) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(v -> actionListener
                    .onMessageImageClick(message, holder.getBindingAdapterPosition(), image));
            Size size = ViewUtils.calculateImageSize(image.getW(), image.getH(), 800);
            float aspect = image.getH() / (float) image.getW();
            if (image.isAdult() && (aspect > 2f || aspect < .5f)) {
                aspect = 0.5f;
            }
            holder.image.setAspectRatio(aspect);
            // This incoming forward narrows tall images above aspect 1.5, the same cutoff as
            // bindStrangerImage.
            if (aspect > 1.5f) {
                holder.imageLayout.getLayoutParams().width =
                        ViewUtils.dpToPx(context, MAX_IMAGE_SIZE / aspect);
            } else {
                holder.imageLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            RequestCreator creator = PicassoInstance.get().load(image.getUri())
                    .resize(size.getWidth(), size.getHeight());
            if (image.isAdult()) {
                creator.transform(new BlurTransformation(context,
                        ViewUtils.dpToPx(context, 16)));
            }
            creator.into(holder.image);
            holder.adultLayout.setVisibility(image.isAdult() ? View.VISIBLE : View.GONE);
        } else {
            holder.adultLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.image.setOnClickListener(null);
        }

        Gif gif = forward.getGif();
        if (gif != null) {
            holder.gifImageView.setVisibility(View.VISIBLE);
            holder.gifImageView.setAspectRatio(gif.getHeight() / (float) gif.getWidth());
            holder.gifHolder.bind(gif.getUrlGif(), PICASSOTAG);
        } else {
            // Binding null on the GifHolder before hiding the view keeps a recycled view from
            // showing the previous row's GIF.
            holder.gifHolder.bind(null, PICASSOTAG);
            holder.gifImageView.setVisibility(View.GONE);
        }

        // bindSticker's result decides visibility, so an empty sticker URL hides the view just as
        // a missing sticker does.
        if (bindSticker(holder.sticker, forward.getSticker())) {
            holder.sticker.setVisibility(View.VISIBLE);
        } else {
            holder.sticker.setVisibility(View.GONE);
        }
        bindAccount(holder.accountHolder, forward.getAccount());
    }

    /**
     * Called on every bind, so recycled views drop a highlight left over from a previously
     * selected message.
     */
    private void bindSelectionBackground(RecyclerView.ViewHolder holder, boolean selected) {
        if (selected) {
            holder.itemView.setBackgroundColor(COLOR_SELECTION);
        } else {
            holder.itemView.setBackground(null);
        }
    }

    /**
     * Installs per-message callbacks into the holder's click wrappers, so every view wired to
     * those wrappers in the holder constructor now reports this message. The long-click handler
     * always returns true, consuming the event.
     */
    private void bindMessageBase(BaseMessageHolder holder, MessageVM message) {
        bindSelectionBackground(holder, message.isSelected());
        holder.setLongClickListener(v -> {
            actionListener.onMessageLongClick(message, holder.getBindingAdapterPosition());
            return true;
        });
        holder.setItemClickListener(v -> {
            actionListener.onMessageClick(message, holder.getBindingAdapterPosition());
        });
    }

    /**
     * Reuses child views across binds. If there are more reactions than children, the shortfall is
     * inflated and inserted at index 0; surplus children are hidden, never removed. Example: 3
     * reactions and 1 child inflates 2, then binds children 0 to 2. Later, 1 reaction on the same
     * layout binds child 0 and hides children 1 and 2. A null reaction list counts as empty and
     * hides the whole group.
     */
    private void bindLikes(ViewGroup parent, MessageVM message) {
        Context context = parent.getContext();
        List<Reaction> reactions = message.getReactions() != null ? message.getReactions() : Collections.emptyList();
        if (reactions.isEmpty()) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            int diff = reactions.size() - parent.getChildCount();
            File likeDir = new File(context.getFilesDir(), "likes");
            if (diff > 0) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < diff; i++) {
                    parent.addView(inflater.inflate(R.layout.item_comment_like, parent, false), 0);
                }
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (i < reactions.size()) {
                    Reaction reaction = reactions.get(i);
                    int count = reaction.getCount();
                    view.setBackgroundResource(reaction.isLiked()
                            ? R.drawable.bg_message_liked
                            : R.drawable.bg_message_like);
                    // Reaction icons are read from a local file named after the reaction slug,
                    // inside the app's files/likes folder.
                    PicassoInstance.get().load(new File(likeDir, reaction.getSlug()))
                            .into(view.<ImageView>findViewById(R.id.icon));
                    view.<TextView>findViewById(R.id.count).setText(String.valueOf(count));
                    // The click passes the opposite of the current liked state; for example, a
                    // liked reaction reports false.
                    view.setOnClickListener(v -> actionListener.onExistingLikeClick(message, reaction,
                            !reaction.isLiked()));
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setOnClickListener(null);
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the header line: the sender name, then the message time at 80% size in the calm grey.
     * A name split by '#' into exactly two parts, like "alice#1234", becomes "alice" in medium
     * weight plus "#1234" at 80% size. Any other name, including one with no '#', two '#', or a
     * trailing '#' that split drops, uses getDisplayedName(). With no sender, only the time
     * appears.
     */
    private static Spannable createNameDateTimeText(Context context, MessageVM message) {
        SpannableBuilder sb = new SpannableBuilder();
        SimpleUser sender = message.getSender();
        if (sender != null) {
            String[] nameSegments = sender.getName().split("#");
            //"name#tag": the tag part is shown smaller
            if (nameSegments.length == 2) {
                sb.append(nameSegments[0], new TypefaceSpan("sans-serif-medium")).append(' ')
                        .append("#" + nameSegments[1], new RelativeSizeSpan(0.8f)).append(' ');
            } else {
                sb.append(sender.getDisplayedName()).append(' ');
            }
        }
        int gray = ContextCompat.getColor(context, R.color.plink_text_calm);
        sb.appendAll(TimeUtil.getMessageDateTime(context,
                message.getCreated()), new RelativeSizeSpan(0.8f), new ForegroundColorSpan(gray));
        return sb.create();
    }

    /**
     * Incoming text. The text view is hidden when empty, the contact card comes from getUser(),
     * and the link preview comes from the first URL span. The header, avatar and first-bubble
     * background depend on grouping.
     */
    private void bindStrangerMessage(StrangerMessageHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);
        bindMessageBase(holder, message);
        bindLikes(holder.likesLayout, message);

        holder.contentText.setText(message.getContent());
        holder.contentText.setVisibility(OtherUtils.nonEmpty(message.getContent())
                ? View.VISIBLE : View.GONE);
        bindContactViews(holder, holder.contactHolder, message, message.getUser());

        String name = null;
        String avatar = null;
        boolean online = false;
        String frame = null;
        if (message.getSender() != null) {
            name = message.getSender().getDisplayedName();
            avatar = message.getSender().getAvatar();
            online = message.getSender().isOnline();
            frame = message.getSender().getFrame();
        }
        holder.avatar.setOnline(online);
        ViewUtils.displayAvatar(holder.avatar, name, avatar, frame, PICASSOTAG);

        String link = findLinkAddress(holder.contentText.getText());
        LinkFinder.getInstance().handleLink(holder, link, true);

        boolean firstInGroup = isMessageFirstInGroup(message, position);

        holder.avatar.setOnClickListener(v -> actionListener
                .onAvatarClick(message, holder.getBindingAdapterPosition()));
        holder.avatar.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);

        holder.nameDateTime.setText(createNameDateTimeText(context, message));
        holder.nameDateTime.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        holder.contentRoot.setBackgroundResource(firstInGroup
                ? R.drawable.bg_stranger_message_first
                : R.drawable.bg_stranger_message);
    }

    /**
     * Compares with the item at position + 1. The row starts a new group unless that item has the
     * same sender slug, the same status and type, and a creation time within 60 s (60 * 1000 ms).
     * For outgoing messages the read state must also match. The last item in data has no neighbour
     * and always starts a group. Example: same sender 45 s apart groups; 61 s apart does not.
     */
    private boolean isMessageFirstInGroup(MessageVM message, int position) {
        MessageVM nextMessage = position == data.size() - 1 ? null : data.get(position + 1);
        boolean isAtSameGroup =
                nextMessage != null
                        && Objects.equals(message.getSenderSlug(), nextMessage.getSenderSlug())
                && Math.abs(message.getCreated().getTime()
                - nextMessage.getCreated().getTime()) <= 60 * 1000
                && message.getStatus() == nextMessage.getStatus()
                && (message.isRead() == nextMessage.isRead() || !message.isOut())
                && Objects.equals(message.getType(), nextMessage.getType());
        return !isAtSameGroup;
    }

    /**
     * Compares with the item at position - 1. The row is last in group unless both share sender,
     * status and read state, are within 60 s, and the status is SENT. So a message still sending,
     * or one that failed, always counts as last and keeps its status time visible.
     */
    private static boolean isLastInGroup(MessageVM message, @Nullable MessageVM previousMessage) {
        boolean isAtSameGroup =
                previousMessage != null
                        && Objects.equals(previousMessage.getSenderSlug(), message.getSenderSlug())
                && Math.abs(previousMessage.getCreated().getTime()
                - message.getCreated().getTime()) <= 60 * 1000
                && previousMessage.getStatus() == message.getStatus()
                && message.getStatus() == MessageStatus.SENT
                && previousMessage.isRead() == message.isRead();
        return !isAtSameGroup;
    }

    /**
     * Only Spannable text can carry URLSpan objects. Plain text, or text with no URL spans, gives
     * null, meaning no link preview; otherwise only the first span found is used.
     */
    private String findLinkAddress(CharSequence content) {
        if (content instanceof Spannable) {
            Spannable spannable = (Spannable) content;
            URLSpan[] spans = spannable.getSpans(0, content.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                URLSpan span = spans[0];
                return span.getURL();
            }
        }
        return null;
    }

    /**
     * Shows the contact card for a shared user, or hides it and clears its click handler when the
     * user is null. Unlike most handlers here, this one checks for a null actionListener before
     * calling it.
     */
    private void bindContactViews(BaseMessageHolder holder, ContactHolder contactHolder,
                                  MessageVM message, @Nullable SimpleUser user) {
        contactHolder.itemView.setVisibility(user == null ? View.GONE : View.VISIBLE);

        if (user != null) {
            String displayedName = user.getDisplayedName();
            contactHolder.avatar.setOnline(user.isOnline());
            ViewUtils.displayAvatar(contactHolder.avatar, displayedName, user.getAvatar(), PICASSOTAG);
            contactHolder.title.setText(R.string.contact);
            contactHolder.subtitle.setText(displayedName);
            contactHolder.itemView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onContactUserClick(message, user, holder.getBindingAdapterPosition());
                }
            });
        } else {
            contactHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Outgoing forwarded message with the same optional parts as the incoming one. Instead of an
     * avatar and header, its status time and bubble shape come from isLastInGroup.
     */
    private void bindOutgoingForwardMessage(ForwardOutgoingHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MessageVM message = data.get(position);

        bindMessageBase(holder, message);
        bindStatusTime(context, message, holder.statusTime);
        bindLikes(holder.likesLayout, message);
        bindStatusTime(context, message, holder.statusTime);
        ForwardVM forward = message.getForward();
        holder.forwardedTitle
                .setText(context.getString(R.string.message_forwarded_from,
                        forward.getSender().getDisplayedName()));
        holder.forwardedTitle.setOnClickListener(v -> actionListener
                .onForwardedMessageTitleClick(message, holder.getBindingAdapterPosition()));
        holder.contentText.setVisibility(OtherUtils.nonEmpty(forward.getContent())
                ? View.VISIBLE : View.GONE);
        holder.contentText.setText(forward.getContent());
        bindContactViews(holder, holder.contactHolder, message, forward.getUser());
        String link = findLinkAddress(holder.contentText.getText());
        LinkFinder.getInstance().handleLink(holder, link, true);

        boolean isLastInGroup = isLastInGroup(message, position > 0 ? data.get(position - 1) : null);
        holder.statusTime.setVisibility(isLastInGroup ? View.VISIBLE : View.GONE);

        holder.contentRoot.setBackgroundResource(isLastInGroup
                ? R.drawable.bg_my_message_last
                : R.drawable.bg_my_message);

        ImageVM image = forward.getImage();
        if (image != null) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            Size size = ViewUtils.calculateImageSize(image.getW(), image.getH(), 800);
            float aspect = image.getH() / (float) image.getW();
            if (image.isAdult() && (aspect > 2f || aspect < .5f)) {
                aspect = 0.5f;
            }
            holder.image.setAspectRatio(aspect);
            // The outgoing forward narrows the image layout only above aspect 2; aspects between
            // 1.5 and 2 still fill the width.
            if (aspect > 2f) {
                holder.imageLayout.getLayoutParams().width =
                        ViewUtils.dpToPx(context, MAX_IMAGE_SIZE / aspect);
            } else {
                holder.imageLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            RequestCreator creator = PicassoInstance.get().load(image.getUri())
                    .resize(size.getWidth(), size.getHeight());
            if (image.isAdult()) {
                creator.transform(new BlurTransformation(context,
                        ViewUtils.dpToPx(context, 16)));
            }
            creator.into(holder.image);
            holder.adultLayout.setVisibility(image.isAdult() ? View.VISIBLE : View.GONE);
            holder.image.setOnClickListener(v -> actionListener
                    .onMessageImageClick(message, holder.getBindingAdapterPosition(), image));
        } else {
            holder.adultLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.image.setOnClickListener(null);
        }

        Gif gif = forward.getGif();
        if (gif != null) {
            holder.gifImageView.setVisibility(View.VISIBLE);
            holder.gifImageView.setAspectRatio(gif.getHeight() / (float) gif.getWidth());
            holder.gifHolder.bind(gif.getUrlGif(), PICASSOTAG);
        } else {
            holder.gifHolder.bind(null, PICASSOTAG);
            holder.gifImageView.setVisibility(View.GONE);
        }

        if (bindSticker(holder.sticker, forward.getSticker())) {
            holder.sticker.setVisibility(View.VISIBLE);
        } else {
            holder.sticker.setVisibility(View.GONE);
        }

        bindAccount(holder.accountHolder, forward.getAccount());
    }

    /**
     * Outgoing text. Status time and the last-bubble background appear only when isLastInGroup
     * holds against the item at position - 1.
     */
    private void bindMyMessage(MyMessageHolder holder, int position) {
        MessageVM message = data.get(position);
        bindMessageBase(holder, message);

        Context context = holder.itemView.getContext();
        holder.tvContent.setVisibility(OtherUtils.nonEmpty(message.getContent()) ? View.VISIBLE : View.GONE);
        holder.tvContent.setText(message.getContent());

        bindLikes(holder.likesLayout, message);
        bindContactViews(holder, holder.contactHolder, message, message.getUser());

        bindStatusTime(context, message, holder.statusTime);
        String link = findLinkAddress(holder.tvContent.getText());
        LinkFinder.getInstance().handleLink(holder, link, true);
        boolean isLastInGroup = isLastInGroup(message, position > 0 ? data.get(position - 1) : null);

        holder.statusTime.setVisibility(!isLastInGroup ? View.GONE : View.VISIBLE);
        holder.contentRoot.setBackgroundResource(isLastInGroup
                ? R.drawable.bg_my_message_last
                : R.drawable.bg_my_message);
    }

    /**
     * The time is followed by one end-side icon picked in priority order: read, then sent, error,
     * sending. The read flag wins whatever the status says, and any other status shows no icon.
     * Text size and gravity are reapplied on every bind.
     */
    private void bindStatusTime(Context context, MessageVM message, TextView view) {
        view.setText(TimeUtil.getMessageDateTime(context, message.getCreated()));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER_VERTICAL);
        if (message.isRead()) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_message_read, 0);
        } else if (message.getStatus() == MessageStatus.SENT) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_message_sent, 0);
        } else if (message.getStatus() == MessageStatus.ERROR) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_message_error, 0);
        } else if (message.getStatus() == MessageStatus.SENDING) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_message_sending, 0);
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Outgoing image with the same blur and clamping rules as the incoming one. The layout is
     * narrowed only above aspect 2, and no grouping is applied, so status time is bound on every
     * row.
     */
    private void bindMyImageMessage(MyImageHolder holder, MessageVM message) {
        Context context = holder.itemView.getContext();
        bindMessageBase(holder, message);
        bindStatusTime(context, message, holder.statusTime);
        bindLikes(holder.likesLayout, message);

        ImageVM image = message.getImage();
        float aspect = image.getH() / (float) image.getW();
        if (image.isAdult() && (aspect > 2f || aspect < .5f)) {
            aspect = 0.5f;
        }
        holder.image.setAspectRatio(aspect);
        // Example: aspect 1.8 keeps MATCH_PARENT here, while aspect 3 gives dpToPx(384 / 3) =
        // dpToPx(128).
        if (aspect > 2f) {
            holder.imageLayout.getLayoutParams().width =
                    ViewUtils.dpToPx(context, MAX_IMAGE_SIZE / aspect);
        } else {
            holder.imageLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Size size = ViewUtils.calculateImageSize(image.getW(), image.getH(), 800);
        RequestCreator creator = PicassoInstance.get().load(image.getUri())
                .resize(size.getWidth(), size.getHeight());
        if (image.isAdult()) {
            creator.transform(new BlurTransformation(context, ViewUtils.dpToPx(context, 16)));
        }
        creator.into(holder.image);
        holder.adultLayout.setVisibility(image.isAdult() ? View.VISIBLE : View.GONE);
        holder.image.setOnClickListener(v -> actionListener
                .onMessageImageClick(message, holder.getBindingAdapterPosition(), image));
    }

    /**
     * Fills or hides the link preview card. A null link hides the card, drops its click handler
     * and cancels any pending preview image, so it cannot land on a recycled card. The preview
     * image loads only when the link reports image support; otherwise its request is cancelled as
     * well.
     */
    private static void bindLink(LinkHolder holder, @Nullable LinkFinder.Link link) {
        if (link == null) {
            holder.rootView.setVisibility(View.GONE);
            holder.rootView.setOnClickListener(null);
            PicassoInstance.get().cancelRequest(holder.image);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
            holder.rootView.setOnClickListener(v ->
                    ExternalLinkUtil.openLink(v.getContext(),
                            Uri.parse(link.url)));
            holder.title.setText(link.title);
            holder.subtitle.setText(link.description);
            if (link.isImageSupported()) {
                holder.image.setVisibility(View.VISIBLE);
                PicassoInstance.get().load(link.image).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
                PicassoInstance.get().cancelRequest(holder.image);
            }
        }
    }

    /**
     * Cancels the GIF loads tagged with PICASSOTAG in the shared GifStorage.
     */
    public void destroy() {
        GifStorage.INSTANCE.cancelTag(PICASSOTAG);
    }

    /**
     * Receives every user action from the rows. Where a position argument exists, it comes from
     * getBindingAdapterPosition at the moment of the tap.
     */
    public interface ActionListener {
        void onMessageLongClick(MessageVM message, int position);

        /**
         * selected is the state the reaction should change to, the inverse of its current liked
         * flag.
         */
        void onExistingLikeClick(MessageVM message, Reaction existingReaction, boolean selected);

        void onMessageClick(MessageVM message, int position);

        void onAvatarClick(MessageVM message, int position);

        void onMessageImageClick(MessageVM message, int position, ImageVM image);

        void onForwardedMessageTitleClick(MessageVM message, int position);

        void onContactUserClick(MessageVM message, SimpleUser user, int position);

        void onCallPositiveActionClick(MessageVM message);

        void onCallNegativeActionClick(MessageVM message);

        void onServiceMessageUserClick(SimpleUser user);

        void onGreetingClicked(Sticker sticker);

        void onGiftClick(MessageVM message);
    }

    /**
     * Holder for the not-supported row. Its content text forwards taps and long presses to the row
     * view.
     */
    static final class MessageNotSupportedViewHolder extends RecyclerView.ViewHolder {
        final AvaView avatar;
        final TextView tvName;
        final TextView tvTime;
        final HashTagsTextView tvContent;

        MessageNotSupportedViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvContent.setOnClickListener(v -> itemView.performClick());
            tvContent.setOnLongClickListener(v -> {
                // Returns false after forwarding, so the text view itself does not consume the
                // long press.
                itemView.performLongClick();
                return false;
            });
        }
    }

    /**
     * Footer row. The load-more button is kept INVISIBLE, so it still takes layout space but never
     * shows.
     */
    static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        final View progressBar;
        final View buttonLoadMore;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            buttonLoadMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Outgoing text holder. LinkMovementMethod makes URL spans clickable, and the item wrappers on
     * the text make taps and long presses on it act like those on the row.
     */
    static class MyMessageHolder extends MessageViewHolder {
        final HashTagsTextView tvContent;
        final TextView statusTime;

        MyMessageHolder(View itemView, HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
            super(itemView);
            statusTime = itemView.findViewById(R.id.statusTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setOnHashTagClickListener(hashTagClickListener);
            tvContent.setOnClickListener(itemClickListener);
            tvContent.setOnLongClickListener(itemLongClickListener);

        }
    }

    /**
     * Base for text rows with a link preview card and a contact card. The LinkifyHolder callback
     * displayLink passes the found link to bindLink.
     */
    static class MessageViewHolder extends BaseMessageHolder implements LinkFinder.LinkifyHolder {
        final ViewGroup likesLayout;
        final View contentRoot;
        final LinkHolder linkHolder;
        final ContactHolder contactHolder;

        MessageViewHolder(View itemView) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            linkHolder = new LinkHolder(itemView.findViewById(R.id.link_root));
            contactHolder = new ContactHolder(itemView.findViewById(R.id.contact_root));
            contactHolder.itemView.setOnLongClickListener(itemLongClickListener);
        }

        @Override
        public void displayLink(LinkFinder.Link link) {
            bindLink(linkHolder, link);
        }
    }

    /**
     * Link preview card views. The preview icon is clipped to a rectangle with 4 dp rounded
     * corners.
     */
    static final class LinkHolder {
        final View rootView;
        final TextView title;
        final TextView subtitle;
        final ImageView image;

        LinkHolder(View rootView) {
            this.rootView = rootView;
            title = rootView.findViewById(R.id.link_title);
            subtitle = rootView.findViewById(R.id.link_subtitle);
            image = rootView.findViewById(R.id.link_icon);
            int radius = ViewUtils.dpToPx(rootView.getContext(), 4);
            image.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's current size whenever the outline is requested, so the
                    // rounding follows layout changes.
                    outline.setRoundRect(0, 0,
                            view.getWidth(), view.getHeight(), radius);
                }
            });
            image.setClipToOutline(true);
        }
    }

    /**
     * Shared call views; buttonRed and buttonGreen map to the buttonHangup and buttonIntercept ids
     * in the layout.
     */
    static class BaseCallHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView buttonRed;
        final TextView buttonGreen;

        BaseCallHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            buttonRed = itemView.findViewById(R.id.buttonHangup);
            buttonGreen = itemView.findViewById(R.id.buttonIntercept);
        }
    }

    static class StrangerMessageHolder extends MessageViewHolder {
        final HashTagsTextView contentText;
        final AvaView avatar;
        final TextView nameDateTime;

        StrangerMessageHolder(View itemView, HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
            super(itemView);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            contentText = itemView.findViewById(R.id.tvContent);
            avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnLongClickListener(itemLongClickListener);

            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnHashTagClickListener(hashTagClickListener);
            contentText.setOnClickListener(itemClickListener);
            contentText.setOnLongClickListener(itemLongClickListener);
        }
    }

    static class MyImageHolder extends BaseMessageHolder {
        final AspectRatioImageView image;
        final TextView statusTime;
        final View adultLayout;
        final View imageLayout;
        final ViewGroup likesLayout;

        MyImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image.setOnLongClickListener(itemLongClickListener);
            statusTime = itemView.findViewById(R.id.statusTime);
            adultLayout = itemView.findViewById(R.id.adultLayout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            likesLayout = itemView.findViewById(R.id.likesLayout);
        }
    }

    static class StrangerImageHolder extends BaseMessageHolder {
        final TextView nameDateTime;
        final AspectRatioImageView image;
        final ViewGroup likesLayout;
        final View adultLayout;
        final View imageLayout;
        final AvaView avatar;

        StrangerImageHolder(View itemView) {
            super(itemView);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            image = itemView.findViewById(R.id.image);
            image.setOnLongClickListener(itemLongClickListener);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            adultLayout = itemView.findViewById(R.id.adultLayout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnLongClickListener(itemLongClickListener);
        }
    }

    static class OutgoingCallHolder extends BaseCallHolder {
        final TextView time;
        final View contentRoot;

        OutgoingCallHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            contentRoot = itemView.findViewById(R.id.contentRoot);
        }
    }

    static class IncomingCallHolder extends BaseCallHolder {
        final TextView nameDateTime;
        final View contentRoot;
        final AvaView avatar;

        IncomingCallHolder(View itemView) {
            super(itemView);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Each forward holder wraps gifImageView in its own GifHolder and builds link, contact and
     * account sub-holders around child layouts.
     */
    static class ForwardOutgoingHolder extends BaseMessageHolder
            implements LinkFinder.LinkifyHolder {
        final View contentRoot;
        final TextView forwardedTitle;
        final HashTagsTextView contentText;
        final AspectRatioImageView image;
        final TextView statusTime;
        final AspectRatioGifView gifImageView;
        final ImageView sticker;
        final View adultLayout;
        final View imageLayout;
        final LinkHolder linkHolder;
        final GifHolder gifHolder;
        final ContactHolder contactHolder;
        final AccountHolder accountHolder;
        final ViewGroup likesLayout;

        ForwardOutgoingHolder(View itemView, HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            forwardedTitle = itemView.findViewById(R.id.forwardedTitle);
            contentText = itemView.findViewById(R.id.contentText);
            image = itemView.findViewById(R.id.image);
            statusTime = itemView.findViewById(R.id.statusTime);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            sticker = itemView.findViewById(R.id.sticker);
            adultLayout = itemView.findViewById(R.id.adultLayout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            linkHolder = new LinkHolder(itemView.findViewById(R.id.linkLayout));
            gifHolder = new GifHolder(gifImageView);
            contactHolder = new ContactHolder(itemView.findViewById(R.id.contactLayout));
            contactHolder.itemView.setOnLongClickListener(itemLongClickListener);

            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnHashTagClickListener(hashTagClickListener);
            contentText.setOnClickListener(itemClickListener);
            contentText.setOnLongClickListener(itemLongClickListener);
            accountHolder = new AccountHolder(itemView.findViewById(R.id.platformLayout));
            likesLayout = itemView.findViewById(R.id.likesLayout);
        }

        @Override
        public void displayLink(LinkFinder.Link link) {
            bindLink(linkHolder, link);
        }
    }

    static class ForwardIncomingHolder extends BaseMessageHolder
            implements LinkFinder.LinkifyHolder {
        final View contentRoot;
        final TextView forwardedTitle;
        final HashTagsTextView contentText;
        final AspectRatioImageView image;
        final AspectRatioGifView gifImageView;
        final AvaView avatar;
        final TextView nameDateTime;
        final ImageView sticker;
        final View adultLayout;
        final View imageLayout;
        final ViewGroup likesLayout;
        final LinkHolder linkHolder;
        final GifHolder gifHolder;
        final ContactHolder contactHolder;
        final AccountHolder accountHolder;

        ForwardIncomingHolder(View itemView, HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            forwardedTitle = itemView.findViewById(R.id.forwardedTitle);
            contentText = itemView.findViewById(R.id.contentText);
            image = itemView.findViewById(R.id.image);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            avatar = itemView.findViewById(R.id.avatar);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            sticker = itemView.findViewById(R.id.sticker);
            adultLayout = itemView.findViewById(R.id.adultLayout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            linkHolder = new LinkHolder(itemView.findViewById(R.id.linkLayout));
            gifHolder = new GifHolder(gifImageView);
            contactHolder = new ContactHolder(itemView.findViewById(R.id.contactLayout));
            contactHolder.itemView.setOnLongClickListener(itemLongClickListener);

            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnHashTagClickListener(hashTagClickListener);
            contentText.setOnClickListener(itemClickListener);
            contentText.setOnLongClickListener(itemLongClickListener);
            avatar.setOnLongClickListener(itemLongClickListener);
            accountHolder = new AccountHolder(itemView.findViewById(R.id.platformLayout));
        }

        @Override
        public void displayLink(LinkFinder.Link link) {
            bindLink(linkHolder, link);
        }
    }

    /**
     * Wraps the contact card views; its root itemView is the view shown or hidden in
     * bindContactViews.
     */
    static class ContactHolder {
        final View itemView;
        final OvalAvatarView avatar;
        final TextView title;
        final TextView subtitle;

        ContactHolder(View itemView) {
            this.itemView = itemView;
            this.avatar = itemView.findViewById(R.id.contact_avatar);
            this.title = itemView.findViewById(R.id.contact_title);
            this.subtitle = itemView.findViewById(R.id.contact_subtitle);
        }
    }

    /**
     * gifImageView forwards both click and long press to the row wrappers, since it covers the
     * bubble.
     */
    static class StrangerGifHolder extends BaseMessageHolder {
        final TextView nameDateTime;
        final ConstraintLayout constraintLayout;
        final GifImageView gifImageView;
        final GifHolder gifHolder;
        final AvaView avatar;
        final ViewGroup likesLayout;

        StrangerGifHolder(View itemView) {
            super(itemView);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            gifImageView.setOnLongClickListener(itemLongClickListener);
            gifImageView.setOnClickListener(itemClickListener);
            gifHolder = new GifHolder(gifImageView);
            avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnLongClickListener(itemLongClickListener);
            likesLayout = itemView.findViewById(R.id.likesLayout);
        }
    }

    static class MyGifHolder extends BaseMessageHolder {
        final TextView statusTime;
        final ConstraintLayout constraintLayout;
        final ViewGroup likesLayout;
        final GifImageView gifImageView;
        final GifHolder gifHolder;

        MyGifHolder(View itemView) {
            super(itemView);
            statusTime = itemView.findViewById(R.id.statusTime);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            gifImageView.setOnLongClickListener(itemLongClickListener);
            gifHolder = new GifHolder(gifImageView);
        }
    }

    static final class ServiceHolder extends RecyclerView.ViewHolder {
        final TextView contentText;

        ServiceHolder(View itemView) {
            super(itemView);
            this.contentText = itemView.findViewById(R.id.contentText);
        }
    }

    static final class MyStickerHolder extends BaseMessageHolder {
        final ImageView sticker;
        final TextView statusTime;
        final ViewGroup likesLayout;

        MyStickerHolder(View itemView) {
            super(itemView);
            this.sticker = itemView.findViewById(R.id.sticker);
            this.statusTime = itemView.findViewById(R.id.statusTime);
            likesLayout = itemView.findViewById(R.id.likesLayout);
        }
    }

    static final class StrangerStickerHolder extends BaseMessageHolder {
        final ImageView sticker;
        final TextView nameDateTime;
        final ViewGroup likesLayout;
        final AvaView avatar;

        StrangerStickerHolder(View itemView) {
            super(itemView);
            this.sticker = itemView.findViewById(R.id.sticker);
            this.nameDateTime = itemView.findViewById(R.id.nameDateTime);
            this.likesLayout = itemView.findViewById(R.id.likesLayout);
            this.avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnLongClickListener(itemLongClickListener);
        }
    }

    static final class StrangerAccountHolder extends BaseMessageHolder {
        final TextView nameDateTime;
        final AccountHolder accountHolder;
        final ViewGroup likesLayout;
        final AvaView avatar;

        StrangerAccountHolder(View itemView) {
            super(itemView);
            nameDateTime = itemView.findViewById(R.id.nameDateTime);
            accountHolder = new AccountHolder(itemView.findViewById(R.id.platformLayout));
            likesLayout = itemView.findViewById(R.id.likesLayout);
            this.avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnLongClickListener(itemLongClickListener);
        }
    }

    static final class MyAccountHolder extends BaseMessageHolder {
        final ViewGroup likesLayout;
        final AccountHolder accountHolder;
        final TextView statusTime;

        MyAccountHolder(View itemView) {
            super(itemView);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            accountHolder = new AccountHolder(itemView.findViewById(R.id.platformLayout));
            statusTime = itemView.findViewById(R.id.statusTime);
        }
    }

    static final class GiftHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView icon;

        GiftHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.text);
            this.icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Platform badge views filled by bindAccount.
     */
    static final class AccountHolder {
        final View platformLayout;
        final ImageView platformIcon;
        final TextView title;

        AccountHolder(View platformLayout) {
            this.platformLayout = platformLayout;
            this.platformIcon = platformLayout.findViewById(R.id.platformIcon);
            this.title = platformLayout.findViewById(R.id.title);
        }
    }

    /**
     * Row holder whose item view and chosen child views share one click wrapper and one long-click
     * wrapper. Constructors wire views to the wrappers once, and each bind replaces only the
     * wrapped delegate, so no view needs re-registering.
     */
    static class BaseMessageHolder extends RecyclerView.ViewHolder {
        final LongClickListenerWrapper itemLongClickListener = new LongClickListenerWrapper();
        final ClickListenerWrapper itemClickListener = new ClickListenerWrapper();

        BaseMessageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(itemClickListener);
            itemView.setOnLongClickListener(itemLongClickListener);
        }

        void setLongClickListener(View.OnLongClickListener listener) {
            this.itemLongClickListener.additional = listener;
        }

        void setItemClickListener(View.OnClickListener listener) {
            this.itemClickListener.additional = listener;
        }
    }

    /**
     * Returns false when no delegate is set, leaving the long press unconsumed.
     */
    private static final class LongClickListenerWrapper
            implements View.OnLongClickListener {

        @Nullable
        View.OnLongClickListener additional;

        @Override
        public boolean onLongClick(View v) {
            return additional != null && additional.onLongClick(v);
        }
    }

    /**
     * Does nothing until bindMessageBase sets a delegate.
     */
    private static final class ClickListenerWrapper
            implements View.OnClickListener {

        @Nullable
        View.OnClickListener additional;

        @Override
        public void onClick(View v) {
            if (additional != null) {
                additional.onClick(v);
            }
        }
    }

    /**
     * Row holding only the greeting sticker image.
     */
    private static final class GreetingHolder extends RecyclerView.ViewHolder {
        final ImageView sticker;

        public GreetingHolder(View root) {
            super(root);
            sticker = root.findViewById(R.id.sticker);
        }
    }
}
