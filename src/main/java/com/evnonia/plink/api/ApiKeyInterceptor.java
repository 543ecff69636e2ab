/*
 * Adds fixed JSON, language, user-agent and timezone headers to each outgoing request, and
 * attaches the stored token as an Authorization header unless the request already carries one.
 */
package com.evnonia.plink.api;

import android.os.Build;

import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add default headers to the request
 */
public final class ApiKeyInterceptor implements Interceptor {
    private final String userAgent = String.format("%s %s, Android %s, %s, v. %s",
            Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.USER, "1.176.5")
            .replaceAll("[^\\w\\d\\s,.]", "");   // keeps only word chars, whitespace, commas and dots
    /**
     * Captured once, so the zone used is the default zone at construction; a later change of
     * device zone is not picked up.
     */
    private final Calendar calendar = Calendar.getInstance();

    private final ISettings settings;

    private ApiKeyInterceptor(ISettings settings) {
        this.settings = settings;
    }

    public static Interceptor create(ISettings settings) {
        return new ApiKeyInterceptor(settings);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Example: a zone at UTC+3 gives an offset of 10800000 ms, sent as 10800.
        TimeZone timeZone = calendar.getTimeZone();
        // current offset from UTC, including DST only while it is in effect
        int offsetSeconds = timeZone.getOffset(System.currentTimeMillis()) / 1000;

        Request.Builder builder = request
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", PreferenceUtils.getAcceptLanguage())
                .addHeader("Content-type", "application/json")
                .addHeader("User-Agent", userAgent)
                .addHeader("X-Timezone-Offset", String.valueOf(offsetSeconds));

        String token = settings.getToken();
        String tokenHeader = request.header("Authorization");
        // A header already on the request, even an empty one, blocks the token; an empty one is
        // then stripped when OtherUtils.isEmpty accepts it, which lets a call opt out of
        // authorization.
        if (OtherUtils.nonEmpty(token) && tokenHeader == null) {
            String auth = "Token " + token;
            builder.addHeader("Authorization", auth);
        } else if (OtherUtils.isEmpty(tokenHeader)) {
            builder.removeHeader("Authorization");
        }
        return chain.proceed(builder.build());
    }
}
