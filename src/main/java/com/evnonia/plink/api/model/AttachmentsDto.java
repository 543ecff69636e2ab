/*
 * Groups the extras that a message can carry: users, a call, a forward, a sticker, a gift
 * transaction and account info.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.ForwardDto;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.StickerDto;
import com.evnonia.plink.repository.CallDto;
import com.evnonia.plink.repository.SimpleUserDto;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsDto {

    private List<SimpleUserDto> users;

    private CallDto call;

    private ForwardDto forward;

    public StickerDto sticker;

    public GiftTransactionDto gift;

    public MessageDto.AccountInfo account;

    public List<SimpleUserDto> getUsers() {
        return users;
    }

    public CallDto getCall() {
        return call;
    }

    public void setCall(CallDto call) {
        this.call = call;
    }

    public void setForward(ForwardDto forward) {
        this.forward = forward;
    }

    public ForwardDto getForward() {
        return forward;
    }

    /**
     * Creates the users list on first use and returns that same list afterwards, so callers can
     * add to it; getUsers may still return null.
     */
    public List<SimpleUserDto> prepareUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }
}
