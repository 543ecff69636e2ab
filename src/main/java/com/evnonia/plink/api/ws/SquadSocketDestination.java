/*
 * Socket destination for one squad's chat, whose path is built as chat/ plus the slug plus a
 * slash; previewOnly is carried for callers and does not change the path.
 */
package com.evnonia.plink.api.ws;

public class SquadSocketDestination extends SocketDestination {
  private final String squadSlug;
  private final boolean previewOnly;

  protected SquadSocketDestination(String squadSlug, boolean previewOnly) {
    super("chat/" + squadSlug + "/");
    this.squadSlug = squadSlug;
    this.previewOnly = previewOnly;
  }

  public boolean isPreviewOnly() {
    return previewOnly;
  }

  public String getSquadSlug() {
    return squadSlug;
  }
}
