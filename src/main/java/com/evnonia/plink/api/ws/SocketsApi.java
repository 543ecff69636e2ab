/*
 * Turns raw socket text from the sockets manager into typed messages and builds outgoing squad
 * requests as JSON. Incoming text is parsed once by tryParseMessage, unparseable or unknown
 * payloads are dropped, and the result is shared among subscribers. A subscription made in the
 * constructor keeps that shared stream connected and copies achievement and gamerscore events into
 * a buffer, which observeMessages replays, minus consumed events, before live traffic. Outgoing
 * calls wrap a payload in a POST request addressed to the squad's destination and pass it to the
 * manager with a fixed timeout. release ends the internal subscription.
 */
package com.evnonia.plink.api.ws;

import com.evnonia.plink.api.model.AccountPaywallStatsDto;
import com.evnonia.plink.api.model.AccountSubsInfoDto;
import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.AnalyzedAchievement;
import com.evnonia.plink.content.BatchWasRead;
import com.evnonia.plink.content.CommentDto;
import com.evnonia.plink.content.CommentUpdateDto;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.Typing;
import com.evnonia.plink.content.request.SocketReq;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.AchievementsAddedMessage;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.content.socket.GamerScoreMessage;
import com.evnonia.plink.content.socket.GamesAddedMessage;
import com.evnonia.plink.content.socket.MessageReaction;
import com.evnonia.plink.content.socket.SocketBatchRead;
import com.evnonia.plink.content.socket.SocketDeleteCommentMessage;
import com.evnonia.plink.content.socket.SocketNewCommentMessage;
import com.evnonia.plink.content.socket.SocketNewMessage;
import com.evnonia.plink.content.socket.SocketSquadConnect;
import com.evnonia.plink.content.socket.SocketSquadDisconnect;
import com.evnonia.plink.content.socket.SocketTyping;
import com.evnonia.plink.content.socket.SocketUpdateCommentMessage;
import com.evnonia.plink.content.socket.SocketUpdateMessage;
import com.evnonia.plink.content.socket.SocketVerification;
import com.evnonia.plink.content.socket.VerifyInfoSocketVerification;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.utils.SimpleFunction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketsApi implements ISocketsApi {

    /**
     * Method set on every outgoing request built in this class.
     */
    private static final String METHOD_POST = "POST";

    /**
     * Holds only the constructor's internal subscription; release disposes it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISocketsManager manager;
    private final Gson gson;
    /**
     * Parsed incoming messages, multicast so each text is parsed once no matter how many
     * subscribers there are.
     */
    private final Observable<SocketMessageEvent> liveMessages;

    public SocketsApi(Gson gson, ISocketsManager manager) {
        this.manager = manager;
        this.gson = gson;
        // Text that cannot be parsed gives an event with a null message, and the filter drops it,
        // so subscribers never see a null getMessage.
        this.liveMessages = manager.observeMessages()
                .map(it -> {
                    AbsSocketMessage msg = tryParseMessage(it.getText());
                    return new SocketMessageEvent(it.getDestination(), msg);
                })
                .filter(it -> it.getMessage() != null)
                .share();
        // Field initializers run before this body, so the buffer already exists here. This
        // subscription keeps share() connected from construction until release, so achievement and
        // gamerscore events are buffered even when no outside code listens; the buffer is empty
        // now, so only live events reach handleMessageInternal.
        this.compositeDisposable.add(observeMessages().subscribe(this::handleMessageInternal));
    }

    // Achievement and gamerscore events kept until consumed, replayed to later subscribers.
    private final List<SocketMessageEvent> unconsumedBuffer = new ArrayList<>();

    /**
     * Buffers only AchievementsAddedMessage and GamerScoreMessage events; other types are not
     * recorded. Consumed entries are pruned only when a new event of these types arrives, for
     * example a buffer of [A consumed, B] plus a new C becomes [B, C].
     */
    private void handleMessageInternal(SocketMessageEvent event) {
        if (event.getMessage() instanceof AchievementsAddedMessage ||
                event.getMessage() instanceof GamerScoreMessage) {
            // Same monitor as the snapshot in unconsumed(), so a replay never copies the list
            // while it is being changed.
            synchronized (this) {
                Iterator<SocketMessageEvent> iterator = unconsumedBuffer.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isConsumed()) {
                        iterator.remove();
                    }
                }
                unconsumedBuffer.add(event);
            }
        }
    }

    @Override
    public void release() {
        // After this the buffer stops growing, and share() drops its upstream connection once no
        // other subscriber remains.
        compositeDisposable.dispose();
    }

    /**
     * Each element must be a JSON primitive; any other kind throws, and tryParseMessage turns that
     * into a dropped message.
     */
    private static List<String> parseStringArray(JsonArray jsonArray) {
        List<String> list = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.get(i).getAsString());
        }
        return list;
    }

    @Override
    public Completable sendMessage(String squadSlug, MessageDto message) {
        // For the squad slug abc the path is /squad/abc/messages/.
        String path = "/squad/" + squadSlug + "/messages/";
        SocketReq socketReq = new SocketReq();
        socketReq.setMethod(METHOD_POST);
        socketReq.setPath(path);
        socketReq.setMessage(message);
        String json = gson.toJson(socketReq);
        // Sent over the squad's socket, obtained through ofSquad without forceNew, with a 15
        // second timeout.
        return manager.sendText(SocketDestination.ofSquad(squadSlug), json, 15000L);
    }


    @Override
    public Completable sendBatchRead(String squadSlug, List<String> slugs) {
        SocketReq socketReq = new SocketReq();
        socketReq.setMethod(METHOD_POST);
        socketReq.setPath("/squad/" + squadSlug + "/batch_was_read/");
        // The slugs that were read go in the batch field of the request.
        socketReq.setBatch(new BatchWasRead(slugs));
        String json = gson.toJson(socketReq);
        return manager.sendText(SocketDestination.ofSquad(squadSlug), json, 15000L);
    }

    @Override
    public Completable sendTyping(String squadSlug, boolean isTyping) {
        SocketReq socketReq = new SocketReq();
        socketReq.setMethod(METHOD_POST);
        socketReq.setPath("/keyboard_event/");
        // The first Typing argument is left null; the event strings typing_start and typing_stop
        // are the same ones tryParseMessage checks on incoming typing messages.
        socketReq.setTyping(new Typing(null, isTyping ? "typing_start" : "typing_stop", squadSlug));
        String json = gson.toJson(socketReq);
        // Typing uses a 5 second timeout, shorter than the 15 seconds of the other sends.
        return manager.sendText(SocketDestination.ofSquad(squadSlug), json, 5000L);
    }

    /**
     * Gson target for the payload of update_message_reactions; Gson fills its fields from the keys
     * named in the annotations.
     */
    private static final class ReactionUpdate {

        @SerializedName("object_slug")
        String objectSlug;
        @SerializedName("reaction_type")
        String reactionType;
        @SerializedName("count")
        int count;
    }

    /**
     * Dispatches on the type field and reads the payload from the message, content or typing key,
     * depending on the type. Message, batch-read, connect, typing and verification types match
     * case-insensitively, while the reaction, comment and account types must match exactly. Any
     * exception, such as malformed JSON, a missing required key or a value of the wrong JSON kind,
     * is swallowed and yields null, as does an unknown type.
     */
    private AbsSocketMessage tryParseMessage(String text) {
        try {
            JsonObject resp = JsonParser.parseString(text).getAsJsonObject();
            // If the type key is missing, get returns null and this line throws, so the text is
            // dropped.
            String type = resp.get("type").getAsString();
            if ("update_message_reactions".equals(type)) {
                ReactionUpdate reactionUpdate = gson.fromJson(resp.get("message"), ReactionUpdate.class);
                return new MessageReaction(
                        reactionUpdate.objectSlug,
                        reactionUpdate.reactionType,
                        reactionUpdate.count
                );
            }
            if ("new_message".equalsIgnoreCase(type)) {
                return new SocketNewMessage(gson.fromJson(resp.get("message"), MessageDto.class));
            }
            if ("update_message".equalsIgnoreCase(type)) {
                return new SocketUpdateMessage(gson.fromJson(resp.get("message"), MessageDto.class));
            }
            if ("messages_batch_read".equalsIgnoreCase(type)) {
                List<String> slugs = parseStringArray(
                        resp.get("content").getAsJsonObject().get("message_slugs").getAsJsonArray()
                );
                return new SocketBatchRead(slugs);
            }
            if ("user_has_connected_to_squad".equalsIgnoreCase(type) ||
                    "user_has_disconnected_from_squad".equalsIgnoreCase(type)) {
                String user = resp.get("content").getAsJsonObject().get("user").getAsString();
                // One branch serves both events, and the type decides which message class wraps
                // the user.
                return "user_has_connected_to_squad".equalsIgnoreCase(type) ?
                        new SocketSquadConnect(user) : new SocketSquadDisconnect(user);
            }
            if ("typing".equalsIgnoreCase(type)) {
                JsonObject contentObj = resp.get("typing").getAsJsonObject();
                // Any event other than typing_start, including typing_stop, counts as not typing.
                boolean isTyping = "typing_start".equals(contentObj.get("event").getAsString());
                String user = contentObj.get("user").getAsString();
                String squad = contentObj.get("squad").getAsString();
                return new SocketTyping(user, squad, isTyping);
            }
            if ("new_comment".equals(type)) {
                return new SocketNewCommentMessage(gson.fromJson(resp.get("content"), CommentDto.class));
            }
            if ("delete_comment".equals(type)) {
                // Only the deleted comment's slug is read from the content.
                return new SocketDeleteCommentMessage(
                        resp.getAsJsonObject("content").get("slug").getAsString()
                );
            }
            if ("update_comment".equals(type)) {
                return new SocketUpdateCommentMessage(
                        gson.fromJson(resp.get("content"), CommentUpdateDto.class)
                );
            }
            if ("account_subscription_info".equals(type)) {
                AccountSubsInfoDto dto = gson.fromJson(resp.get("content"), AccountSubsInfoDto.class);
                // The fields are checked in order: gamesAdded wins over achievements, which wins
                // over xboxAccountScore; if none is set, no later type check matches either and
                // null is returned.
                if (dto.gamesAdded != null) { // games added
                    return new GamesAddedMessage(dto.gamesAdded, MapUtil.mapAll(dto.games, it -> {
                        // Every added game takes the platform from the enclosing payload, not from
                        // its own entry.
                        return new AddedGame(it.name, dto.platform)
                                .setBackground(it.background)
                                .setLogo(it.logo)
                                .setXboxCurrentGameScore(it.xboxCurrentGameScore)
                                .setXboxMaxGameScore(it.xboxMaxGameScore);
                    }));
                } else if (dto.achievements != null) { // achievements
                    return new AchievementsAddedMessage(
                            dto.achievementsCount,
                            MapUtil.mapAll(dto.achievements, achievementDto -> {
                                return new AnalyzedAchievement()
                                        .setName(achievementDto.achivName)
                                        .setDate(achievementDto.timeUnlocked)
                                        .setGamerScore(achievementDto.gamerscore)
                                        .setDescription(achievementDto.desc)
                                        .setGameLogo(achievementDto.gameLogo)
                                        .setIcon(achievementDto.achivImage)
                                        .setRare(achievementDto.rare);
                            }));
                } else if (dto.xboxAccountScore != null) { // gamerscore
                    return new GamerScoreMessage(dto.platform, dto.xboxAccountScore);
                }
            }
            if ("account_paywall_stats".equals(type)) {
                AccountPaywallStatsDto dto = gson.fromJson(resp.get("content"), AccountPaywallStatsDto.class);
                // Stats come from matchingDisplayJson, and the second lambda accepts only entries
                // whose value is non-null and non-empty.
                return new GameStatsMessage(Dto2VMMapper.dto2vm(dto.game))
                        .setPercentilePriority(dto.percentilePriority)
                        .setXboxCurrentGameScore(dto.xboxCurrentGameScore)
                        .setXboxMaxGameScore(dto.xboxMaxGameScore)
                        .setStats(MapUtil.mapAll(dto.matchingDisplayJson, it -> new GameDataItem(it.icon, it.title, it.value, it.group),
                                it -> it.value != null && it.value.length() > 0));
            }
            // Keys in this branch are optional because the get helpers map an absent key to null;
            // a key that is present but holds JSON null still throws in getAsString and drops the
            // whole message.
            if ("verification".equalsIgnoreCase(type)) {
                JsonObject content = resp.get("content").getAsJsonObject();

                String msgToUser = getString(content.get("msg_to_user"));
                String name = getString(content.get("name"));
                String platform = getString(content.get("platform"));
                String success = getString(content.get("success"));
                JsonObject verifyInfoJson = getObject(content.get("verify_info"));
                // When verify_info is present the richer VerifyInfoSocketVerification is built;
                // otherwise only the four base fields are kept.
                if (verifyInfoJson != null) {
                    String heroName = getString(verifyInfoJson.get("hero_name"));
                    String heroIcon = getString(verifyInfoJson.get("hero_icon"));
                    String gameMode = getString(verifyInfoJson.get("game_mode"));
                    String widgetLink = getString(verifyInfoJson.get("copy_link"));

                    JsonArray cards = getArray(verifyInfoJson.get("cards"));
                    // One entry per card, holding that card's iconUrls.medium, or null when
                    // iconUrls is absent, so the list can contain nulls; with no cards key the
                    // list is empty.
                    List<String> heroImages = getList(cards, element -> {
                        JsonElement iconUrls = element.getAsJsonObject().get("iconUrls");
                        return getString(iconUrls == null ? null : iconUrls.getAsJsonObject().get("medium"));
                    });

                    return new VerifyInfoSocketVerification(
                            msgToUser, name, platform, success, heroName, heroIcon,
                            gameMode, heroImages, widgetLink);
                }

                return new SocketVerification(msgToUser, name, platform, success);
            }
        } catch (Exception ignore) {}
        return null;
    }

    /**
     * A null array gives an empty, mutable list rather than null.
     */
    private <T> List<T> getList(JsonArray _arr, SimpleFunction<JsonElement, T> mapper) {
        List<T> list = new ArrayList<>();
        if (_arr == null) return list;

        for (JsonElement element : _arr) {
            list.add(mapper.apply(element));
        }
        return list;
    }

    /**
     * These helpers tolerate only an absent element; a present element of a different JSON kind
     * throws.
     */
    private JsonArray getArray(JsonElement element) {
        return element == null ? null : element.getAsJsonArray();
    }

    private JsonObject getObject(JsonElement element) {
        return element == null ? null : element.getAsJsonObject();
    }

    private String getString(JsonElement jsonElement) {
        return jsonElement == null ? null : jsonElement.getAsString();
    }

    @Override
    public Observable<SocketDestination> observeKeepAlive() {
        return manager.observeKeepAlive();
    }

    @Override
    public Completable tryConnect(SocketDestination destination, long timeoutMs) {
        return manager.tryConnect(destination, timeoutMs);
    }

    @Override
    public void keepSocket(SocketDestination destination) {
        manager.keepSocket(destination);
    }

    /**
     * Emits a snapshot of the buffered events that are still unconsumed, then completes so
     * concatWith can move on to live messages. The copy is taken under the lock and emitted
     * outside it, so a slow subscriber does not hold up buffering.
     */
    private Observable<SocketMessageEvent> unconsumed() {
        return Observable.create(source -> {
            List<SocketMessageEvent> list;
            synchronized (SocketsApi.this) {
                list = new ArrayList<>(unconsumedBuffer);
            }
            for (SocketMessageEvent event : list) {
                // An event consumed by an earlier subscriber is skipped here even if it has not
                // yet been pruned from the buffer.
                if (event.isConsumed()) continue;
                source.onNext(event);
            }
            source.onComplete();
        });
    }

    @Override
    public Observable<SocketMessageEvent> observeMessages() {
        // Cold stream: each subscriber gets the unconsumed buffer first, then live messages. Live
        // messages are parsed once and shared, so every subscriber and the buffer hold the same
        // event and its consumed flag.
        return unconsumed().concatWith(liveMessages);
    }
}
