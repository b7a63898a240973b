package com.garbemex.network.request;

/**
 * Which networks a request may go out on; ResultTransformer checks it before the call is sent.
 */
public enum NetworkPolicy
{
    ALLOW_NETWORK_ALL,
    ALLOW_NETWORK_WIFI,
    ALLOW_NETWORK_MOBILE
}
