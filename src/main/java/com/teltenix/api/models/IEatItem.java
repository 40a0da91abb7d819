/*
 * Contract for items that report a tag, a name and an image as strings.
 */
package com.teltenix.api.models;

public interface IEatItem {
    String getTag();
    String getName();
    String getImage();
}
