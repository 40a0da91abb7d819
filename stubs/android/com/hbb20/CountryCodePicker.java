package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the CountryCodePicker library's view: a text view showing the selected country and
 * its phone code, e.g. "US +1". When clickable, a tap opens a list of the countries to choose
 * from. The countries and codes come from libphonenumber; the first default is the US.
 */
public class CountryCodePicker extends TextView {
    private String defaultRegion = "US";
    private String selectedRegion;
    private boolean ccpClickable = true;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ccpClickable) {
                    showCountryList();
                }
            }
        });
        select(defaultRegion);
    }

    /**
     * Returns the phone code of the selected country, in digits, e.g. "1".
     */
    public String getSelectedCountryCode() {
        return String.valueOf(codeOf(selectedRegion));
    }

    public void setCcpClickable(boolean ccpClickable) {
        this.ccpClickable = ccpClickable;
        setClickable(ccpClickable);
    }

    /**
     * Makes the main country of the phone code the default; an unknown code is ignored.
     */
    public void setDefaultCountryUsingPhoneCode(int phoneCode) {
        String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(phoneCode);
        if (PhoneNumberUtil.getInstance().getSupportedRegions().contains(region)) {
            defaultRegion = region;
        }
    }

    public void resetToDefaultCountry() {
        select(defaultRegion);
    }

    private void select(String region) {
        selectedRegion = region;
        setText(region + " +" + codeOf(region));
    }

    private static int codeOf(String region) {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
    }

    private static String nameOf(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    private void showCountryList() {
        final List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        final Collator collator = Collator.getInstance();
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return collator.compare(nameOf(a), nameOf(b));
            }
        });
        String[] items = new String[regions.size()];
        for (int i = 0; i < items.length; i++) {
            String region = regions.get(i);
            items[i] = nameOf(region) + " (" + region + ") +" + codeOf(region);
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(regions.get(which));
                    }
                })
                .show();
    }
}
