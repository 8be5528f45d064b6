/*
 * Checks IdCardUtils.checkIdCard, which gives an empty result for a valid ID number and a message
 * naming the fault otherwise, and checks AgeCalculator.isMobileNumber.
 */
package cn.talroro.jmbike.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number check of the identity screen and the mobile number check of the login screen. */
public class AccountRulesTest {

    @Test
    public void idNumberCheck() throws Exception {
        assertEquals("", IdCardUtils.checkIdCard("11010519491231002X"));
        assertEquals("", IdCardUtils.checkIdCard("11010519491231002x"));
        // Same digits as the valid number but a different last character, so only the check
        // character fails.
        assertEquals("身份证无效，不是合法的身份证号码", IdCardUtils.checkIdCard("110105194912310021"));
        assertEquals("身份证号码长度应该为15位或18位", IdCardUtils.checkIdCard("11010519491231002"));
        // The birth date 19490230, February 30, does not exist.
        assertEquals("身份证生日无效", IdCardUtils.checkIdCard("110105194902301234"));
    }

    @Test
    public void mobileNumberCheck() {
        assertTrue(AgeCalculator.isMobileNumber("13812345678"));
        assertFalse(AgeCalculator.isMobileNumber("12812345678"));
        assertFalse(AgeCalculator.isMobileNumber("1381234567"));
        assertFalse(AgeCalculator.isMobileNumber("1381234567a"));
    }
}
