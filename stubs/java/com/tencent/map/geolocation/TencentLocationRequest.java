package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent location SDK's TencentLocationRequest (not served). The stand-in manager
 * hands over one fix a request, so these settings are kept and change nothing.
 */
public class TencentLocationRequest {
    private long interval;
    private int requestLevel;
    private boolean allowCache;
    private String qq;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }
}
