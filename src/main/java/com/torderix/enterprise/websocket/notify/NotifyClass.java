/*
 * Annotation kept at runtime on types, so reflection can read the message class that a listener
 * declares through value.
 */
package com.torderix.enterprise.websocket.notify;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NotifyClass {
    Class<?> value();
}
