/*
 * Gson body carrying one game value under the key new_game.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class InstantMatchingRequest {
        @SerializedName("new_game")
        private final String newGame;

        public InstantMatchingRequest(String newGame){
                this.newGame = newGame;
        }
}
