/*
 * Gson body with five string fields, all set once in the constructor. PostCreateRequest nests it
 * under game_statistics.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class PostContentRequest {
	@SerializedName("path")
	private String path;

	@SerializedName("game")
	private String game;

	@SerializedName("key")
	private String key;

	@SerializedName("value")
	private String value;

	@SerializedName("type_id")
	private String typeId;

	/**
	 * Arguments map in order to path, game, key, value and type_id.
	 */
	public PostContentRequest(String path, String game, String key, String value, String typeId) {
		this.path = path;
		this.game = game;
		this.key = key;
		this.value = value;
		this.typeId = typeId;
	}
}
