/*
 * Builds an in-memory list of nine sample squads for the chats screen, each with a game, a last
 * message and its sender, set through chained setters. getFakeSquads creates all objects anew on
 * each call and adds them in a set order. It then walks that order once, stamping each last
 * message with a time counted back from TIME, so message times fall along the list. The squads
 * differ in which optional fields they set, such as avatar, logo, content, status and flags. This
 * gives the screen a mix of cases.
 */
package com.evnonia.plink.screens.chats;

import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.MessageStatus;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.ISO8601;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FakeData {
    /**
     * Read once when the class initializes, not when getFakeSquads runs. Timestamps therefore stay
     * the same across calls but grow older the longer the process lives. For example, a call an
     * hour after load dates the first message about an hour plus 107 minutes in the past.
     */
    private static final long TIME = System.currentTimeMillis();
    /**
     * Returns a new ArrayList of nine squads in display order. Nothing is cached, so a caller may
     * change the list or its squads without affecting later calls.
     */
    public List<SimpleSquad> getFakeSquads()
    {
        // Insertion order here sets both the returned order and the chain of message times
        // computed at the end.
        List<SimpleSquad> dataSquad = new ArrayList<>();
        // First in the list, so its message is the newest: 3212 members × 2000 = 6,424,000 ms,
        // about 107 minutes before TIME. It is the only squad with favorite set to true. Its last
        // message is an incoming join event with no content, marked SENT.
        SimpleSquad warzoneSquad = new SimpleSquad("013d080b-62ba-4371-923b-7fd7869d1375")
                .setName("WARZONE PS4")
                .setAvatar("https://media.example/static/media/bimage_9AoQAI8.jpg")
                .setTetAtet(false)
                .setPlatform("ps")
                .setOwnerSlug("a9e52b16-0c14-4c9d-bcc0-e347a9a75a4a")
                .setCreated(ISO8601.fromIsoString("2020-04-29T19:09:21.047Z"))
                .setGame(new SimpleGameVM("64655523-8b90-49f1-b83c-2a3b768a79d6")
                        .setPicture("https://media6.example/static/media/b6/6f/82/3d/b99a55e9525df8b87.jpg")
                        .setLogo("https://media4.example/static/media/60/f7/b2/ea/ba01964d2c3449517.jpg")
                        .setName("Call of Duty: Warzone")
                        .setPlatform("ps"))
                .setLastMessage(
                        new MessageVM("ef2767c2-a280-4846-9ee1-8bf75c92919b")
                                .setSquad("013d080b-62ba-4371-923b-7fd7869d1375")
                                .setStatus(MessageStatus.SENT)
                                .setOut(false)
                                .setType("joined_squad")
                                .setSender(new SimpleUser("66f71c8d-05c5-4680-9af5-75e4a49adc22")
                                .setName("gamer_alpha")
                                .setAvatar("https://media5.example/static/media/86/09/78/7e/b8c00da3619cf7163.png"))
                )
                .setUnreadCount(4767)
                .setMembersCount(3212)
                .setOpen(true)
                .setMuted(true)
                .setShared(true)
                .setFavorite(true);
        dataSquad.add(warzoneSquad);

        // The avatar is explicitly null, so this entry has no squad image, while its game still
        // has a logo and picture. Its last message is a normal text with content.
        SimpleSquad callOdutyMobileSquad = new SimpleSquad("0bb1e0af-bce6-46d6-a50c-b87d0b296ea8")
                .setName("Players are good or new to call duty mobile")
                .setAvatar(null)
                .setTetAtet(false)
                .setPlatform("mcod")
                .setOwnerSlug("99e51b48-66ec-42b8-a7c2-79ae7a97f27a")
                .setCreated(ISO8601.fromIsoString("2020-03-13T03:38:35.832Z"))
                .setGame(new SimpleGameVM("d3be6261-c038-4943-b2b3-5126bcce450c")
                        .setName("Call of Duty: Mobile")
                        .setLogo("https://media.example/static/media/images_6skZhm9.png")
                        .setPlatform("mcod")
                        .setPicture("https://media.example/static/media/call-of-duty-mobile_xxGMQPa.png")
                )
                .setLastMessage(
                        new MessageVM("8cfe30e6-87ac-4496-af37-ac7506bc5256")
                                .setSquad("0bb1e0af-bce6-46d6-a50c-b87d0b296ea8")
                                .setContent("Idk what you talking")
                                .setStatus(MessageStatus.SENT)
                                .setType("normal")
                                .setSender(new SimpleUser("c0e16f43-2930-4db9-a031-cbe6343e5668")
                                .setName("nightfox")
                                .setAvatar("https://media7.example/static/media/ca/3d/8f/2a/b9c4b48d1047f72c1.jpg"))
                )
                .setUnreadCount(391)
                .setMembersCount(1231)
                .setOpen(true)
                .setMuted(true)
                .setShared(true);

        // Second in the list, its message time is TIME minus 6,424,000 minus 1231 × 2000 =
        // 2,462,000. That totals 8,886,000 ms, about 148 minutes back.
        dataSquad.add(callOdutyMobileSquad);

        // Sets no platform on the squad and no logo on its game. Its last message has no squad id
        // or status, and its sender has a name but no avatar.
        SimpleSquad brawlstarsSquad = new SimpleSquad("f55238c1-966c-492a-a16c-80f6ce5a2598")
                .setName("Brawl Stars")
                .setCreated(ISO8601.fromIsoString("2019-01-26T22:57:51.212Z"))
                .setOwnerSlug("e919f190-ecc2-4c68-a934-09f5122e8132")
                .setTetAtet(false)
                .setAvatar("https://media.example/static/media/image_7x4i8Xw.jpg")
                .setGame(new SimpleGameVM("8d12e0ce-3dc4-4eb3-80cd-3bdf4c311e4b")
                        .setPlatform("bs")
                        .setName("Brawl Stars")
                        .setPicture("https://media.example/static/media/BS.jpg")
                )
                .setLastMessage(
                        new MessageVM("b9d38f38-ff2a-40a5-9441-624db7b67139")
                                .setType("normal")
                                .setContent("Lets play in Brawl!")
                                .setSender(new SimpleUser("3f49e2d5-ea73-4b78-ba36-96a4ad9ebeca")
                                .setName("player_zed"))
                )
                .setUnreadCount(1603)
                .setMembersCount(9244)
                .setOpen(true)
                .setMuted(true);

        dataSquad.add(brawlstarsSquad);

        // Its game has the same id as the first squad's game but is a separate object with no name
        // set. Its last message is the only one with out set to true.
        SimpleSquad warSquad = new SimpleSquad("f83bb4fa-53b8-4739-a9c8-be579583c083")
                .setName("WarZone")
                .setAvatar("https://media.example/static/media/bimage_voAPN29.jpg")
                .setCreated(ISO8601.fromIsoString("2020-03-24T22:31:22.103Z"))
                .setOwnerSlug("57d1561d-060f-4e0f-ba73-ddd1a8688a24")
                .setPlatform("ps")
                .setGame(new SimpleGameVM("64655523-8b90-49f1-b83c-2a3b768a79d6")
                        .setPlatform("ps")
                        .setLogo("https://media4.example/static/media/60/f7/b2/ea/ba01964d2c3449517.jpg")
                        .setPicture("https://media6.example/static/media/b6/6f/82/3d/b99a55e9525df8b87.jpg")
                )
                .setLastMessage(
                        new MessageVM("b2dcec98-8af4-4e28-a8ac-5a81bc56f98c")
                                .setType("normal")
                                .setContent("What up people anyone just wanna have fun and try to troll teams ?")
                                .setOut(true)
                                .setSender(new SimpleUser("01be9acc-e72c-42cf-a070-bc4bc0434e09")
                                .setName("trailwalker")
                                .setAvatar("https://media7.example/static/media/c0/d9/18/f5/b85ec367e3cc03ac4.jpg"))
                )
                .setUnreadCount(4888)
                .setMembersCount(4375)
                .setTetAtet(false)
                .setShared(true)
                .setOpen(true);

        dataSquad.add(warSquad);

        // No owner slug and a null avatar. Its last message is a join event with neither content
        // nor status.
        SimpleSquad apexLegendsSquad = new SimpleSquad("8d3f7f63-bd90-4fac-8868-895003a9a8cc")
                .setName("Legends of Kings Canyon")
                .setAvatar(null)
                .setCreated(ISO8601.fromIsoString("2019-08-08T13:07:23.853Z"))
                .setAvatar(null)
                .setPlatform("ps")
                .setGame(new SimpleGameVM("a4eb7703-ddbf-4792-80b5-051a900dab7f")
                        .setName("Apex Legends")
                        .setPicture("https://media.example/static/media/apex_kgSJejF.jpg")
                        .setLogo("https://media.example/static/media/Apex3_2rXhxOD.png")
                        .setPlatform("ps")
                )
                .setLastMessage(
                        new MessageVM("65e2c608-a084-416c-8fc9-846cf1803fa7")
                                .setType("joined_squad")
                                .setSender(new SimpleUser("bfd9aea8-6926-4886-befb-9c940c69fd2e")
                                .setName("quiet_meadow")
                                .setAvatar("https://media3.example/static/media/5f/f0/34/28/b95da81f442ce45f8.png"))
                )
                .setTetAtet(false)
                .setOpen(true)
                .setUnreadCount(1637)
                .setMembersCount(2954)
                .setMuted(false);
        dataSquad.add(apexLegendsSquad);

        // One of two squads with an unread count of 0, and the only one with favorite set
        // explicitly to false. Its sender has the same id as the previous squad's sender but is
        // built as a separate SimpleUser.
        SimpleSquad apexLegendsSquadTwo = new SimpleSquad("1ef7583b-6dd0-42c2-9d98-2117a1385353")
                .setName("Let play apex and chill")
                .setAvatar("https://media3.example/static/media/49/5c/6e/9a/b9080058301c226a8.jpg")
                .setCreated(ISO8601.fromIsoString("2020-07-15T22:01:28.769Z"))
                .setPlatform("ps")
                .setGame(new SimpleGameVM("a4eb7703-ddbf-4792-80b5-051a900dab7f")
                        .setName("Apex Legends")
                        .setLogo("https://media.example/static/media/Apex3_2rXhxOD.png")
                        .setPicture("https://media.example/static/media/apex_kgSJejF.jpg")
                        .setPlatform("ps"))
                .setLastMessage(
                        new MessageVM("5e607458-d574-444f-809f-c47596095354")
                                .setType("joined_squad")
                                .setStatus(MessageStatus.SENT)
                                .setSender(new SimpleUser("bfd9aea8-6926-4886-befb-9c940c69fd2e")
                                .setAvatar("https://media3.example/static/media/5f/f0/34/28/b95da81f442ce45f8.png")
                                .setName("quiet_meadow"))
                )
                .setUnreadCount(0)
                .setMembersCount(253)
                .setFavorite(false)
                .setMuted(true)
                .setOpen(true);

        dataSquad.add(apexLegendsSquadTwo);

        // Leaves tetAtet unset, like the previous squad. Its message is a join event marked SENT
        // with no content, and its unread count of 5 is one of the smallest.
        SimpleSquad gtaVSquad = new SimpleSquad("f0ca8e4c-6a2b-4cb1-a20b-a209144f64b9")
                .setName("Best game ever")
                .setPlatform("ps")
                .setAvatar("https://media.example/static/media/image_ywyLKS2.jpg")
                .setCreated(ISO8601.fromIsoString("2019-09-09T12:55:13.516Z"))
                .setGame(new SimpleGameVM("5d05f1d1-ca8b-4a1d-98d5-e3b7e57af1f3")
                        .setName("Grand Theft Auto V")
                        .setPicture("https://media.example/static/media/game_cover_Grand_Theft_Auto_V_ZtkbIy0.jpg")
                        .setLogo("https://media.example/static/media/GTA5_uOGLpHG.png")
                        .setPlatform("ps"))
                .setLastMessage(
                        new MessageVM("34d90904-794d-4c4e-bbd4-2bc03fd8c2ca")
                                .setStatus(MessageStatus.SENT)
                                .setType("joined_squad")
                                .setSender(new SimpleUser("0276f9dd-341c-4736-ac5b-19afe9dea0cd")
                                .setName("bright_comet")
                                .setAvatar("https://media3.example/static/media/48/08/c3/5c/b907d5e9c10ed6b28.png"))
                )
                .setUnreadCount(5)
                .setMembersCount(1177)
                .setMuted(false)
                .setOpen(true);
        dataSquad.add(gtaVSquad);

        // Third squad for the same game id, again with its own SimpleGameVM object. Its last
        // message is normal text from a sender with an avatar, and the unread count is 2.
        SimpleSquad apexLegendsSquadThree = new SimpleSquad("dab20780-3ae3-4ac6-9e0c-c2e756330268")
                .setName("Make friends")
                .setPlatform("ps")
                .setAvatar("https://media.example/static/media/bimage_a0PE3BT.jpg")
                .setCreated(ISO8601.fromIsoString("2020-03-10T08:10:04.830Z"))
                .setGame(new SimpleGameVM("a4eb7703-ddbf-4792-80b5-051a900dab7f")
                        .setName("Apex Legends")
                        .setPlatform("ps")
                        .setPicture("https://media.example/static/media/apex_kgSJejF.jpg")
                        .setLogo("https://media.example/static/media/Apex3_2rXhxOD.png"))
                .setLastMessage(
                        new MessageVM("b083a6bb-aa3b-44d9-9245-f9d1ab1d0d9d")
                                .setType("normal")
                                .setContent("Anyone wanna play regular duos, trios or arenas?")
                                .setSender(new SimpleUser("f67dac14-d5a5-459e-a636-efb4e9033f90")
                                .setName("river_stone")
                                .setAvatar("https://media1.example/static/media/15/1f/de/a3/b954205fced384b87.png"))
                )
                .setUnreadCount(2)
                .setMembersCount(2697)
                .setMuted(true)
                .setOpen(true)
                .setTetAtet(false);

        dataSquad.add(apexLegendsSquadThree);

        // Uses platform bnet on both squad and game. The game has a logo and picture but no name,
        // and the unread count is 0. As the last entry, its message ends up the oldest.
        SimpleSquad overwatchSquad = new SimpleSquad("61e42b24-bd06-4cba-bc97-bc45dd419b4c")
                .setPlatform("bnet")
                .setName("Overwatch players ;)")
                .setAvatar("https://media.example/static/media/image_NOR2jVl.jpg")
                .setCreated(ISO8601.fromIsoString("2019-08-01T12:58:59.752Z"))
                .setGame(new SimpleGameVM("77b2f562-fe86-45c6-b722-ef1eca2e7806")
                        .setPlatform("bnet")
                        .setLogo("https://media.example/static/media/OVER.png")
                        .setPicture("https://media.example/static/media/Overwatch.jpg"))
                .setLastMessage(
                        new MessageVM("0b8386e9-22df-4aac-a7af-7a2c635721d3")
                                .setType("normal")
                                .setContent("I want anyone play with me overwatch")
                                .setSender(new SimpleUser("e231f075-4c67-4ea7-a38c-4c48ed0f9e3d")
                                .setName("archer_77")
                                .setAvatar("https://media3.example/static/media/49/47/f9/e4/bb0c515ca47472ba6.png"))
                )
                .setUnreadCount(0)
                .setMembersCount(851)
                .setTetAtet(false)
                .setMuted(false)
                .setOpen(true);

        // The list now holds nine squads. The loop below calls getLastMessage on each, and every
        // squad above had one set.
        dataSquad.add(overwatchSquad);

        // Each squad's last message is dated earlier than the previous one, offset by its member count
        Calendar calendar = Calendar.getInstance();
        // Starts from the class-load time rather than the current time. The calendar is reused
        // across iterations, so each step subtracts from the previous squad's message time, not
        // from TIME.
        calendar.setTimeInMillis(TIME);
        for (int i = 0; i < dataSquad.size(); i++) {
            SimpleSquad squad = dataSquad.get(i);
            // The L suffix makes the product long arithmetic, so a large member count cannot
            // overflow int before the subtraction. For example, the third squad's 9244 members
            // move its message 18,488,000 ms (about 5.1 hours) earlier than the second's.
            calendar.setTimeInMillis(calendar.getTimeInMillis() - squad.getMembersCount() * 2000L);
            // Calendar.getTime returns a new Date each time, so messages do not share one Date
            // object that later steps would change.
            squad.getLastMessage().setCreated(calendar.getTime());
        }
        // Each squad's own created date stays the value parsed from its fixed string; only
        // last-message times depend on TIME.
        return dataSquad;
    }
}
