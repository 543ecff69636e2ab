/*
 * Integer codes for a message's delivery state; with source retention, the IntDef only lets lint
 * check annotated int parameters, with no runtime check.
 */
package com.evnonia.plink.repository;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        MessageStatus.SENT,
        MessageStatus.SENDING,
        MessageStatus.QUEUE,
        MessageStatus.ERROR,
        MessageStatus.DRAFT
})
@Retention(RetentionPolicy.SOURCE)
public @interface MessageStatus {
    int SENT = 1;
    int SENDING = 2;
    int QUEUE = 3;
    int ERROR = 4;
    int DRAFT = 5;
}
