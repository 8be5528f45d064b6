package cn.talroro.jmbike.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Ages from an ID-card number or a birthday, and the mobile number rule of the login screen.
 */
public class AgeCalculator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Age in whole years today. The birth date is read from an 18-digit ID number (digits 7-14),
     * a 15-digit one (digits 7-12, 19yy), or a birthday written yyyyMMdd or yyyy-MM-dd. Text
     * that holds none of these gives 0.
     */
    public static int calculateAge(String idOrBirthday) {
        String text = idOrBirthday == null ? "" : idOrBirthday.trim().replace("-", "");
        String birth;
        if (text.length() == 18) {
            birth = text.substring(6, 14);
        } else if (text.length() == 15) {
            birth = "19" + text.substring(6, 12);
        } else if (text.length() == 8) {
            birth = text;
        } else {
            return 0;
        }
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Eleven digits starting with 1 and a second digit from 3 to 9. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
