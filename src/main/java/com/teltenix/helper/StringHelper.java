/*
 * Masks card numbers for display, keeping the last four characters visible.
 */
package com.teltenix.helper;

import android.text.TextUtils;

public class StringHelper {
    public static String last4Digits(String cardNumber) {
        // Expects at least four characters. Shorter input throws StringIndexOutOfBoundsException,
        // and null throws NullPointerException.
        return cardNumber.substring(cardNumber.length() - 4);
    }

    public static String cardShowXAndLast4Digits(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 4) {
            // replaceAll takes a regex, so "." matches every character: "1234567812345678" becomes
            // twelve x's followed by "5678". Null, empty or four-character input is returned
            // unchanged.
            return cardNumber.substring(0, cardNumber.length() - 4).replaceAll(".", "x") + last4Digits(cardNumber);
        }

        return cardNumber;
    }
}
