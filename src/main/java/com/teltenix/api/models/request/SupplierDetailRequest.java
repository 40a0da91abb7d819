/*
 * Supplier detail query with a page index and a page size for reviews, plus a location.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.Location;

public class SupplierDetailRequest {
    public String supplier_id;
    public int review_page_index;
    public int review_page_size;
    public Location location;
}
