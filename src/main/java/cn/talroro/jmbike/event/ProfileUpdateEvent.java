/*
 * Reports a profile change: content is the new avatar address when isAvatar is true, otherwise the
 * new nickname.
 */
package cn.talroro.jmbike.event;

/**
 * 个人资料更新：头像地址(isAvatar)或昵称
 */
public class ProfileUpdateEvent {
    public String content;
    public boolean isAvatar;

    public ProfileUpdateEvent(String content, boolean isAvatar) {
        this.content = content;
        this.isAvatar = isAvatar;
    }
}
