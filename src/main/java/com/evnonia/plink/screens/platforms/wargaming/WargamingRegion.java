/*
 * Wargaming regions, each with a server id and a web domain that is used to build the login host.
 */
package com.evnonia.plink.screens.platforms.wargaming;

public enum WargamingRegion {
  UNITED_STATES("na", "com"), EUROPE("eu"), ASIA("asia"), RUSSIA("ru");

  private String id;
  private String domain;

  WargamingRegion(String id, String domain) {
    this.id = id;
    this.domain = domain;
  }

  WargamingRegion(String key) {
    this.id = key;
    this.domain = key;
  }

  /**
   * Matches the exact constant name, case-sensitively, such as "EUROPE". An unknown or null name
   * throws IllegalArgumentException.
   */
  public static WargamingRegion getByName(String name) {
    for (WargamingRegion value : values()) {
      if (value.name().equals(name)) {
        return value;
      }
    }
    throw new IllegalArgumentException("Not supported name: " + name);
  }

  public String getId() {
    return id;
  }

  public String getDomain() {
    return domain;
  }
}
