package com.facebook.ads;

/** Stand-in for an ad of Facebook's audience network (its SDK is not served here). */
public interface Ad {
}
