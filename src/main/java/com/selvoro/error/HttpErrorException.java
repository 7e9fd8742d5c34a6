/*
 * Carries an HTTP status code and turns it into a message for the user.
 */
package com.selvoro.error;

public final class HttpErrorException extends Exception {

    /**
     * The code is kept as the base message text; for example, 404 is stored as "404".
     */
    public HttpErrorException(final int statusCode) {
        super(String.valueOf(statusCode));
    }

    @Override
    public String getMessage() {
        // Parses the stored code back and maps it to text; any code not listed, such as 502, gives
        // "Unknown error."
        switch (Integer.valueOf(super.getMessage())) {
            case 400:
                return "Malformed entry.";
            case 401:
                return "Wrong Nonsense String or your account has expired.";
            case 403:
                return "You are not allowed to perform this operation.";
            case 404:
                return "Not found";
            case 408:
                return "You've reached quota limit. Please try again later.";
            case 409:
                return "This entry already exists.";
            case 500:
                return "Connection error.";
            default:
                return "Unknown error.";
        }
    }
}
