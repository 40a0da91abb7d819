/*
 * Holds the socket.io event names the client sends with ApiClient.emit and emitOnce, one string
 * constant per server action, grouped by area. The same string names both the outgoing request and
 * the reply that emitOnce waits for, so each value has to match the server's event exactly, colons
 * and underscores included.
 */
package com.teltenix.api;

public class EventName {
    /**
     * Values are colon-separated segments with the area first, e.g. "auth:signin" for signing in.
     */
    public static final String USER_INFO = "user:info";

    public static final String SERVICE_TOKENS_BUY = "service:tokens:buy";
    public static final String SERVICE_TOKENS_SENDING_USER = "service:tokens:sending:user";
    public static final String SERVICE_TOKENS_SENDING_REFERRAL = "service:tokens:sending:referral";
    public static final String USER_GET_PAYMENT_HISTORY = "user:get_payment_history";

    public static final String LEGAL_TERM_GET_TERMS = "legal_term:get_terms";

    public static final String AUTH_SIGNUP = "auth:signup";
    public static final String AUTH_SIGNIN = "auth:signin";
    public static final String AUTH_FORGOT_PASSWORD = "auth:forgot_password";
    public static final String AUTH_RESET_PASSWORD = "auth:reset_password";
    public static final String AUTH_CHANGE_PASS = "auth:change_pass";
    public static final String AUTH_CHECK_EMAIL_PHONE = "auth:check_email_phone";

    public static final String FEED_ADD_LIKE = "feed:add:like";
    public static final String FEED_GET_ALL = "feed:get_all";
    public static final String FEED_ADD_COMMENT = "feed:add:comment";
    public static final String FEED_UPDATE_VISIBILITY = "feed:update:visibility";

    public static final String RESTAURANTS_BY_MEAL_PLAN = "restaurants:by:meal:plan";
    public static final String RESTAURANTS_GET_ALL = "restaurants:get_all";
    public static final String CUISINES_GET_ALL = "cuisines:get_all";
    /**
     * The constant name is plural but the value sent is the singular "cuisine:get_sub"; only the
     * value reaches the server.
     */
    public static final String CUISINES_GET_SUB = "cuisine:get_sub";
    public static final String CUISINES_SEARCH = "cuisines:search";

    /**
     * Replies are matched by name alone, so two pending emitOnce calls with the same constant,
     * e.g. two SERVICE_BOOKING_STATUS checks, both receive the first reply.
     */
    public static final String SERVICE_BOOKING_ACCEPTED = "service:booking:accepted";
    public static final String SERVICE_BOOKING = "service:booking";
    public static final String SERVICE_BOOKING_STATUS = "service:booking:status";
    public static final String SERVICE_SEARCH_HUMANS_FROM_GROUP = "service:search_humans_from_group";
    public static final String SERVICE_TIME_SLOT = "service:time_slot";

    public static final String SERVICE_SUBSCRIPTION_CLOSE = "service:subscription:close";
    public static final String SERVICE_SUBSCRIPTION_MEAL_PLAN = "service:subscription_meal_plan";
    public static final String SERVICE_SUBSCRIPTION_REDEEM = "service:subscription_redeem";
    public static final String SERVICE_SUBSCRIPTION_PROMO = "service:subscription_promo";
    public static final String USER_UPDATE_PROFILE = "user:update_profile";
    public static final String USER_GET_PROFILE_BY_EMAIL = "user:get_profile_by_email";
    public static final String SERVICE_CHECK_APP_UPDATE = "service:check:app:update";
    public static final String USER_HELP = "user:help";
    public static final String SUPPLIER_DETAIL = "supplier:detail";


}
