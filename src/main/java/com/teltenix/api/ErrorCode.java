/*
 * Maps server error codes of the form EXP_nnn to the text shown to users, with a fallback for
 * codes it does not know. getMessage looks a code up in a fixed table filled once when the class
 * loads, and null or unlisted codes give UNKNOWN_ERROR_MESSAGE. ApiClient uses UNKNOWN_ERROR_CODE
 * when a failed reply carries no code, and HAS_ERROR_MESSAGE to mark the one code whose text it
 * reads from the reply itself.
 */
package com.teltenix.api;

import java.util.HashMap;

public class ErrorCode {
    /**
     * Returned by ApiClient's code search when no "code" key is found, so it has to map to the
     * unknown message in the table below.
     */
    public static final String UNKNOWN_ERROR_CODE = "EXP_100";
    public static final String UNKNOWN_ERROR_MESSAGE = "Unknown Error";
    /**
     * Code for which ApiClient reads the message text from the server reply instead of from this
     * table.
     */
    public static final String HAS_ERROR_MESSAGE = "EXP_001";

    @SuppressWarnings("serial")
    private static final HashMap<String, String> errorCodeTable = new HashMap<String, String>() {
        {
            // Listing the unknown code as well means getMessage("EXP_100") and a lookup miss give
            // the same text.
            put(UNKNOWN_ERROR_CODE, UNKNOWN_ERROR_MESSAGE);
            // Keys are matched exactly, including case and zero padding, so "EXP_5" does not find
            // "EXP_005".
            put("EXP_101", "Invalid data (Images)");
            put("EXP_102", "Invalid range (DOB)");
            put("EXP_001", "Field(s) in red are required");
            put("EXP_002", "Email is not existed");
            put("EXP_003", "Phone is not existed");
            put("EXP_004", "Human ID is not existed");
            put("EXP_005", "Password incorrect");
            put("EXP_006", "Text exceeds 10 characters");
            put("EXP_007", "Text exceeds 50 characters");
            put("EXP_008", "Text exceeds 100 characters");
            put("EXP_009", "Text exceeds 200 characters");
            put("EXP_010", "Email is in wrong format");
            put("EXP_011", "Invalid Phone");
            put("EXP_012", "Invalid token");
            put("EXP_013", "Passwords do not match");
            put("EXP_014", "Invalid time - check time (starttime < endtime)");
            put("EXP_015", "Password has to be at least 5 characters");
            put("EXP_016", "Incorrect Sex format");
            put("EXP_017", "Incorrect Zip format");
            put("EXP_018", "Incorrect Credit card information");
            put("EXP_019", "Wrong credit expiration date");
            put("EXP_020", "Human ID is existed");
            put("EXP_021", "Email is existed");
            put("EXP_022", "Phone is existed");
            put("EXP_023", "DOB Year < 16");
            put("EXP_024", "Supplier ID is not existed");
            put("EXP_025", "Base Service is not existed");
            put("EXP_026", "Service ID is not existed");
            put("EXP_027", "Technician is not existed");
            put("EXP_028", "You are too slow to pay, this time slot has been sold.");
            put("EXP_029", "Booking is not existed");
            put("EXP_030", "You are too slow to pay, this product has been sold");
            put("EXP_031", "Invalid booking time - check time (service_time < booking_time)");
            put("EXP_032", "Invalid slot time - check time (slot_time < booking_time)");
            put("EXP_033", "Charge money for booking not completed");
            put("EXP_034", "Password invalid");
            put("EXP_035", "Please provide us your credit card information to make this purchase.");
            // XXXX is literal text in the message and is not replaced by a card number here.
            put("EXP_036", "Your credit card ending in XXXX was declined. Please provide a different credit card.");
            put("EXP_037", "Bank is not existed");
            put("EXP_038", "Bank name invalid");
            put("EXP_039", "Group is not existed");
            put("EXP_040", "Cannot find coupon code. Please recheck.");
            // Bracketed parts such as [limit_first_time] are returned as written; getMessage fills
            // nothing in.
            put("EXP_041", "You are too slow. All [limit_first_time] first time users have used this coupon code.");
            put("EXP_042", "You are too late. This coupon code already expired. Expired on Mon, Apr 4 at 12:00AM");
            put("EXP_043", "Sorry. Only first time user can use this coupon code.");
            put("EXP_044", "You cannot use this coupon code for this item. This coupon code is for [service name].");
            put("EXP_045", "Realtime update not support");
            put("EXP_046", "You can only add [available] hours, up to [up_to] because time slots after [up_to] has been booked.");
            put("EXP_047", "You can only add [available] hours, up to [up_to] because time slots after [up_to] location is closed.");
            put("EXP_048", "You can only add [available] hours, up to [up_to] because time slots after [up_to] creator is not available.");
            put("EXP_049", "You are too slow, a user just bought time slot [start]-[end]. Taking you back to map based screen.");
            put("EXP_050", "Request a new link to reset your password.");
            put("EXP_051", "Alex Sample (000-000-000-100) is not a TOOLOW ambassador.");
            put("EXP_052", "TOOLOW Ambassador business location name existed, please check Manage.");
            put("EXP_053", "Quantity limit per HID.");
            put("EXP_054", "You were too slow to buy. This TOOLOW Time deal is ALL SOLD. Buy faster next time.");
            put("EXP_055", "The ambassador you are trying has reach the people\u2019s capacity. Please choose another ambassador. If you skip this step, you will be randomly assign with one ambassador.");
            put("EXP_056", "Contract is not found.");
            put("EXP_057", "Contract is already witnessed.");
            put("EXP_058", "Amount at least [amount] to cash out.");
            put("EXP_059", "Cash out minimum is [amount].");
            put("EXP_060", "Available balance not enough to cash out.");
            put("EXP_061", "You do not have enough in your ledger to pay.");
            put("EXP_062", "Transaction HID is not existed.");
            put("EXP_063", "You are already subscribed to toolow meal plan.");
            put("EXP_064", "You spent all available redeem.");
        }
    };

    /**
     * Never returns null: a null code and an unlisted code both give UNKNOWN_ERROR_MESSAGE, e.g.
     * getMessage("EXP_999") returns "Unknown Error".
     */
    public static String getMessage(String errorCode) {
        if(errorCode == null) return UNKNOWN_ERROR_MESSAGE;
        String message = errorCodeTable.get(errorCode);
        if(message == null) message = UNKNOWN_ERROR_MESSAGE;
        return message;
    }

}
