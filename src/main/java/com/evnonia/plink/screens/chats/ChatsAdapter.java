/*
 * Shows a mixed chats list in a RecyclerView: chat rows, hub squad rows, headers, buttons, a
 * load-more row, a placeholder and an expandable carousel of recommended squads. Each DataItem
 * reports its own type; onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * casts the item and holder to that kind and hands them to one bind method. Every tap is forwarded
 * to the ActionListener given to the constructor, while the recommended-squads listener is read
 * only when a recommended holder is created. Every image load started here is tagged with
 * picassoTag, so the loads can be handled as one group through Picasso's tag calls.
 */
package com.evnonia.plink.screens.chats;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.databinding.ItemChatBinding;
import com.evnonia.plink.repository.db.Call;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.chats.data.ButtonItem;
import com.evnonia.plink.screens.chats.data.ChatItem;
import com.evnonia.plink.screens.chats.data.DataItem;
import com.evnonia.plink.screens.chats.data.HeaderItem;
import com.evnonia.plink.screens.chats.data.HubChatItem;
import com.evnonia.plink.screens.chats.data.LoadingItem;
import com.evnonia.plink.screens.chats.data.PlaceholderItem;
import com.evnonia.plink.screens.chats.data.RecommendedSquadsItem;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ChatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Backing list, read by index on every bind; setData and setDataQuetly swap in the caller's list
   * rather than copying it.
   */
  private List<DataItem> data = new ArrayList<>();
  private final ActionListener actionListener;
  private final int colorAgressive;
  private final int colorPositive;
  private final int colorTextLight;
  /**
   * Object.toString gives the class name plus the identity hash in hex, so each adapter instance
   * gets its own tag string in practice.
   */
  final String picassoTag = new Object().toString();
  /**
   * Only read in onCreateViewHolder, so it must be set before the first recommended row is
   * created; holders that already exist keep the listener they were built with.
   */
  private RecommendedSquadsAdapter.ActionListener recommendedActionListener;

  /**
   * The three colors are resolved once here and reused by every bind, rather than looked up per
   * row.
   */
  ChatsAdapter(Context context, ActionListener actionListener) {
    this.actionListener = actionListener;
    colorAgressive = ContextCompat.getColor(context, R.color.plink_text_agressive);
    colorPositive = ContextCompat.getColor(context, R.color.plink_positive);
    colorTextLight = ContextCompat.getColor(context, R.color.plink_text_light);
  }

  /**
   * Full redraw: every visible row is rebound and no item animations run.
   */
  public void setData(List<DataItem> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  /**
   * Swaps the list without notifying; the caller must send matching notify calls before the next
   * layout, or RecyclerView's positions and counts will disagree with the list.
   */
  public void setDataQuetly(List<DataItem> data) {
    this.data = data;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // An unknown view type throws, so every type a DataItem can report needs a case here and in
    // onBindViewHolder.
    switch (viewType) {
      case DataItem.TYPE_CHAT:
        return new ChatHolder(ItemChatBinding.inflate(inflater, parent, false));
      case DataItem.TYPE_HUB_CHAT:
        return new HubChatHolder(inflater.inflate(R.layout.item_chat_search_shared, parent, false));
      case DataItem.TYPE_HEADER:
        return new HeaderHolder(inflater.inflate(R.layout.item_chat_search_header, parent, false));
      case DataItem.TYPE_BUTTON:
        return new ButtonHolder(inflater.inflate(R.layout.item_chat_search_button, parent, false));
      case DataItem.TYPE_LOADING:
        return new LoadMoreViewHolder(inflater.inflate(R.layout.content_load_more, parent, false));
      case DataItem.TYPE_PLACEHOLDER:
        return new PlaceholderHolder(inflater.inflate(R.layout.item_chat_search_empty, parent, false));
      case DataItem.TYPE_RECOMMENDED:
        return new RecommendedHolder(inflater.inflate(R.layout.item_chat_recommended_list, parent, false), recommendedActionListener);
      default:
        throw new IllegalStateException();
    }
  }

  public void setRecommendedActionListener(RecommendedSquadsAdapter.ActionListener recommendedActionListener) {
    this.recommendedActionListener = recommendedActionListener;
  }

  @Override
  public int getItemViewType(int position) {
    return getItemViewType(data.get(position));
  }

  private int getItemViewType(DataItem item) {
    return item.getType();
  }

  /**
   * Holders are reused across squads, so each branch sets every property it touches (visibility,
   * listener, color, text) instead of relying on what the layout starts with.
   */
  private void bindChatHolder(ChatHolder holder, SimpleSquad squad) {
    Context context = holder.itemView.getContext();
    View.OnClickListener listener = view -> actionListener.onChatClick(squad);
    holder.itemView.setOnClickListener(listener);
    holder.itemView.setOnLongClickListener(view -> {
      actionListener.onChatLongClick(squad);
      // Returning true consumes the long press, so the plain click does not also fire.
      return true;
    });
    ItemChatBinding binding = holder.binding;
    // Group squads always show as online, and tapping their avatar opens the chat like tapping the
    // row.
    if (squad.isGroupSquad()) {
      binding.avatar.setOnline(true);
      binding.avatar.setOnClickListener(listener);
      ViewUtils.displayAvatar(binding.avatar, squad.getName(), squad.getAvatar(), null, picassoTag);

      // The game logo is shown only when a game with a non-empty logo URL exists; otherwise any
      // pending load is cancelled, so a late image from an earlier binding cannot land in this
      // reused view.
      if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getLogo())) {
        binding.logo.setVisibility(View.VISIBLE);
        PicassoInstance.get().load(squad.getGame().getLogo()).resize(100, 100).centerCrop().transform(new RoundTransformation(true)).
                tag(picassoTag).into(binding.logo);
      } else {
        PicassoInstance.get().cancelRequest(binding.logo);
        binding.logo.setVisibility(View.GONE);
      }
    } else {
      // A one-to-one chat with a known interlocutor shows that user's presence and frame, and an
      // avatar tap goes to onAvatarClick instead of opening the chat.
      if (squad.getInterlocutor() != null) {
        SimpleUser interlocutor = squad.getInterlocutor();
        PicassoInstance.get().cancelRequest(binding.logo);
        binding.avatar.setOnline(interlocutor.isOnline());
        binding.logo.setVisibility(View.GONE);
        ViewUtils.displayAvatar(binding.avatar, interlocutor.getName(), interlocutor.getAvatar(), interlocutor.getFrame(), picassoTag);
        binding.avatar.setOnClickListener(view -> actionListener.onAvatarClick(interlocutor));
      } else {
        // With no interlocutor the row shows the deleted-user drawable, as offline, and the avatar
        // opens the chat.
        PicassoInstance.get().cancelRequest(binding.logo);
        binding.logo.setVisibility(View.GONE);
        binding.avatar.setOnline(false);
        binding.avatar.setOnClickListener(listener);
        ViewUtils.displayAvatar(binding.avatar, null, null, null, picassoTag, R.drawable.ic_deleted_user);
      }
    }
    MessageVM lastMessage = squad.getLastMessage();
    Event event = squad.getEvent();
    // For groups, an active conference outranks the last message, which outranks the "no messages
    // yet" text.
    if (squad.isGroupSquad()) {
      if (squad.getConferenceActiveParticipants() > 0) {
        binding.talkingView.setVisibility(View.VISIBLE);
        binding.subtitle.setTextColor(colorPositive);
        binding.subtitle.setText(R.string.active_call);
      } else if (lastMessage != null) {
        binding.talkingView.setVisibility(View.GONE);
        binding.subtitle.setTextColor(Color.WHITE);
        binding.subtitle.setText(createSubtitle(context, lastMessage).create());
      } else {
        binding.talkingView.setVisibility(View.GONE);
        binding.subtitle.setTextColor(Color.WHITE);
        binding.subtitle.setText(R.string.no_messages_yet);
      }
    } else {
      binding.subtitle.setTextColor(Color.WHITE);
      // For one-to-one chats the first match wins: a received event with a game and date that is
      // still unanswered (answer 0), then an active conference, then the last message, then the
      // empty text.
      if (event != null && event.getGame() != null && event.getDate() != null && event.getAnswer() == 0 && !event.isOwn()) {
        binding.talkingView.setVisibility(View.GONE);
        binding.subtitle.setTextColor(Color.WHITE);
        binding.subtitle.setText(new SpannableBuilder()
                .append("*", new ImageSpan(context, R.drawable.ic_chats_event_pending))
                .append("  ").append(context.getString(R.string.call_to_game_waiting_for_response)).create());
      } else if (squad.getConferenceActiveParticipants() > 0) {
        binding.talkingView.setVisibility(View.VISIBLE);
        binding.subtitle.setTextColor(colorPositive);
        binding.subtitle.setText(R.string.active_call);
      } else if (lastMessage != null) {
        // The talking indicator is shown only while the last message's call is "created" or
        // "active"; a missing call or a null status hides it.
        if (lastMessage.getCall() != null && lastMessage.getCall().getStatus() != null) {
          String status = lastMessage.getCall().getStatus();
          switch (status) {
            case "created":
            case "active":
              binding.talkingView.setVisibility(View.VISIBLE);
              break;
            default:
              binding.talkingView.setVisibility(View.GONE);
              break;
          }
        } else {
          binding.talkingView.setVisibility(View.GONE);
        }
        binding.subtitle.setText(createSubtitle(context, lastMessage).create());
      } else {
        binding.talkingView.setVisibility(View.GONE);
        binding.subtitle.setText(R.string.no_messages_yet);
      }
    }
    binding.title.setText(createTitle(context, squad).create());
    // INVISIBLE keeps the badge's space in the layout; the text is still set, for example to "0".
    binding.counter.setVisibility(squad.getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    binding.counter.setText(String.valueOf(squad.getUnreadCount()));
    // The time is shown only when the last message has a creation date; the event icon beside it
    // is chosen by getEventIcon, and the icon is cleared when there is no event.
    if (lastMessage != null && lastMessage.getCreated() != null) {
      if (event != null) {
        binding.time.setCompoundDrawablesRelativeWithIntrinsicBounds(getEventIcon(event), 0, 0, 0);
      } else {
        binding.time.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      }
      binding.time.setVisibility(View.VISIBLE);
      // Unread chats get the accent color for their time and calm ones the calm text color.
      binding.time.setTextColor(ContextCompat.getColor(context, squad.getUnreadCount() > 0 ? R.color.plink_accent : R.color.plink_text_calm));
      binding.time.setText(TimeUtil.formatMessageDate(context, lastMessage.getCreated()));
    } else {
      binding.time.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * For the user's own event: approved if any teammate joined, else canceled if anyone declined,
   * else pending; for example 0 teammates and 2 declines gives canceled. For others' events,
   * answer 1 is approved, 2 is canceled, and anything else, including 0, is pending.
   */
  private static int getEventIcon(Event event) {
    if (event.isOwn()) {
      if (event.getTeammatesCount() > 0) {
        return R.drawable.ic_chats_event_approved;
      } else if (event.getDeclinedCount() > 0) {
        return R.drawable.ic_chats_event_canceled;
      } else {
        return R.drawable.ic_chats_event_pending;
      }
    } else {
      switch (event.getAnswer()) {
        case 1:
          return R.drawable.ic_chats_event_approved;

        case 2:
          return R.drawable.ic_chats_event_canceled;

        default:
          return R.drawable.ic_chats_event_pending;
      }
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
    DataItem item = data.get(i);
    switch (getItemViewType(item)) {
      case DataItem.TYPE_CHAT:
        bindChatHolder((ChatHolder) holder, ((ChatItem) item).get());
        break;
      case DataItem.TYPE_HUB_CHAT:
        bindHubChat((HubChatHolder) holder, (HubChatItem) item);
        break;
      case DataItem.TYPE_HEADER:
        bindHeader((HeaderHolder) holder, ((HeaderItem) item));
        break;
      case DataItem.TYPE_BUTTON:
        bindButton((ButtonHolder) holder, (ButtonItem) item);
        break;
      case DataItem.TYPE_LOADING:
        bindLoadMoreHolder((LoadMoreViewHolder) holder, (LoadingItem) item);
        break;
      case DataItem.TYPE_PLACEHOLDER:
        bindPlaceholder((PlaceholderHolder) holder, (PlaceholderItem) item);
        break;
      case DataItem.TYPE_RECOMMENDED:
        bindRecommended((RecommendedHolder) holder, (RecommendedSquadsItem) item);
        break;
    }
  }

  private void bindPlaceholder(PlaceholderHolder holder, PlaceholderItem item) {
    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
    // A full-screen placeholder fills the list's height; otherwise it is only as tall as its
    // content.
    layoutParams.height = item.isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    holder.itemView.setLayoutParams(layoutParams);
    holder.image.setImageResource(item.getImage());
    holder.title.setText(item.getTitle());
    holder.subtitle.setText(item.getSubtitle());
    // A button resource of 0 means no button; the click listener is set in either case but can
    // only fire while the button is visible.
    holder.button.setVisibility(item.getButton() != 0 ? View.VISIBLE : View.GONE);
    holder.button.setOnClickListener(view -> actionListener.onPlaceholderClick(item));
    if (item.getButton() != 0) {
      holder.button.setText(item.getButton());
    }
    // A reused holder may still be spinning from an earlier item, so its animator is stopped and
    // the image set back upright before the new item decides whether to rotate.
    if (holder.objectAnimator != null) {
      holder.objectAnimator.cancel();
      holder.image.setRotation(0);
    }
    if (item.isRotate()) {
      // Each 500 ms cycle rotates 0 to 180 degrees, then restarts from 0, forever, until the
      // holder is rebound or recycled.
      holder.objectAnimator = ViewPropertyObjectAnimator.animate(holder.image).rotation(180).setDuration(500).get();
      holder.objectAnimator.setRepeatMode(ValueAnimator.RESTART);
      holder.objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
      holder.objectAnimator.start();
    }
  }

  /**
   * Three states: while loading only the progress bar shows and the list is INVISIBLE; once
   * loaded, a non-empty list is shown, and an empty one shows the empty text. For example, loading
   * with 3 squads gives list INVISIBLE, progress VISIBLE and empty text GONE.
   */
  private void bindRecommended(RecommendedHolder holder, RecommendedSquadsItem item) {
    Recommendations data = item.getData();
    holder.recyclerView.setVisibility(!data.getSquads().isEmpty() && !data.isLoading() ? View.VISIBLE : View.INVISIBLE);
    holder.loading.setVisibility(data.isLoading() ? View.VISIBLE : View.GONE);
    holder.emptyText.setVisibility(data.getSquads().size() > 0 || data.isLoading() ? View.GONE : View.VISIBLE);
    holder.adapter.setItems(data.getSquads());
    // The header tap only notifies the listener; the expanded flag comes from the item, so the
    // caller must supply an item with the flag flipped and rebind for the row to change.
    holder.header.setOnClickListener(view -> actionListener.onRecommendedExpanded());
    holder.expandableLayout.setVisibility(!item.isExpanded() ? View.GONE : View.VISIBLE);
    // The arrow points one way at 270 degrees when expanded and the other at 90 when collapsed.
    holder.arrow.setRotation(item.isExpanded() ? 270 : 90);
  }

  private void bindHubChat(HubChatHolder holder, HubChatItem item) {
    Context context = holder.itemView.getContext();
    SimpleHubSquad squad = item.get();
    holder.avatar.setOnline(true);
    // Hub rows give the avatar no action of its own.
    holder.avatar.setOnClickListener(null);
    ViewUtils.displayAvatar(holder.avatar, squad.getName(), squad.getAvatar(), null, picassoTag);

    if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getLogo())) {
      holder.logo.setVisibility(View.VISIBLE);
      PicassoInstance.get().load(squad.getGame().getLogo()).resize(100, 100).centerCrop().transform(new RoundTransformation(true)).
              tag(picassoTag).into(holder.logo);
    } else {
      PicassoInstance.get().cancelRequest(holder.logo);
      holder.logo.setVisibility(View.GONE);
    }
    holder.title.setText(squad.getName());
    // The member count picks the plural form and also fills the number into the string.
    holder.membersCount.setText(context.getResources().getQuantityString(R.plurals.members_count, squad.getMembersCount(), squad.getMembersCount()));
    holder.itemView.setOnClickListener(view -> actionListener.onHubClick(item));
  }

  private void bindButton(ButtonHolder holder, ButtonItem item) {
    holder.button.setText(item.getTitle());
    holder.button.setOnClickListener(view -> actionListener.onButtonClick(item));
  }

  private void bindHeader(HeaderHolder holder, HeaderItem item) {
    holder.title.setText(item.getTitle());
  }

  /**
   * The progress bar shows only while loading; the button shows only when not loading and more can
   * be loaded, and INVISIBLE keeps the row's height steady between the two.
   */
  private void bindLoadMoreHolder(LoadMoreViewHolder holder, LoadingItem item) {
    holder.progressBar.setVisibility(item.isMoreLoading() ? View.VISIBLE : View.GONE);
    holder.buttonLoadMore.setVisibility(item.isMoreLoading() || !item.isCanLoadMore() ? View.INVISIBLE : View.VISIBLE);
    holder.buttonLoadMore.setOnClickListener(view -> actionListener.onLoadMoreClick());
  }

  /**
   * Builds the one-line preview of the last message: join events get their own sentence, and
   * anything else gets a sender prefix plus a label for the first attachment kind found.
   */
  private SpannableBuilder createSubtitle(Context c, MessageVM message) {
    SpannableBuilder sb = new SpannableBuilder();
    if ("joined_squad".equals(message.getType()) && message.getSender() != null) {
      SimpleUser user = message.getSender();
      String name = user.getDisplayedName();
      // When the inviter differs from the joining user, the invite sentence is used; either way
      // the joining user's name is passed alongside the light color span.
      if (message.getInviter() != null && OtherUtils.nonEquals(user, message.getInviter())) {
        String squadName = message.getInviter().getDisplayedName();
        sb.append(c.getString(R.string.user_invited_to_squad, squadName, name), name, new ForegroundColorSpan(colorTextLight));
      } else {
        sb.append(c.getString(R.string.user_joined_squad, name), name, new ForegroundColorSpan(colorTextLight));
      }
      return sb;
    }
    String prefix = null;
    if (message.isOut()) {
      prefix = c.getString(R.string.you_colon);
    } else if (message.getSender() != null) {
      SimpleUser user = message.getSender();
      String name = user.getDisplayedName();
      // The tag is stripped only when the displayed name is just the raw name; a displayed name
      // that differs is used unchanged.
      if (Objects.equals(name, user.getName())) {
        name = StringUtils.withoutTag(user.getName());
      }
      prefix = name + ": ";
    }
    if (prefix != null) {
      sb.append(prefix, new ForegroundColorSpan(colorTextLight));
    }
    // Checked in a fixed order (gift, image, contact, sticker, account, gif, forward, call), and
    // only the first non-null kind is shown; plain content is used only when none is set.
    if (message.getGiftSlug() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_gift);
      sb.append(c.getString(R.string.chats_gift));
    } else if (message.getImage() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_image);
      sb.append(c.getString(R.string.chats_image));
    } else if (message.getUser() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_contact);
      sb.append(c.getString(R.string.chats_contact));
    } else if (message.getSticker() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_sticker);
      sb.append(c.getString(R.string.chats_sticker));
    } else if (message.getAccount() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_platform);
      sb.append(message.getAccount().getUsername());
    } else if (message.getGif() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_gif);
      sb.append(c.getString(R.string.chats_gif));
    } else if (message.getForward() != null) {
      appendIconWithSpace(c, sb, R.drawable.ic_chats_forward);
      sb.append(c.getString(R.string.chats_forwarded_message));
    } else if (message.getCall() != null) {
      // A call preview drops the sender prefix already appended, so it reads as a call line with
      // no "You: " or name before it.
      sb.clear();
      Call call = message.getCall();
      // A null status becomes "unknown", which falls through to the default voice-call case.
      String status = call.getStatus() != null ? call.getStatus() : "unknown";
      switch (status) {
        case "active":
          appendGreenText(sb, c.getString(R.string.active_call));
          break;

        case "missed":
          // A missed call is red only when it was incoming; a missed outgoing call looks like an
          // ordinary outgoing call.
          if (message.isIncoming()) {
            appendIconWithSpace(c, sb, R.drawable.ic_chat_missed);
            sb.append(c.getString(R.string.chats_missed_call), new ForegroundColorSpan(colorAgressive));
          } else {
            appendIconWithSpace(c, sb, R.drawable.ic_chat_outgoing_call);
            sb.append(c.getString(R.string.chats_voice_call), new ForegroundColorSpan(Color.WHITE));
          }
          break;

        default:
          // Any other status shows an incoming or outgoing icon, with green text for incoming and
          // white for outgoing.
          appendIconWithSpace(c, sb, message.isIncoming() ? R.drawable.ic_chat_incoming_call : R.drawable.ic_chat_outgoing_call);
          sb.append(c.getString(R.string.chats_voice_call), new ForegroundColorSpan(message.isIncoming() ? colorPositive : Color.WHITE));
          break;
      }
    } else {
      sb.append(message.getContent());
    }
    return sb;
  }

  private void appendIconWithSpace(Context c, SpannableBuilder sb, int res) {
    // The "*" is a single character for the ImageSpan to draw over, and the two spaces separate
    // the icon from the following text.
    sb.append("*", new ImageSpan(c, res)).append("  ");
  }

  private void appendGreenText(SpannableBuilder sb, String text) {
    sb.appendAll(text, new ForegroundColorSpan(colorPositive));
  }

  /**
   * Status icons come first (favorite, muted, group), separated by single spaces, then two spaces
   * before the name, then a role badge. For example, a favorite, muted group titled Raid gives "*
   * *  *  Raid", with each "*" drawn as an icon.
   */
  private SpannableBuilder createTitle(Context context, SimpleSquad squad) {
    SpannableBuilder sb = new SpannableBuilder();
    if (squad.isFavorite()) {
      sb.append("*", new ImageSpan(context, R.drawable.ic_chat_favorite));
    }
    if (squad.isMuted()) {
      if (sb.lenght() > 0) {
        sb.append(" ");
      }
      sb.append("*", new ImageSpan(context, R.drawable.ic_chat_muted));
    }
    if (squad.isGroupSquad()) {
      if (sb.lenght() > 0) {
        sb.append(" ");
      }
      sb.append("*", new ImageSpan(context, R.drawable.ic_chat_squad));
    }
    if (sb.lenght() > 0) {
      sb.append("  ");
    }
    if (squad.isTetAtet()) {
      if (squad.getInterlocutor() != null) {
        String name = squad.getInterlocutor().getDisplayedName();
        String userName = squad.getInterlocutor().getName();
        if (Objects.equals(userName, name)) {
          // Only a raw name with exactly one "#" is split: "Alex#1234" becomes "Alex" followed by
          // " #1234" in smaller, lighter sans-serif text. "a#b#c" splits into three pieces and is
          // shown unchanged.
          String[] chunks = userName.split("#");
          if (chunks.length == 2) {
            sb.append(chunks[0]).appendAll(" #" + chunks[1], new ForegroundColorSpan(colorTextLight), new RelativeSizeSpan(0.8f), new TypefaceSpan("sans-serif"));
          } else {
            sb.append(name);
          }
        } else {
          sb.append(name);
        }
      } else {
        sb.append(context.getString(R.string.deleted));
      }
    } else {
      sb.append(squad.getName());
    }
    // "helper" gets the helper badge, "bot" and "verified" share the verified badge, and any other
    // role gets none.
    if (squad.getInterlocutor() != null && squad.getInterlocutor().getRole() != null) {
      switch (squad.getInterlocutor().getRole()) {
        case "helper":
          sb.append("  ").append("*", new ImageSpan(context, R.drawable.ic_chat_helper));
          break;

        case "bot":
        case "verified":
          sb.append("  ").append("*", new ImageSpan(context, R.drawable.ic_chat_verified));
          break;
      }
    }
    return sb;
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    // Stopping the spin here prevents a detached view from animating forever; the rotation itself
    // is reset on the holder's next bind.
    if (holder instanceof PlaceholderHolder && ((PlaceholderHolder) holder).objectAnimator != null) {
      ((PlaceholderHolder) holder).objectAnimator.cancel();
    }
  }

  static final class ChatHolder extends RecyclerView.ViewHolder {
    final ItemChatBinding binding;

    ChatHolder(ItemChatBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class PlaceholderHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView title;
    final TextView subtitle;
    final Button button;
    /**
     * Set only while binding a rotating placeholder and kept so the next bind or recycle can
     * cancel it.
     */
    ObjectAnimator objectAnimator;

    PlaceholderHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.image);
      title = itemView.findViewById(R.id.title);
      subtitle = itemView.findViewById(R.id.subtitle);
      button = itemView.findViewById(R.id.button);
    }
  }

  static final class ButtonHolder extends RecyclerView.ViewHolder {
    final TextView button;

    ButtonHolder(View itemView) {
      super(itemView);
      button = itemView.findViewById(R.id.button);
    }
  }

  static final class HeaderHolder extends RecyclerView.ViewHolder {
    final TextView title;

    HeaderHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
    }
  }

  static final class HubChatHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView membersCount;
    final AvaView avatar;
    final ImageView logo;

    HubChatHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
      membersCount = itemView.findViewById(R.id.membersCount);
      avatar = itemView.findViewById(R.id.avatar);
      logo = itemView.findViewById(R.id.logo);
    }
  }

  static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    final View progressBar;
    final View buttonLoadMore;

    LoadMoreViewHolder(View itemView) {
      super(itemView);
      progressBar = itemView.findViewById(R.id.progressBar);
      buttonLoadMore = itemView.findViewById(R.id.button_load_more);
      // Starts hidden so the button does not flash before the first bind decides whether it is
      // shown.
      buttonLoadMore.setVisibility(View.INVISIBLE);
    }
  }

  static final class RecommendedHolder extends RecyclerView.ViewHolder {
    final View expandableLayout;
    final ProgressBar loading;
    final TextView emptyText;
    final View header;
    final RecommendedSquadsAdapter adapter;
    final RecyclerView recyclerView;
    final ImageView arrow;

    /**
     * Each recommended holder owns one horizontal inner adapter, created empty with the listener
     * current at that time; later binds only replace its items.
     */
    RecommendedHolder(View itemView, RecommendedSquadsAdapter.ActionListener actionListener) {
      super(itemView);
      expandableLayout = itemView.findViewById(R.id.expandableLayout);
      loading = itemView.findViewById(R.id.loading);
      emptyText = itemView.findViewById(R.id.emptyText);
      header = itemView.findViewById(R.id.header);
      adapter = new RecommendedSquadsAdapter(Collections.emptyList(), actionListener);
      recyclerView = itemView.findViewById(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setAdapter(adapter);
      arrow = itemView.findViewById(R.id.arrow);
    }
  }

  /**
   * Callbacks for every tap the list handles; the adapter keeps no selection or expansion state
   * and leaves the response to these methods.
   */
  public interface ActionListener {
    void onLoadMoreClick();

    void onChatClick(SimpleSquad squad);

    void onHubClick(HubChatItem squad);

    void onAvatarClick(SimpleUser user);

    void onChatLongClick(SimpleSquad squad);

    void onButtonClick(ButtonItem item);

    void onPlaceholderClick(PlaceholderItem item);

    void onRecommendedExpanded();
  }
}
