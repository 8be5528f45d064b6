/*
 * Carries one state of the connect and unlock flow, set at construction.
 */
package cn.talroro.jmbike.event;

/**
 * 连接/开锁流程状态通知
 */
public class ConnectStateEvent {
    public int state;

    public ConnectStateEvent(int state) {
        this.state = state;
    }
}
