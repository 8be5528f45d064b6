package cn.talroro.jmbike.event;

/**
 * 强制登出：0 会话过期，1 版本过低，2 非法消息，3 非法请求
 */
public class ForceLogoutEvent {
    public int type;

    public ForceLogoutEvent(int type) {
        this.type = type;
    }
}
