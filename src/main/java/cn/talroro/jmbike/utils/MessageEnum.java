package cn.talroro.jmbike.utils;

/**
 * The kinds of credit record (CreditsRecord.integralTypeId) and their titles.
 */
public enum MessageEnum {
    OTHER(0, "信用积分变动"),
    AUTHENTICATION(1, "实名认证"),
    RIDE(2, "完成骑行"),
    INVITE(3, "邀请好友"),
    REPORT(4, "举报违停"),
    ILLEGAL_PARKING(5, "违规停车");

    private final int key;
    private final String title;

    MessageEnum(int key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The kind with this key, OTHER for a key it does not know. */
    public static MessageEnum findByKey(int key) {
        for (MessageEnum value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return OTHER;
    }
}
