// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode (OkGo HTTP client, not served by a registry).
package com.lzy.okgo.cache;

/**
 * How a request with a cache key uses the in-memory cache.
 */
public enum CacheMode {
    /** Answer from a fresh cached body (onCacheSuccess) and skip the network; otherwise request and store. */
    IF_NONE_CACHE_REQUEST
}
