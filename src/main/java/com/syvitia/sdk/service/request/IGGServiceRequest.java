/*
 * Groups two nested enums, naming request kinds and request methods; neither has behavior of its
 * own.
 */
package com.syvitia.sdk.service.request;

public final class IGGServiceRequest {

    public enum RequestType {
        UNFLAT_STRUCT, FLAT_STRUCT, GENERAL
    }

    public enum RequestMethod {
        POST, GET, UPDATE, PUT, PATCH
    }
}
