package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's entry point: instead of its own gallery screen it starts the system's
 * image chooser (ACTION_GET_CONTENT, image/*) for a result, and reads the picked file paths from
 * that result: the EXTRA_RESULT_SELECTION_PATH string list, or else a file:// data Uri.
 */
public final class Matisse {
    /** Result extra: the picked file paths (string list). */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * Returns an empty list when the result names no file.
     */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
        }
        return paths;
    }
}
