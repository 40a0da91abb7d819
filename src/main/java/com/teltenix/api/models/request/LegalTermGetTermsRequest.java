/*
 * Terms lookup payload. legal_term_id starts as an empty string rather than null, so Gson sends
 * the key even when no caller sets it.
 */
package com.teltenix.api.models.request;

public class LegalTermGetTermsRequest {
    public String legal_term_id = "";
}
