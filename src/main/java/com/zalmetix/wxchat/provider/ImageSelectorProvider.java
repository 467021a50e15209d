/*
 * A FileProvider subclass adding nothing, so it behaves exactly as FileProvider.
 */
package com.zalmetix.wxchat.provider;

import androidx.core.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {
}
