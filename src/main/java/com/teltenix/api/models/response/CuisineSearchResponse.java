/*
 * Holds a cuisine entry whose name, image and tag fields back the IEatItem getters directly, plus
 * a list of Category groups. Each Category has two int fields, limit and amount, a tag, a name and
 * its own list of Service items.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.IEatItem;
import com.teltenix.api.models.Service;

import java.util.ArrayList;
import java.util.List;

public class CuisineSearchResponse implements IEatItem {
    public String name;
    public String image;
    public String tag;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public ArrayList<Category> categories;

    public static class Category {
        public int limit;
        public int amount;
        public String tag;
        public String name;
        public List<Service> services;
    }
}
