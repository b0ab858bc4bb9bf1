package com.ironsource.mediationsdk.logger;

/** Stand-in for an IronSource error (the IronSource SDK is not served here). */
public class IronSourceError {
}
