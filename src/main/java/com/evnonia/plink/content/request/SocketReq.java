/*
 * Gson body for a socket request: a method and a path, plus optional chat message, typing and
 * read-batch payloads, each set through void setters. Payloads left unset stay null.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.content.BatchWasRead;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.Typing;
import com.google.gson.annotations.SerializedName;

public class SocketReq {

	@SerializedName("method")
	private String method;

	@SerializedName("path")
	private String path;

	@SerializedName("message")
	private MessageDto message;

	@SerializedName("typing")
	private Typing typing;

	/**
	 * The read batch goes out under the JSON key data. The field name butch differs from setBatch,
	 * but only the JSON key matters on the wire.
	 */
	@SerializedName("data")
	private BatchWasRead butch;

	public SocketReq(){

	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setMessage(MessageDto message) {
		this.message = message;
	}

	public void setTyping(Typing typing) {
		this.typing = typing;
	}

	public void setBatch(BatchWasRead batchWasRead){
		butch = batchWasRead;
	}
}
