/*
 * Generic envelope that places any payload under a top-level data key.
 */
package com.teltenix.api.models.request;

import java.util.HashMap;

public class RequestModel<T>
{
    public T data;

    public RequestModel(T data) {
        this.data = data;
    }

    static public <T1> RequestModel<T1> of(T1 data) {
        return new RequestModel<>(data);
    }

    /**
     * A single shared instance that holds an empty map, so callers must not put entries into it.
     */
    static public RequestModel<DictionaryRequest> empty = new RequestModel<>(new DictionaryRequest(new HashMap<>()));
}
