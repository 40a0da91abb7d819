package com.teltenix.api.models.response;

/**
 * Generic response model
 */
public class ResponseModel<T> {
    public boolean success;
    public T data;
}
