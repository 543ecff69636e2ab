/*
 * Gson body with a required match_result flag. successful is a nullable Boolean, so leaving it
 * unset omits the key, unlike the primitive flag.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class MatchReq {

	@SerializedName("match_result")
	private final boolean matchResult;

	@SerializedName("successful")
	private Boolean successful;

	@SerializedName("game")
	private String game;

	public MatchReq(boolean matchResult){
		this.matchResult = matchResult;
	}

	public MatchReq setSuccessful(Boolean successful) {
		this.successful = successful;

		return this;
	}

	public MatchReq setGame(String game) {
		this.game = game;

		return this;
	}
}
