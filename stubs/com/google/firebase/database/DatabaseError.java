// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database).
// Not the real SDK: the error the in-memory stand-in reports when a path is denied by the
// "firebase.database.denied" system property.
package com.google.firebase.database;

/**
 * A failed read or write. The stand-in only produces PERMISSION_DENIED.
 */
public class DatabaseError {

    /** The path, or a path above or below it, is listed as denied. */
    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static DatabaseError permissionDenied() {
        return new DatabaseError(PERMISSION_DENIED, "Permission denied");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message + " (code " + code + ")";
    }
}
