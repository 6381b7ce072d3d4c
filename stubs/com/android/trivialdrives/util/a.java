// Stand-in for the Google Play billing helper (result of a billing operation): a response code and
// a message; code 0 is success. Part of the billing stand-in, see IabHelper.
package com.android.trivialdrives.util;

public class a {
    /** The response code: 0 for success, negative for an error of the helper itself. */
    public int aUh;
    private final String message;

    public a(int response, String message) {
        this.aUh = response;
        this.message = message == null || message.trim().isEmpty()
                ? "response " + response : message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return aUh == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
