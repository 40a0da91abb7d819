/*
 * Activity feed entry: its author, creation time, related service and supplier, like count and
 * comments. A SendingTokens block carries a first and last name and an integer amount.
 */
package com.teltenix.api.models;

import java.util.List;

public class Feed {
    public String created_by;
    public String first_name;
    public String last_name;
    public String image;
    public String hid;
    public long created_at;
    public String service_name;
    public String supplier_name;
    public SendingTokens sendingTokens;

    public int likes;
    public List<Comment> comments;

    public static class Comment {
        public String created_by;
        public String first_name;
        public String last_name;
        public String image;
        public long created_at;
        public String message;
    }

    public static class SendingTokens {
        public String first_name;
        public String last_name;
        public int amount;
    }
}
