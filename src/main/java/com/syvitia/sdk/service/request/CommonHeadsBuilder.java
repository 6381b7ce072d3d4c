/*
 * Strategy for building per-request headers from a resource and its parameter map; BaseRestApi
 * uses DefaultCommonHeadsBuilder unless one is set.
 */
package com.syvitia.sdk.service.request;

import java.util.Map;

public interface CommonHeadsBuilder {
    Map<String, String> buildHeaders(String url, Map<String, String> map);
}
