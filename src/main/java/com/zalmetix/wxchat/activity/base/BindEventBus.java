/*
 * Runtime marker that BaseFragment checks reflectively to decide whether a fragment registers with
 * EventBus.
 */
package com.zalmetix.wxchat.activity.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
