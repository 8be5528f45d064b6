/*
 * Holds the lookup tables for the guide screen: ten item indices and three arrays of button ids,
 * title strings and description strings. The arrays are parallel, so one ITEM_ constant picks the
 * matching button, title and description from each.
 */
package cn.talroro.jmbike.activity.about.guide;

import cn.talroro.jmbike.R;

/**
 * Holds only static constants and arrays and is never instantiated.
 */
public class GuideIds {
    /**
     * Key under which an item index is passed along with an intent or bundle.
     */
    public static final String TYPE_KEY     =   "type";
    /**
     * Item indices run 0 to 9 and double as positions in the arrays below, so ITEM_RECHARGE (2)
     * selects R.id.bt_recharge and R.string.guide_recharge.
     */
    public static final int ITEM_USER       =  0;
    public static final int ITEM_DEPOSIT    =  1;
    public static final int ITEM_RECHARGE   =  2;
    public static final int ITEM_LOGIN_REGISTER =   3;
    public static final int ITEM_FEE_DEPOSIT    =  4;
    public static final int ITEM_UNLOCK_TEMP_HALT   =   5;
    public static final int ITEM_RETURN_BIKE        =   6;
    public static final int ITEM_ABOUT_BIKE         =   7;
    public static final int ITEM_ABOUT_JEREMY         =   8;
    public static final int ITEM_MY_POINTS     = 9;

    /**
     * Order must match the ITEM_ constants; inserting an entry shifts every later index.
     */
    public static int[] ID_ARRAY = {
            R.id.bt_user_protocol,
            R.id.bt_deposit,
            R.id.bt_recharge,
            R.id.bt_login_register,
            R.id.bt_fee_deposit,
            R.id.bt_unlock_temp_halt,
            R.id.bt_return_bike,
            R.id.bt_about_bike,
            R.id.bt_about_jeremy,
            R.id.bt_my_points

    };

    /**
     * Same order and length (ten) as ID_ARRAY.
     */
    public static int[] TITLE_ARRAY = {
            R.string.guide_user,
            R.string.guide_deposit,
            R.string.guide_recharge,
            R.string.guide_login_register,
            R.string.guide_fee_deposit,
            R.string.guide_unlock_temp_hat,
            R.string.guide_return_bike,
            R.string.guide_about_bike,
            R.string.guide_about_jeremy,
            R.string.guide_my_points
    };

    /**
     * Only the first entry differs from TITLE_ARRAY; the other nine reuse the title strings as
     * descriptions.
     */
    public static int[] DESC_ARRAY = {
            R.string.guide_user_protocal_des,
            R.string.guide_deposit,
            R.string.guide_recharge,
            R.string.guide_login_register,
            R.string.guide_fee_deposit,
            R.string.guide_unlock_temp_hat,
            R.string.guide_return_bike,
            R.string.guide_about_bike,
            R.string.guide_about_jeremy,
            R.string.guide_my_points
    };
}
