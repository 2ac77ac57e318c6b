/*
 * Read-only chat participant contract that exposes id, name and avatar strings.
 */
package com.torderix.enterprise.speech.chatkit.model;

public interface IUser {
    String getId();
    String getName();
    String getAvatar();
}
