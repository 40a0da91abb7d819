package com.teltenix.helper;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.teltenix.R;
import com.teltenix.ToolowApp;

import java.io.File;

public class ImageLoader {
    public static final int DEFAULT_AVATAR = R.drawable.ic_profile_menu;

    private static Picasso getPicasso() {
        return Picasso.with(ToolowApp.getInstance());
    }

    /**
     * Load image for given imageView.
     * - No placeholder and no error handler will be applied.
     *
     * @param imageView
     * @param imageFile
     */
    public static void load(@NonNull ImageView imageView, @NonNull File imageFile) {
        load(imageView, imageFile, -1);
    }

    /**
     * Load image for given imageView.
     *
     * @param imageView
     * @param imageFile
     * @param errorPlaceholderRes      Resource to be shown in case load image fail
     *                                 - No placeholder will be applied
     */
    public static void load(@NonNull ImageView imageView, @NonNull File imageFile, int errorPlaceholderRes) {
        load(imageView, imageFile, errorPlaceholderRes, -1);
    }

    /**
     * Load image for given imageView.
     *
     * @param imageView
     * @param imageFile
     * @param errorPlaceholderRes      Resource to be shown in case load image fail
     * @param intermediatePlaceholderRes  Resource to be shown while loading
     */
    public static void load(@NonNull final ImageView imageView, @NonNull File imageFile, final int errorPlaceholderRes, final int intermediatePlaceholderRes) {
        RequestCreator requestCreator;
        try {
            requestCreator = getPicasso().load(imageFile);
        } catch (IllegalArgumentException ex) {
            if (errorPlaceholderRes > 0) {
                requestCreator = getPicasso().load(errorPlaceholderRes);
            } else if (intermediatePlaceholderRes > 0) {
                requestCreator = getPicasso().load(intermediatePlaceholderRes);
            } else {
                requestCreator = null;
            }
        } catch (Exception ex) {
            return;
        }

        if (requestCreator == null) {
            return;
        }

        if (intermediatePlaceholderRes > 0) {
            requestCreator.placeholder(intermediatePlaceholderRes);
        }

        if (errorPlaceholderRes > 0) {
            requestCreator.error(errorPlaceholderRes);
        }

        try {
            requestCreator.into(imageView);
        } catch (Exception ex) {
            // Failures while attaching the request to the view are ignored.
        }
    }

    /**
     * Load image for given imageView.
     *
     * @param imageView
     * @param url
     */
    public static void load(@NonNull ImageView imageView, @NonNull String url) {
        load(imageView, url, -1);
    }

    /**
     * Load image for given imageView.
     *
     * @param imageView
     * @param url
     * @param errorPlaceholderRes      Resource to be shown in case load image fail
     */
    public static void load(@NonNull ImageView imageView, @NonNull String url, int errorPlaceholderRes) {
        load(imageView, url, errorPlaceholderRes, -1);
    }

    /**
     * Load image for given imageView.
     *
     * @param imageView
     * @param url
     * @param errorPlaceholderRes      Resource to be shown in case load image fail
     * @param intermediatePlaceholderRes  Resource to be shown while loading
     */
    public static void load(@NonNull final ImageView imageView, @NonNull String url, final int errorPlaceholderRes, final int intermediatePlaceholderRes) {
        RequestCreator requestCreator;
        try {
            requestCreator = getPicasso().load(url);
        } catch (IllegalArgumentException ex) {
            if (errorPlaceholderRes > 0) {
                requestCreator = getPicasso().load(errorPlaceholderRes);
            } else if (intermediatePlaceholderRes > 0) {
                requestCreator = getPicasso().load(intermediatePlaceholderRes);
            } else {
                requestCreator = null;
            }
        } catch (Exception ex) {
            return;
        }

        if (requestCreator == null) {
            return;
        }

        if (intermediatePlaceholderRes > 0) {
            requestCreator.placeholder(intermediatePlaceholderRes);
        }

        if (errorPlaceholderRes > 0) {
            requestCreator.error(errorPlaceholderRes);
        }

        try {
            requestCreator.into(imageView);
        } catch (Exception ex) {
            // Failures while attaching the request to the view are ignored.
        }
    }
}
