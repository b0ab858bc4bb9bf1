package com.facebook.ads;

/** Stand-in for an error of Facebook's audience network. */
public class AdError {
    private final String errorMessage;

    /**
     * Facebook's also carries a code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
