package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the response handed to a GraphRequest callback
 * next to its JSON object. Nothing reads it, so it carries nothing.
 */
public class GraphResponse {
}
