/*
 * One legal term text with its identifier, its effective time and its creation and update times
 * and authors.
 */
package com.teltenix.api.models;

public class LegalTerm {
    public String created_by;
    public long created_at;
    public long effective_at;
    public String updated_by;
    public long updated_at;
    public String term;
    public String legal_term_id;
}
