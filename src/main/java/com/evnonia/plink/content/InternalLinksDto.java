/*
 * Holds a post, a removed flag and a gift transaction in public fields. Unset values stay null or
 * false.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.GiftTransactionDto;

public class InternalLinksDto {

    public PostDto post;
    public boolean postRemoved;
    public GiftTransactionDto gift;

}
