/*
 * Immutable owner id and URL pair whose equality and hash cover both fields.
 */
package com.evnonia.plink.content;

import java.util.Objects;

public class AudioIntro {
  private final String ownerId;
  private final String url;

  public AudioIntro(String ownerId, String url) {
    this.ownerId = ownerId;
    this.url = url;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AudioIntro that = (AudioIntro) o;
    // Both fields are dereferenced, so equals throws NullPointerException when this instance holds
    // a null; hashCode accepts nulls through Objects.hash.
    return ownerId.equals(that.ownerId) &&
        url.equals(that.url);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ownerId, url);
  }
}
