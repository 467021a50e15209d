package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.EmojiProvider;

/**
 * Stand-in for the emoji library's IosEmojiProvider (com.vanniktech:emoji-ios, which cannot link here):
 * a small set of Unicode emoji, drawn by the system font rather than with bundled images.
 */
public class IosEmojiProvider implements EmojiProvider {
    private static final String EMOJIS = "😀 😁 😂 🤣 😃 😄 😅 😆 😉 😊 😋 😎 😍 😘 🙂 🤗 🤔 😐 😶 🙄 😏 😥 "
            + "😮 😪 😴 😛 😜 😝 😒 😓 😔 🙃 😲 🙁 😞 😤 😢 😭 😨 😩 😬 😰 😱 😳 😡 😷 👍 👎 👏 🙏 💪 👌 ✌ 🤝 "
            + "❤ 💔 🌹 🎉 🎂 🎁 🔥 ⭐ ☕ 🍺";

    @Override
    public String[] getEmojis() {
        return EMOJIS.split(" ");
    }
}
