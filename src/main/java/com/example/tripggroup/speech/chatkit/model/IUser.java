package com.example.tripggroup.speech.chatkit.model;

/**
 * Sender of a message; the avatar is returned as a URL string, not a loaded image.
 */
public interface IUser {
    /**
     * 获取用户Id
     * @return 用户Id
     */
    String getId();

    /**
     * 获取用户昵称
     *
     * @return 用户名
     */
    String getName();

    /**
     * 获取用户头像
     * @return 用户头像url
     */
    String getAvatar();
}
