/*
 * Gson body that tells a desktop client how to handle a call. desktop, action, call and squad are
 * set through chained setters, and each one left unset stays null. The ACTION_ constants are the
 * action strings defined here.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class DesktopControllCallRequest {
        /**
         * Values meant for setAction, though setAction does not check its argument against them.
         */
        public static final String ACTION_ANSWER_WITH_DESKTOP = "answer_with_desktop";
        public static final String ACTION_HANG_UP_ON_DESKTOP = "hang_up_on_desktop";
        public static final String ACTION_INTERCEPT_ON_DESKTOP = "intercept_on_desktop";
        public static final String ACTION_CALL_WITH_DESKTOP = "call_with_desktop";

        @SerializedName("desktop")
        private String desktop;

        @SerializedName("action")
        private String action;

        @SerializedName("call")
        private String call;

        @SerializedName("squad")
        private String squad;

        public DesktopControllCallRequest setDesktop(String desktop) {
                this.desktop = desktop;

                return this;
        }

        public DesktopControllCallRequest setAction(String action) {
                this.action = action;

                return this;
        }

        public DesktopControllCallRequest setCall(String call) {
                this.call = call;

                return this;
        }

        public DesktopControllCallRequest setSquad(String squad) {
                this.squad = squad;
                return this;
        }
}
