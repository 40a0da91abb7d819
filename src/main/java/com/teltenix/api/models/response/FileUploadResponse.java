package com.teltenix.api.models.response;

/**
 * Model for response after uploading file to server
 */
public class FileUploadResponse {
    public String file_url;
}
