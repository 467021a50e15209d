package com.vanniktech.emoji;

/**
 * Stand-in for the emoji library's EmojiProvider (com.vanniktech:emoji, which cannot link here): the
 * set of emoji that EmojiPopup offers, as Unicode strings.
 */
public interface EmojiProvider {
    String[] getEmojis();
}
