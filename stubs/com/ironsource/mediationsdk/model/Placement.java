package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource placement that a reward came from. */
public class Placement {
}
