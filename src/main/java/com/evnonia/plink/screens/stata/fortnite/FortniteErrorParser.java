/*
 * Turns a failed stats request into a NoDataInfo that says why there is no data. An
 * ApiDetailedException is checked by HTTP status and API code, then by body text. After that, HTTP
 * 404 from any ApiException means notFound, and everything else is a generic error.
 */
package com.evnonia.plink.screens.stata.fortnite;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.stata.generic.ErrorParser;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class FortniteErrorParser implements ErrorParser {

    @Override
    public NoDataInfo parseNoData(Throwable e) {
        if (e instanceof ApiDetailedException) {
            ApiDetailedException de = (ApiDetailedException) e;
            if (de.getHttpCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                // For API code 301, the body is parsed as JSON to find which platform must be
                // linked. The result is linkRequired only if GameSystem.getFromId resolves that
                // id.
                if ("301".equals(de.getCode())) {
                    try {
                        JSONObject jObject = new JSONObject(de.getBody());
                        GameSystem gameSystem = GameSystem.getFromId(jObject.optString("required_platform_to_connect"));
                        if (gameSystem != null) {
                            return new NoDataInfo(NoDataInfo.Reason.linkRequired)
                                    .setSystem(gameSystem)
                                    .setMessage(de.getText())
                                    .setInternalCode(301);
                        }
                    } catch (Exception ex) {
                        // malformed body falls through to a generic error
                    }
                    // Reached when the platform id is missing or unknown, or the body is not valid
                    // JSON.
                    return new NoDataInfo(NoDataInfo.Reason.error);
                } else if ("133".equals(de.getCode())) {
                    // API code 133 always means an Epic Games link, with no message or internal
                    // code.
                    return new NoDataInfo(NoDataInfo.Reason.linkRequired).setSystem(GameSystem.EPIC_GAMES);
                }
            }

            // Checked for any detailed error that the 400 branch did not already return.
            if (de.getHttpCode() == HttpURLConnection.HTTP_PRECON_FAILED && "132".equals(de.getCode())) {
                return new NoDataInfo(NoDataInfo.Reason.nicknameChanged);
            }

            // A case-sensitive substring test on the raw body, tried only after the code checks
            // above do not match.
            if (de.getBody().contains("profile is hidden")) {
                return new NoDataInfo(NoDataInfo.Reason.hidden);
            }
        }

        // Checked only after the detailed checks fall through.
        if (e instanceof ApiException && ((ApiException) e).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            return new NoDataInfo(NoDataInfo.Reason.notFound);
        }

        return new NoDataInfo(NoDataInfo.Reason.error);
    }
}
