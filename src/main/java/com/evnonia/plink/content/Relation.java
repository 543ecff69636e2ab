/*
 * Names the four relation changes that Relationship pairs with a slug.
 */
package com.evnonia.plink.content;

public enum Relation {
    followed,
    unfollowed,
    blacklisted,
    unblacklisted;
}
