/*
 * Bookable service listing with supplier location, pricing, duration, pickup points, technicians
 * and images, passed between Android components as a Parcelable. Parceling goes through JSON.
 * writeToParcel stores the whole object as one string produced by ApiClient's shared Gson, and
 * CREATOR parses that string back with the same Gson. An object therefore survives only as far as
 * that Gson serializes it, and ApiClient.instance must be set when either side runs.
 */
package com.teltenix.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltenix.api.ApiClient;

import java.util.List;

public class Service implements Parcelable {

    public String id;
    public String service_id;
    public String base_service_id;

    public String supplier_id;
    public String supplier_name;
    public String supplier_address;

    public String supplier_city;
    public String supplier_state;
    public String supplier_zip;
    public String supplier_image;

    public float normal_price;
    public int tokens;
    public float price;

    public double supplier_latitude;
    public double supplier_longitude;
    public String base_service_unit;
    public float proxy_price;

    public String type;
    public boolean all_sold;

    public String name;
    public int duration;
    public String unit_name;

    public List<PickupInformation> pickup_information;

    public List<String> images;

    public long created_at;
    public String created_by;
    public String updated_by;
    public long updated_at;
    public String category;

    public int time_walking;

    public String tip;
    public String base_service_type;
    public float distance;
    public List<Technician> technicians;
    public double rank;
    public String description;
    public String image;

    public String subscriber;
    public String status;
    public int quantity_available;
    public float start_time_slot_before;
    public String unitName;

    public float min_price;
    public float interval_price_change;

    /**
     * Here time is a list of strings, where PickupLocation holds a single string.
     */
    public static class PickupInformation {
        public String hid;
        public String name;
        public String image;
        public String address;
        public List<String> time;
    }

    /**
     * Returns 0 to report that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelled as its JSON form
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ApiClient.instance.getGson().toJson(this));
    }

    /**
     * Read side of the JSON round trip. It reads exactly one string to match the single
     * writeString call, so the two methods must change together.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        public Service createFromParcel(Parcel source) {
            String json = source.readString();
            return ApiClient.instance.getGson().fromJson(json, Service.class);
        }

        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
