/*
 * Immutable socket message typed NEW_COMMENT wrapping a single CommentDto, stored by reference and
 * returned as is.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.CommentDto;

public class SocketNewCommentMessage extends AbsSocketMessage {
  private final CommentDto comment;

  public SocketNewCommentMessage(CommentDto comment) {
    super(SocketMessageType.NEW_COMMENT);
    this.comment = comment;
  }

  public CommentDto getComment() {
    return comment;
  }
}
