/*
 * Notification payload built by NotificationJsonAdapter instead of Gson's reflective mapping,
 * which is why its fields carry no serialized names; that adapter decides how JSON keys reach
 * these fields.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.serialize.NotificationJsonAdapter;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;
import java.util.List;

@JsonAdapter(NotificationJsonAdapter.class)
public class NotificationDto {
    public String slug;
    public boolean isRead;
    public List<SimpleUserDto> users;
    public SquadDto squad;
    public Date created;
    public PostDto post;
    public String action;
    public String commentId;
    public SimpleUserDto user;
    public String content;
}
