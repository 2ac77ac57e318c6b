/*
 * Type annotation that names the notification class a listener handles; runtime retention keeps it
 * readable through reflection while the app runs.
 */
package com.example.tripggroup.websocket.notify;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息通知注解
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NotifyClass {
    Class<?> value();
}
