package com.zalmetix.wxchat.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the plain (non-fragment) activities: the image picker and its preview. AppCompat, since
 * both show androidx AlertDialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
