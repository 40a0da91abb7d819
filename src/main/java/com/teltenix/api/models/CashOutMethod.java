/*
 * Payout destination record: a bank account with its routing and account numbers, a fee, and the
 * legal entity that owns it. The nested date-of-birth and address types mirror a nested JSON
 * shape, because Gson maps each field to the key with the same name.
 */
package com.teltenix.api.models;

public class CashOutMethod {
    public String cash_out_method_hash;
    public String type;
    public String bank_name;
    public String routing_number;
    public String account_number;
    public float fee;

    public LegalEntity legal_entity;

    public static class LegalEntity {
        public DOB dob;
        public String type;
        public Address address;
        public String first_name;
        public String last_name;
        public String ssn_last_4;
        public String email;

        public static class DOB {
            public int day;
            public int month;
            public int year;
        }

        public static class Address {
            public String line1;
            public String city;
            public String state;
            public String postal_code;
        }
    }
}
