/*
 * Immutable pair of a state string and an extras string, both stored as given, null included.
 */
package com.evnonia.plink.content;

public class AccountLinkState {
  private final String state;
  private final String extras;

  public AccountLinkState(String state, String extras) {
    this.state = state;
    this.extras = extras;
  }

  public String getExtras() {
    return extras;
  }

  public String getState() {
    return state;
  }
}
