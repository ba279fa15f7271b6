// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError), which no
// registry here serves. Made when the local JSON file cannot be read or parsed.
package com.google.firebase.database;

public final class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
