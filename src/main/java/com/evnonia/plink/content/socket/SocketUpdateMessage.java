/*
 * Final socket message typed UPDATE_MESSAGE that wraps one MessageDto, the same shape as
 * SocketNewMessage under a different type tag.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.MessageDto;

public final class SocketUpdateMessage extends AbsSocketMessage {
  private final MessageDto message;

  public SocketUpdateMessage(MessageDto message) {
    super(SocketMessageType.UPDATE_MESSAGE);
    this.message = message;
  }

  public MessageDto getMessage() {
    return message;
  }
}
