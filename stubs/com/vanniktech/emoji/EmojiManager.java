package com.vanniktech.emoji;

/**
 * Stand-in for the emoji library's EmojiManager (com.vanniktech:emoji, which cannot link here): holds
 * the installed provider. Emoji are drawn by the system font.
 */
public final class EmojiManager {
    private static EmojiProvider sProvider;

    private EmojiManager() {
    }

    public static void install(EmojiProvider provider) {
        sProvider = provider;
    }

    static EmojiProvider getProvider() {
        if (sProvider == null) {
            throw new IllegalStateException("Call EmojiManager.install() first");
        }
        return sProvider;
    }
}
