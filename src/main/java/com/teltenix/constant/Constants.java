/*
 * Holds the app version string and the server addresses. The API and upload endpoints are resolved
 * from system properties each time they are requested, with fixed fallbacks when a property is
 * unset.
 */
package com.teltenix.constant;

public class Constants {

    public static final String APP_VERSION = "0.9.0";

    public static String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";

    private static final String DEV_SERVER = "https://dev.app-backend.example:5005";

    private static final String PROD_SERVER = "https://api-prod-1.app-backend.example:443";

    private static String FILE_UPLOAD_SERVICE = "https://image.app-backend.example/uploader/service/upload";

    /**
     * @return server endpoint url; the system property toolow.serverUrl points it elsewhere
     */
    public static String getServerUrl() {
        // Falls back to PROD_SERVER when toolow.serverUrl is unset, and the property is read on
        // every call.
        return System.getProperty("toolow.serverUrl", PROD_SERVER);
    }

    public static String getFileUploadServerUrl() {
        // Reads toolow.uploadUrl on every call and falls back to FILE_UPLOAD_SERVICE, so a
        // property set later takes effect on the next call.
        return System.getProperty("toolow.uploadUrl", FILE_UPLOAD_SERVICE);
    }
}
