/*
 * Static helpers that fill feed and repost views from post view models, and that build the dialogs
 * and the context-menu header used around a post. bindRepost is the main path. It picks one
 * content branch by post type ("gach", "ach" or anything else), then binds video, at most one
 * match card and an attached gift, handing off to bindGameAchievments, bindExternalLinks, bindGift
 * and the match binders. The three list binders share one reuse scheme: they inflate only the
 * missing child views, keep a holder in each child's tag, and hide surplus children instead of
 * removing them. This lets the same container be rebound many times as recycled feed items scroll.
 * Callers pass a Picasso tag so the image requests of recycled views can be grouped.
 */
package com.evnonia.plink.screens.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.GameAchievement;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.RepostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ContentDotaMatchBinding;
import com.evnonia.plink.databinding.ContentPostDestinyMatchBinding;
import com.evnonia.plink.databinding.ContentPostFortniteMatchBinding;
import com.evnonia.plink.databinding.ContentPostPubgMatchBinding;
import com.evnonia.plink.databinding.ItemFortniteV2MatchBinding;
import com.evnonia.plink.databinding.ItemFortniteV2MatchesHeaderBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.gift.ImagesUtil;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.screens.stata.dota.DotaStataAdapter;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.screens.stata.fortnite.FortniteV2StatsAdapter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AdvancedClickListener;
import com.evnonia.plink.wigets.AspectRatioImageView;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.YoutubeLinkFinder;
import com.evnonia.plink.wigets.blur.BlurhashCache;
import com.evnonia.plink.wigets.video.AutoPlayVideoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"CodeBlock2Expr", "unused"})
public final class PostBindHelper {

    // Private so the class is used only through its static methods.
    private PostBindHelper() {
    }

    // The listener is attached only to the positive button. The neutral cancel button gets a null
    // listener, so it just dismisses the dialog. loginV2 only chooses between the two alert
    // themes.
    public static AlertDialog createDeletePostDialog(
            Context context, boolean loginV2, DialogInterface.OnClickListener listener) {

        return new AlertDialog.Builder(context, loginV2 ? R.style.LoginV2Alert : R.style.plinkAlert)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_post_confirmation)
                .setPositiveButton(R.string.button_confirm_deletion, listener)
                .setNeutralButton(R.string.cancel, null)
                .create();
    }

    // Same shape as the post dialog, but it always uses the plinkAlert theme and the clip-specific
    // message.
    public static AlertDialog createDeleteClipDialog(
            Context context, DialogInterface.OnClickListener listener) {

        return new AlertDialog.Builder(context, R.style.plinkAlert)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_clip_confirmation)
                .setPositiveButton(R.string.button_confirm_deletion, listener)
                .setNeutralButton(R.string.cancel, null)
                .create();
    }

    // Each menu item pairs the reason in the current locale with the English reason at the same
    // index, so the listener can receive a locale-independent string. This relies on the
    // report_abuse array having the same length and order in every locale. A shorter English array
    // would throw ArrayIndexOutOfBoundsException in the loop.
    public static BottomSheetDialog createPostReportDialog(
            Context context, BottomSheetMenuDialog.ActionListener<String> listener) {

        List<Item<String>> items = new ArrayList<>();
        String[] reportTypes = context.getResources().getStringArray(R.array.report_abuse);
        // A second copy of the same array, read through a context reconfigured for English.
        String[] reportTypesEnglish = getLocalizedRes(context, new Locale("en"))
                .getStringArray(R.array.report_abuse);
        for (int index = 0; index < reportTypes.length; index++) {
            items.add(new Item<>(reportTypesEnglish[index], reportTypes[index]));
        }
        return BottomSheetMenuDialog.create(context, items, R.string.report_abuse, listener);
    }

    // Returns Resources for another locale without touching the caller's context. It copies the
    // configuration, sets the locale on the copy, and creates a configuration context from it.
    private static Resources getLocalizedRes(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // Works on a copy so that setLocale does not change the configuration object the context's
        // own resources are using.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    // The subtitle shows the first game's name when the post has games. Otherwise it shows the
    // gift subtitle when a gift is attached. If neither applies, the subtitle keeps the layout's
    // default text. The avatar tag is null, so this load is not grouped with feed requests.
    public static View createPostContextMenuHeader(Context context, PostVM post) {
        View header = View.inflate(context, R.layout.header_post_context_menu, null);
        AvaView avaView = header.findViewById(R.id.avatar);
        TextView title = header.findViewById(R.id.title);
        TextView subTitle = header.findViewById(R.id.subtitle);

        ViewUtils.displayAvatar(avaView, post.getOwner().getName(),
                post.getOwner().getAvatar(), post.getOwner().getFrame(), null);
        title.setText(post.getOwner().getName());
        if (post.getGames() != null && post.getGames().size() > 0) {
            subTitle.setText(post.getGames().get(0).getName());
        } else if (post.getGift() != null) {
            subTitle.setText(R.string.gift_post_subtitle);
        }
        return header;
    }

    // Sizes the view before the image loads, so the row height does not jump. A blurhash
    // placeholder covers the wait whenever the image has a hash.
    public static void bindImage(
            AspectRatioImageView imageView, ImageVM image, Object tagViewsInRecyclerView) {

        // Fallback used when either dimension is zero: 640x360, which gives a ratio of 0.5625.
        int w = 640;
        int h = 360;

        if (image.getH() != 0 && image.getW() != 0) {
            w = image.getW();
            h = image.getH();
        }

        // The ratio is height over width. For example, a 1080x1920 portrait image gives 1920 /
        // 1080 ≈ 1.78, so the view is taller than it is wide.
        float ratio = h / (float) w;
        imageView.setAspectRatio(ratio);

        // The decoded size comes from ViewUtils.calculateImageSize with a limit of 800. The
        // full-size original is not decoded.
        Size size = ViewUtils.calculateImageSize(w, h, 800);
        RequestCreator requestCreator = PicassoInstance.get()
                .load(image.getUri())
                .resize(size.getWidth(), size.getHeight())
                .tag(tagViewsInRecyclerView);

        // Small 16x12 bitmaps are requested from BlurhashCache for this hash. The drawable then
        // stretches one over the view until Picasso delivers the real image.
        if (image.getBlurHash() != null) {
            Resources resources = imageView.getContext().getResources();
            int wb = 16;
            int hb = 12;
            Bitmap bitmap = BlurhashCache.get()
                    .get(image.getBlurHash(), wb, hb, tagViewsInRecyclerView);
            requestCreator.placeholder(new BitmapDrawable(resources, bitmap));
        }

        requestCreator.into(imageView);
    }

    // Binds the gift card from the point of view of the given slug. The companion is the other
    // party, so when that slug sent the gift, the card shows the recipient. currentUserSlug must
    // not be null, because equals is called on it.
    public static void bindGift(
            GiftHolder holder, GiftTransaction giftTransaction,
            String currentUserSlug, GiftActionListener listener,
            Object tagForPicasso) {

        Context context = holder.rootView.getContext();
        Gift gift = giftTransaction.getGift();
        boolean fromCurrentUser = currentUserSlug.equals(giftTransaction.getFrom().getSlug());
        SimpleUser companionUser = fromCurrentUser
                ? giftTransaction.getTo()
                : giftTransaction.getFrom();

        // For an unopened gift, any pending load is cancelled first. Otherwise a request started
        // for a previous item on this recycled view could later replace the packed-gift image.
        if (giftTransaction.isOpened()) {
            ImagesUtil.displayGiftImage(holder.image, gift.getSlug(), gift.getUrl(), 512);
        } else {
            PicassoInstance.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.img_gift_packed);
        }

        // The name text is always set, but it stays hidden until the gift is opened, so a packed
        // gift does not reveal what it contains.
        holder.giftName.setVisibility(giftTransaction.isOpened() ? View.VISIBLE : View.GONE);
        holder.giftName.setText(gift.getName());

        // The title is outgoing when the given slug is the sender and incoming otherwise.
        if (fromCurrentUser) {
            holder.title.setText(R.string.gift_post_outgoing_title);
        } else {
            holder.title.setText(R.string.gift_post_incoming_title);
        }
        ViewUtils.displayAvatar(
                holder.avatar, companionUser.getName(),
                companionUser.getAvatar(), companionUser.getFrame(),
                tagForPicasso
        );
        holder.userName.setText(createTitleBuilder(context, companionUser).create());

        // Tapping the user row reports the companion, not the gift's sender or recipient as such.
        holder.userLayout.setOnClickListener(view -> {
            listener.onUserClick(companionUser);
        });
    }

    // Binds a repost card in a fixed order: click handlers, deleted state, owner header, links,
    // the type-specific branch, video, match card, then gift. Holders are recycled, so each branch
    // must reset the views that the other branches may have shown.
    public static void bindRepost(
            RepostHolder repostHolder, RepostVM repostVM,
            ResumeHook resumeHook, RepostActionListener listener,
            View.OnClickListener doubleClickLike, GiftActionListener giftListener,
            Object tagForPicasso) {

        Context context = repostHolder.rootView.getContext();
        PostVM post = repostVM.getPost();

        // Single taps on the card body are ignored. Only a double tap fires the like callback.
        AdvancedClickListener advancedClickListener = new AdvancedClickListener() {
            @Override
            protected void onClick(View v, boolean isDoubleClick) {
                if (isDoubleClick) {
                    doubleClickLike.onClick(v);
                }
            }
        };

        repostHolder.rootView.setOnClickListener(advancedClickListener);
        // Web-URL auto-linking is set again on every bind because the "ach" branch sets the mask
        // to 0. Without this, a recycled view would stop linking URLs in later posts.
        repostHolder.content.setAutoLinkMask(Linkify.WEB_URLS);
        repostHolder.content.setOnClickListener(advancedClickListener);

        // A null post means the original is gone. The card shows the deleted placeholder, and the
        // video view is given a null video, as in the no-video branch below.
        if (post == null) {
            repostHolder.postDeleteView.setVisibility(View.VISIBLE);
            repostHolder.contentRoot.setVisibility(View.GONE);

            repostHolder.videoView.setAutoplay(null, resumeHook);
        } else {
            repostHolder.postDeleteView.setVisibility(View.GONE);
            repostHolder.contentRoot.setVisibility(View.VISIBLE);

            SimpleUser owner = post.getOwner();

            ViewUtils.displayAvatar(
                    repostHolder.avatar, owner.getName(), owner.getAvatar(),
                    owner.getFrame(), tagForPicasso);
            repostHolder.avatar.setOnClickListener(view -> {
                listener.onRepostUserClick(owner);
            });

            // The role icon goes on the end side of the name. The setter treats a resource id of 0
            // as no drawable.
            int roleIconResId = UiUtil.getRoleIcon16dp(owner.getSlug(), owner.getRole());
            repostHolder.ownerName.setVisibility(View.VISIBLE);
            repostHolder.ownerName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, roleIconResId, 0);
            SpannableBuilder nameBuilder = createTitleBuilder(repostHolder.ownerName.getContext(), owner);
            repostHolder.ownerName.setText(nameBuilder.create());

            // External links are bound for every post type, before the type branch runs.
            List<ExternalLink> externalLinks = post.getExternalLinks();
            bindExternalLinks(repostHolder.externalLinksLayout, externalLinks);

            // Achievement posts show the achievement list instead of images, text and the games
            // list. The image strip is unbound as well as hidden.
            if ("gach".equals(post.getType())) {
                repostHolder.gamesRecyclerView.setVisibility(View.GONE);
                repostHolder.images.unbind();
                repostHolder.images.setVisibility(View.GONE);

                repostHolder.content.setVisibility(View.GONE);

                // The header shows the game names joined by ", ". For example, games "A" and "B"
                // give "A, B".
                String platform = StringUtils.join(post.getGames(), ", ", SimpleGameVM::getName);

                repostHolder.gameName.setText(platform);
                repostHolder.gachLayout.setVisibility(View.VISIBLE);
                // A null achievement list becomes an empty one, which makes bindGameAchievments
                // hide every existing row.
                List<GameAchievement> achievements = OtherUtils
                        .listEmptyIfNull(post.getGameAchievements(), false);
                bindGameAchievments(repostHolder.gachLayout, achievements);
            } else if ("ach".equals(post.getType())) {
                repostHolder.images.unbind();
                repostHolder.images.setVisibility(View.GONE);
                repostHolder.gachLayout.setVisibility(View.GONE);

                // With no games, an "ach" post falls back to plain text, cut by
                // OtherUtils.reduceText with a limit of 400, and an empty header.
                if (OtherUtils.isEmpty(post.getGames())) {
                    repostHolder.gamesRecyclerView.setVisibility(View.GONE);
                    repostHolder.gameName.setText(null);
                    repostHolder.content.setVisibility(View.VISIBLE);
                    String reducedText = OtherUtils.reduceText(post.getContent(), 400);
                    repostHolder.content.setText(reducedText);
                } else {
                    repostHolder.gamesRecyclerView.setVisibility(View.VISIBLE);

                    // The set removes duplicate platforms, so three games on one platform give a
                    // single name. Null platforms are skipped. HashSet order is unspecified, so
                    // several platforms may be joined in any order.
                    Set<String> platforms = new HashSet<>(1);
                    for (SimpleGameVM game : post.getGames()) {
                        if (game.getPlatform() != null) {
                            platforms.add(game.getPlatform());
                        }
                    }
                    String platform = StringUtils.join(platforms, ", ", GameSystem::getDisplayNameFromId);
                    repostHolder.gameName.setText(platform);
                    repostHolder.content.setVisibility(View.VISIBLE);

                    // Only the first game's platform feeds the title. getFromId can return null,
                    // and then the title uses the variant without a platform.
                    GameSystem gameSystem = GameSystem.getFromId(post.getGames().get(0).getPlatform());
                    String gameSystemName = gameSystem == null ? null : gameSystem.getDisplayName();
                    int gamesCount = post.getGamesCount();
                    String titleText;
                    // The platform variant is used only when a platform name exists and all games
                    // share that platform. gamesCount picks the plural form and is also the first
                    // format argument. For example, 3 games on one named platform fill the
                    // with-platform string with 3 and that name.
                    if (OtherUtils.nonEmpty(gameSystemName) && post.isGamesForSamePlatform()) {
                        titleText = context.getResources().getQuantityString(
                                R.plurals.ihave_new_games_with_platform,
                                gamesCount, gamesCount, gameSystemName);
                    } else {
                        titleText = context.getResources().getQuantityString(
                                R.plurals.ihave_new_games_without_platform,
                                gamesCount, gamesCount);
                    }
                    repostHolder.content.setText(titleText);
                    repostHolder.content.setAutoLinkMask(0);

                    // The games adapter receives the owner's slug together with the games list.
                    repostHolder.gamesAdapter.setData(post.getOwner().getSlug(), post.getGames());
                }
            } else {
                // Regular posts show an image strip, a header taken from links or games, and the
                // text.
                repostHolder.gamesRecyclerView.setVisibility(View.GONE);
                repostHolder.gachLayout.setVisibility(View.GONE);

                // The strip is hidden when the post has no images, but bindImages is still called,
                // so the strip always reflects the current post.
                repostHolder.images.setVisibility(
                        OtherUtils.nonEmpty(post.getImages()) ? View.VISIBLE : View.GONE);
                // In the image strip, a double tap likes the post. A single tap opens the tapped
                // image, given as the item list plus its position.
                repostHolder.images.bindImages(context, post.getImages(), (items, position, isDoubleClick) -> {
                    if (isDoubleClick) {
                        doubleClickLike.onClick(repostHolder.images);
                    } else {
                        listener.onRepostImageClick(items, position);
                    }
                }, tagForPicasso);

                String game;
                // When links exist, the provider of the last link, passed through
                // StringUtils.capitalize, replaces the games in the header.
                if (OtherUtils.nonEmpty(externalLinks)) {
                    ExternalLink lastLink = externalLinks.get(externalLinks.size() - 1);
                    game = StringUtils.capitalize(lastLink.getProvider());
                    repostHolder.gameName.setText(game);
                } else {
                    game = StringUtils.join(post.getGames(), ", ", SimpleGameVM::getName);
                    repostHolder.gameName.setText(game);
                }

                // The text view is hidden when the content is empty. The text is still set through
                // reduceText with a limit of 400.
                repostHolder.content.setVisibility(
                        TextUtils.isEmpty(post.getContent()) ? View.GONE : View.VISIBLE);
                String reducedText = OtherUtils.reduceText(post.getContent(), 400);

                repostHolder.content.setText(reducedText);
            }

            // In the video view, a double tap likes the post and a single tap goes to
            // handleDisplayClick. The cast is valid because this listener is only ever set on
            // videoView. The aspect ratio is height over width, so a 1920x1080 video gives 0.5625.
            if (post.getVideo() != null) {
                repostHolder.videoView.setOnClickListener(new AdvancedClickListener() {
                    @Override
                    protected void onClick(View v, boolean isDoubleClick) {
                        if (isDoubleClick) {
                            doubleClickLike.onClick(v);
                        } else {
                            ((AutoPlayVideoView) v).handleDisplayClick();
                        }
                    }
                });

                repostHolder.videoView.setVisibility(View.VISIBLE);
                repostHolder.videoView.setAutoplay(post.getVideo(), resumeHook);
                repostHolder.videoView.setAspectRatio(
                        (float) post.getVideo().getHeight() / post.getVideo().getWidth());
            } else {
                // The no-video case clears the click handler and passes a null video, so nothing
                // from the previous post's video stays on a recycled view.
                repostHolder.videoView.setOnClickListener(null);
                repostHolder.videoView.setAutoplay(null, resumeHook);
                repostHolder.videoView.setVisibility(View.GONE);
            }

            // The match area is shown first and hidden only in the final else. The checks run in a
            // fixed priority (PUBG, Dota 2, Fortnite, Destiny), and only the first non-null match
            // is bound.
            repostHolder.matchLayout.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(context);
            if (post.getPubgMatch() != null) {
                bindPubgMatchHolder(context, repostHolder.preparePubgMatchHolder(inflater),
                        post.getPubgMatch(), match -> {
                            listener.onRepostPubgMatchClick(post, match);
                        });
            } else if (post.getDota2Match() != null) {
                bindDota2Match(repostHolder.prepareDotaMatchHolder(inflater),
                        post.getDota2Match());
            } else if (post.getFortniteMatch() != null) {
                ContentPostFortniteMatchBinding binding = repostHolder.prepareFortniteMatchHolder(inflater);
                bindFortniteMatchesHeader(binding.fortniteHeader, post.getFortniteMatch());
                bindFortniteMatches(inflater, binding.fortniteItems, post.getFortniteMatch().items);
            } else if (post.getDestinyMatch() != null) {
                bindDestinyMatch(repostHolder.prepareDestinyMatchHolder(inflater),
                        post.getDestinyMatch(), match -> {
                            listener.onRepostDestinyMatchClick(post, match);
                        });
            } else {
                repostHolder.matchLayout.setVisibility(View.GONE);
            }

            // This runs after every branch has written the header, so an empty header is hidden.
            // The gift block below may then force it visible again.
            repostHolder.gameName.setVisibility(OtherUtils.isEmpty(repostHolder.gameName.getText())
                    ? View.GONE : View.VISIBLE);
            repostHolder.buttonShowOriginalPost.setOnClickListener(view -> {
                listener.onRepostOriginalPostClick(post);
            });

            // A gift replaces the header with the gift subtitle. The post owner's slug is passed
            // as the "current user", so the outgoing or incoming title is relative to the owner of
            // the original post.
            if (post.getGift() != null) {
                repostHolder.gameName.setVisibility(View.VISIBLE);
                repostHolder.gameName.setText(R.string.gift_post_subtitle);
                repostHolder.giftHolder.rootView.setVisibility(View.VISIBLE);

                bindGift(
                        repostHolder.giftHolder, post.getGift(),
                        owner.getSlug(), giftListener, tagForPicasso
                );
            } else {
                repostHolder.giftHolder.rootView.setVisibility(View.GONE);
            }
        }
    }

    // Reuses DotaStataAdapter.bindMatch, so a match in a post renders the same way as in the stats
    // screen.
    public static void bindDota2Match(
            ContentDotaMatchBinding binding, DotaStata.RecentMatch recentMatch) {

        DotaStataAdapter.bindMatch(binding, recentMatch);
    }

    // The tag is styled only when the displayed name equals the full name and splitting on '#'
    // gives exactly two parts. For example, "Player#1234" becomes "Player" followed by a smaller,
    // lighter, sans-serif " #1234". "Player#" splits to one part, because split drops trailing
    // empty strings, so it is appended plain. The same happens for names with two '#' signs or a
    // displayed name that differs from the full name.
    public static SpannableBuilder createTitleBuilder(Context cx, SimpleUser user) {
        SpannableBuilder builder = new SpannableBuilder();
        String displayedName = user.getDisplayedName();
        String fullName = user.getName();

        if (Objects.equals(fullName, displayedName)) {
            String[] parts = fullName.split("#");

            if (parts.length == 2) {
                int color = ContextCompat.getColor(cx, R.color.plink_text_light);
                builder.append(parts[0]).appendAll(
                        " #" + parts[1],
                        new ForegroundColorSpan(color),
                        new RelativeSizeSpan(0.8f),
                        new TypefaceSpan("sans-serif")
                );
            } else {
                builder.append(displayedName);
            }
        } else {
            builder.append(displayedName);
        }
        return builder;
    }

    // Ride and walk distances are added and divided by 1000 to match the km label. For example,
    // 2500 + 1300 = 3800 becomes 3.8 passed to Utils.formatNumber, followed by the label.
    private static String formatDistance(Context context, PubgMatch match) {
        return Utils.formatNumber(
                (match.combat.distance.ride + match.combat.distance.walk) / 1000.0
        ) + " " + context.getString(R.string.pubg_distance_km);
    }

    // The place is "# rank" enlarged and coloured, then "/total". Rank 3 of 97 reads "# 3/97". The
    // time follows the device's 12/24-hour setting. The first-person badge is shown only when the
    // mode is exactly "fpp".
    public static void bindPubgMatchHolder(
            Context context, ContentPostPubgMatchBinding holder,
            PubgMatch match, PubgMatchClickListener listener) {

        String index = "# " + match.rank;
        CharSequence placeText = new SpannableBuilder()
                .appendAll(index, new RelativeSizeSpan(1.5f), new ForegroundColorSpan(0xFFFAF174))
                .append('/')
                .append(String.valueOf(match.totalRank))
                .create();
        holder.place.setText(placeText);
        holder.time.setText(DateFormat.getTimeFormat(context).format(match.startedAt));
        holder.kills.setText(Utils.formatNumber(match.combat.kda.kills));
        holder.damage.setText(Utils.formatNumber(match.combat.damage.damageDealt));
        holder.distance.setText(formatDistance(context, match));
        holder.map.setText(match.deathsInfo.mapName);
        holder.fpp.setVisibility("fpp".equals(match.mode) ? View.VISIBLE : View.GONE);
        holder.date.setText(DateUtils.formatDateTime(context, match.startedAt.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));

        // A queue size of 2 is duo and 4 is squad. Any other value, including 1 or an unexpected
        // size, falls to solo.
        switch (match.queueSize) {
            case 2: {
                holder.mode.setText(R.string.pubg_duo_mode);
                break;
            }
            case 4: {
                holder.mode.setText(R.string.pubg_squad_mode);
                break;
            }
            default: {
                holder.mode.setText(R.string.pubg_solo_mode);
            }
        }

        holder.buttonDetails.setOnClickListener(view -> {
            listener.onPubgMatchClick(match);
        });
    }

    // Reuses rows across binds. With 5 existing children and 3 achievements, neededChildCount is
    // -2, so nothing is inflated, rows 0–2 are bound and rows 3–4 are hidden. With 0 children and
    // 3 achievements, three rows are inflated. Every child must have been added here, because any
    // other tag makes the GachHolder cast fail.
    public static void bindGameAchievments(ViewGroup container, List<GameAchievement> gameAchievements) {
        int achievmentsCount = gameAchievements.size();
        int childCount = container.getChildCount();
        int neededChildCount = achievmentsCount - childCount;

        for (int index = 0; index < neededChildCount; index++) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflating with attachToRoot false and then calling addView gives the row layout
            // params from the container without binding it twice.
            View child = inflater.inflate(R.layout.item_game_achievement, container, false);
            child.setTag(new GachHolder(child));
            container.addView(child);
        }

        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            GachHolder holder = (GachHolder) child.getTag();

            if (index < achievmentsCount) {
                GameAchievement gachVM = gameAchievements.get(index);
                // The icon loads without a tag or resize, so it is not grouped with the caller's
                // feed requests.
                PicassoInstance.get().load(gachVM.getImage()).into(holder.gachIcon);
                holder.gachTitle.setText(gachVM.getName());
                holder.gachDescription.setText(gachVM.getDescription());
                holder.rootView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    // The header binding is prepared and bound in that order, through the same adapter the
    // Fortnite stats screen uses.
    public static void bindFortniteMatchesHeader(
            ItemFortniteV2MatchesHeaderBinding holder, FortniteStats.SessionV6 session) {

        FortniteV2StatsAdapter.prepareMatchesHeader(holder);
        FortniteV2StatsAdapter.bindMatchesHeader(holder, session, false, null);
    }

    // A null date clears the field, so a recycled card never shows an older match's date. The
    // result word in the title uses the same colour value as the indicator bar, and the card
    // background switches between the win and loss drawables.
    public static void bindDestinyMatch(
            ContentPostDestinyMatchBinding holder, DestinyMatch match, DestinyMatchClickListener listener) {

        Context context = holder.getRoot().getContext();
        if (match.date != null) {
            holder.date.setText(DateUtils.formatDateTime(context, match.date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));
        } else {
            holder.date.setText(null);
        }
        holder.buttonDetails.setOnClickListener(view -> {
            listener.onPubgMatchClick(match);
        });
        holder.mode.setText(match.pvp ? R.string.destiny_2_pvp : R.string.destiny_2_pve);
        holder.assists.setText(Utils.formatNumber(match.assists));
        holder.kda.setText(Utils.formatNumber(match.kda));
        holder.kd.setText(Utils.formatNumber(match.kd));
        holder.kills.setText(Utils.formatNumber(match.kills));
        holder.map.setText(match.mapName);
        ImageLoader.get().load(match.icon).into(holder.icon);
        holder.indicator.setBackgroundColor(match.win ? 0xFF5EE790 : 0xFFDA554F);

        SpannableBuilder builder = new SpannableBuilder();
        // The title is built as "modeName • Class • result", with the class passed through
        // StringUtils.capitalize.
        builder.append(match.modeName).append(" • ").append(StringUtils.capitalize(match.clazz)).append(" • ");
        if (match.win) {
            builder.append(context.getString(R.string.destiny_2_win), new ForegroundColorSpan(0xFF5EE790));
        } else {
            builder.append(context.getString(R.string.destiny_2_loss), new ForegroundColorSpan(0xFFDA554F));
        }
        holder.contentLayout.setBackgroundResource(match.win
                ? R.drawable.bg_destiny_match_win : R.drawable.bg_destiny_match_loss);
        holder.title.setText(builder.create());

    }

    // A null or empty list hides the container and returns before touching its children. Otherwise
    // it uses the same grow-only reuse scheme as the achievement rows, with the view binding kept
    // in each row's tag.
    public static void bindFortniteMatches(
            LayoutInflater inflater, ViewGroup container,
            List<FortniteStats.MatchV5> matches) {

        if (matches == null || matches.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        int matchesSize = matches.size();
        int childCount = container.getChildCount();
        int neededChildCount = matchesSize - childCount;

        for (int index = 0; index < neededChildCount; index++) {
            ItemFortniteV2MatchBinding matchHolder = ItemFortniteV2MatchBinding
                    .inflate(inflater, container, false);
            // Per-row setup runs once, when the row is inflated, and not on every rebind.
            FortniteV2StatsAdapter.prepareMatchBinding(matchHolder);
            matchHolder.getRoot().setTag(matchHolder);
            container.addView(matchHolder.getRoot());
        }

        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            ItemFortniteV2MatchBinding matchBinding = (ItemFortniteV2MatchBinding) child.getTag();

            if (index < matchesSize) {
                FortniteV2StatsAdapter.bindMatch(matchBinding, matches.get(index));
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    // A null list is treated as empty, and the container is hidden when there are no links. Rows
    // are reused with the same grow-only, hide-surplus scheme, each tagged with an
    // ExternalLinkHolder.
    public static void bindExternalLinks(
            ViewGroup container, List<ExternalLink> originalExternalLinks) {

        Context context = container.getContext();
        List<ExternalLink> externalLinks = OtherUtils.listEmptyIfNull(originalExternalLinks, false);
        int neededChildCount = externalLinks.size() - container.getChildCount();
        container.setVisibility(externalLinks.isEmpty() ? View.GONE : View.VISIBLE);

        for (int index = 0; index < neededChildCount; index++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View child = inflater.inflate(R.layout.item_external_link, container, false);
            child.setTag(new ExternalLinkHolder(child));
            container.addView(child);
        }

        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            ExternalLinkHolder holder = (ExternalLinkHolder) child.getTag();

            if (index < externalLinks.size()) {
                ExternalLink externalLink = externalLinks.get(index);
                String url = externalLink.getUrl();
                String imageUrl = null;

                // Only links from the youtube provider get a thumbnail, a provider badge and a
                // play button. The thumbnail URL is built from the id that YoutubeLinkFinder
                // extracts. The play handler casts the container's context to Activity, so this
                // container must be inflated from an Activity context.
                if ("youtube".equals(externalLink.getProvider())) {
                    String videoId = YoutubeLinkFinder.findYoutubeVideoId(url);

                    imageUrl = String.format(
                            "https://img.youtube.com/vi/%s/hqdefault.jpg", videoId);

                    holder.externalLinkProvider.setImageResource(R.drawable.ic_youtube_logo);
                    holder.externalLinkProvider.setVisibility(View.VISIBLE);
                    holder.externalLinkButton.setImageResource(R.drawable.ic_youtube_play);
                    holder.externalLinkButton.setVisibility(View.VISIBLE);
                    holder.externalLinkButton.setOnClickListener(v -> {
                        UiUtil.showYoutubeVideo((Activity) context, videoId);
                    });
                } else {
                    // For other providers, the badge and button are hidden and the click handler
                    // is removed, so the image URL stays null.
                    holder.externalLinkProvider.setVisibility(View.GONE);
                    holder.externalLinkButton.setOnClickListener(null);
                    holder.externalLinkButton.setVisibility(View.GONE);
                }

                // Without a thumbnail URL, any pending load for this recycled row is cancelled, so
                // a thumbnail requested for an earlier link cannot arrive afterwards.
                if (OtherUtils.nonEmpty(imageUrl)) {
                    PicassoInstance.get().load(imageUrl).into(holder.externalLinkImage);
                } else {
                    PicassoInstance.get().cancelRequest(holder.externalLinkImage);
                }
                holder.rootView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    // Caches the view lookups of one achievement row. It is stored as the row's tag so rebinding
    // skips findViewById.
    @SuppressWarnings("unused")
    static final class GachHolder {
        final View rootView;
        final TextView gachTitle;
        final TextView gachDescription;
        final ImageView gachIcon;

        GachHolder(View rootView) {
            this.rootView = rootView;
            this.gachTitle = rootView.findViewById(R.id.gach_title);
            this.gachDescription = rootView.findViewById(R.id.gach_description);
            this.gachIcon = rootView.findViewById(R.id.gach_icon);
        }
    }

    // Caches the views of one external-link row. It is kept in the row's tag for reuse across
    // binds.
    @SuppressWarnings("unused")
    static final class ExternalLinkHolder {
        final View rootView;
        final ImageView externalLinkButton;
        final ImageView externalLinkImage;
        final ImageView externalLinkProvider;

        ExternalLinkHolder(View rootView) {
            this.rootView = rootView;
            this.externalLinkButton = rootView.findViewById(R.id.externalLinkButton);
            this.externalLinkImage = rootView.findViewById(R.id.externalLinkImage);
            this.externalLinkProvider = rootView.findViewById(R.id.externalLinkProvider);
        }
    }
}
