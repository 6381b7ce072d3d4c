/*
 * Holds no members; its public constructor only lets it be instantiated.
 */
package com.syvitia.sdk.service;

public final class ServiceConstants {

    public ServiceConstants(){}
}
