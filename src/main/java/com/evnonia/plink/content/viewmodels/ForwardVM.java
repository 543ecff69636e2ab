/*
 * Carries the data of one forwarded message for display: an identifying slug fixed at
 * construction, plus sender, user, text, creation date, squad, two flags and optional attachment
 * objects. The slug is returned through the Identificable interface. Every other field is mutable
 * and set through chained setters that return this. Attachments are independent fields, so the
 * class itself does not limit how many of sticker, gif, call and image are set at once.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.repository.db.Call;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Date;

public class ForwardVM implements Identificable {
	/**
	 * Both flags start false and change only through setAdult and setOut.
	 */
	private boolean adult, out;
	private SimpleUser sender, user;
	private AccountInfo account;
	private Sticker sticker;
	private Gif gif;
	private Call call;
	private ImageVM image;

	public ForwardVM setAdult(boolean adult) {
		this.adult = adult;

		return this;
	}

	public boolean isAdult() {
		return adult;
	}

	public ForwardVM setAccount(AccountInfo account) {
		this.account = account;

		return this;
	}

	public AccountInfo getAccount() {
		return account;
	}

	public ForwardVM setSticker(Sticker sticker) {
		this.sticker = sticker;
		return this;
	}

	public Sticker getSticker() {
		return sticker;
	}

	public ForwardVM setGif(Gif gif) {
		this.gif = gif;
		return this;
	}

	public Gif getGif() {
		return gif;
	}

	public ForwardVM setCall(Call call) {
		this.call = call;
		return this;
	}

	public Call getCall() {
		return call;
	}

	public SimpleUser getUser() {
		return user;
	}

	public ForwardVM setUser(SimpleUser user) {
		this.user = user;
		return this;
	}

	/**
	 * Final and assigned only by the constructor, so the identity returned by getSlug cannot
	 * change after creation; the constructor accepts null.
	 */
	private final String slug;

	public ForwardVM(String slug) {
		this.slug = slug;
	}

	@Override
	public String getSlug() {
		return slug;
	}

	public String getSenderSlug() {
		return senderSlug;
	}

	public ForwardVM setSenderSlug(String senderSlug) {
		this.senderSlug = senderSlug;

		return this;
	}

	private String senderSlug;
	private String squad;
	private String content;
	/**
	 * Holds the Date reference passed to setCreated, and getCreated returns that same reference.
	 */
	private Date created;

	public String getSquad() {
		return squad;
	}

	public ForwardVM setSquad(String squad) {
		this.squad = squad;
		return this;
	}

	public String getContent() {
		return content;
	}

	public ForwardVM setContent(String content) {
		this.content = content;
		return this;
	}

	public Date getCreated() {
		return created;
	}

	public ForwardVM setCreated(Date created) {
		this.created = created;
		return this;
	}

	public SimpleUser getSender() {
		return sender;
	}

	public ForwardVM setSender(SimpleUser sender) {
		this.sender = sender;
		return this;
	}

	public boolean isOut() {
		return out;
	}

	public ForwardVM setOut(boolean out) {
		this.out = out;
		return this;
	}

	public ImageVM getImage() {
		return image;
	}

	public ForwardVM setImage(ImageVM image) {
		this.image = image;
		return this;
	}
}
