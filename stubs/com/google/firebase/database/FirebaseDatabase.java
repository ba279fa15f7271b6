// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase), which
// no registry here serves. Instead of a server it reads its whole tree from the local JSON file
// named by the system property "firebase.database.file"; with the property unset the tree is empty.
package com.google.firebase.database;

public final class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * @param path slash-separated path from the root of the JSON tree, e.g. "admob"
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
