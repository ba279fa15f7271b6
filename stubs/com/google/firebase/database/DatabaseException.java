// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseException), which
// no registry here serves.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
