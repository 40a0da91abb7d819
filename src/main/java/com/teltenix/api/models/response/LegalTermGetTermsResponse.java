/*
 * Wraps a list of LegalTerm entries under the legal_terms field.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.LegalTerm;

import java.util.List;

public class LegalTermGetTermsResponse {
    public List<LegalTerm> legal_terms;
}
