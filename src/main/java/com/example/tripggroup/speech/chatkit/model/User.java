/*
 * Immutable chat participant holding an id, a display name and an avatar string, each handed back
 * unchanged by its getter.
 */
package com.example.tripggroup.speech.chatkit.model;

/**
 * 对话中的一方: 用户或客服机器人
 */
public class User implements IUser {

    private final String id;
    private final String name;
    private final String avatar;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
