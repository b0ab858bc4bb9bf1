package com.facebook.ads;

/** Stand-in for Facebook's banner view, which FacebookAd declares and never creates. */
public class AdView {
}
