/*
 * Forwards desktop online and offline pushes to the users repository: the push type decides the
 * connected flag, and the JSON content supplies the desktop details.
 */
package com.evnonia.plink.services.push;

import android.content.Context;

import com.evnonia.plink.api.model.DesktopDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;

public class DesktopOnlinePushProcessor extends BasePushProcessor {

    public DesktopOnlinePushProcessor(ComponentProvider provider) {
        super(provider, new HashSet<>(Arrays.asList(
                "you_are_desktop_offline",
                "you_are_desktop_online"
        )));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        Gson gson = new Gson();
        String json = event.getData().get("content");
        DesktopDto dto = gson.fromJson(json, DesktopDto.class);
        // Pushes whose content has no slug are ignored.
        if (nonEmpty(dto.slug)) {
            // Any type other than you_are_desktop_online, which here means
            // you_are_desktop_offline, yields connected=false.
            boolean connected = "you_are_desktop_online".equals(event.getType());
            IUsersRepository usersRepository = provide(IUsersRepository.class);
            // The repository call is handed to RxUtils.doAsyncAndIgnoreResult rather than awaited,
            // and handlePush returns no result from it.
            RxUtils.doAsyncAndIgnoreResult(usersRepository.handleDesktopStatusChange(dto, connected));
        }
    }

}
