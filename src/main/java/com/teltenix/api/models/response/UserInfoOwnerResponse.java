/*
 * Extends UserInfo with one extra string field, current_version.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.UserInfo;

public class UserInfoOwnerResponse extends UserInfo {
    public String current_version;
}
