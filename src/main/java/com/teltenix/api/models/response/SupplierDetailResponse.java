/*
 * Wraps a single Supplier object under the supplier field.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.Supplier;

public class SupplierDetailResponse {
    public Supplier supplier;
}
