/*
 * Socket message typed UPDATE_COMMENT wrapping a CommentUpdateDto.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.CommentUpdateDto;

public class SocketUpdateCommentMessage extends AbsSocketMessage {
  private final CommentUpdateDto comment;

  public SocketUpdateCommentMessage(CommentUpdateDto comment) {
    super(SocketMessageType.UPDATE_COMMENT);
    this.comment = comment;
  }

  /**
   * Named getUpdate rather than getComment, though it returns the comment field.
   */
  public CommentUpdateDto getUpdate() {
    return comment;
  }
}
