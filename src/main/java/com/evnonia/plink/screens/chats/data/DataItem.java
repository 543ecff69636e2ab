/*
 * Common contract for chats-list rows; getType returns one of these distinct codes.
 */
package com.evnonia.plink.screens.chats.data;

public interface DataItem {

    int TYPE_CHAT = 1;

    int TYPE_HUB_CHAT = 2;

    int TYPE_HEADER = 3;

    int TYPE_BUTTON = 4;

    int TYPE_LOADING = 5;

    int TYPE_PLACEHOLDER = 6;

    int TYPE_RECOMMENDED = 7;

    int getType();
}
