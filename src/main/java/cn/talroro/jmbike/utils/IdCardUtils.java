/*
 * Runs the checks in a fixed order (length, digits, region prefix, birth date, then the check
 * character for 18 characters) and returns the message of the first one that fails, so a caller
 * only needs to test the result for emptiness.
 */
package cn.talroro.jmbike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks a resident ID-card number (15 or 18 characters): digits, region, birth date and, for 18
 * characters, the check character of GB 11643.
 */
public class IdCardUtils {

    private static final List<String> REGIONS = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns an empty string when the number is valid, otherwise the reason to show.
     */
    public static String checkIdCard(String idCard) throws ParseException {
        // Null becomes empty text and fails the length test; upper-casing lets a trailing
        // lowercase x match the 'X' in CHECK_CODES.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // For 18 characters only the first 17 must be digits, because the 18th is the check
        // character.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        if (!REGIONS.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date birthDate = format.parse(birth);
        // Formatting the parsed date back catches dates the lenient parser rolls over: "19990230"
        // parses as 2 March and formats as "19990302", so it is rejected.
        if (!format.format(birthDate).equals(birth)) {
            return "身份证生日无效";
        }
        if (birthDate.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Example: a weighted sum of 189 gives 189 % 11 = 2, and CHECK_CODES.charAt(2) is
                // 'X'.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
