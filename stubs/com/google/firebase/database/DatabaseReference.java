// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference),
// which no registry here serves. A listener is given the node at this reference's path once,
// read from the local JSON file (see FirebaseDatabase); the file is not watched for changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file and delivers the node on the main thread: onDataChange with the node (an
     * empty snapshot when the path or the file is absent), or onCancelled when the file named
     * by the property cannot be read or parsed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement root;
                try {
                    root = readTree();
                } catch (IOException | JsonParseException e) {
                    listener.onCancelled(new DatabaseError("Cannot read "
                            + System.getProperty(FirebaseDatabase.FILE_PROPERTY) + ": " + e));
                    return;
                }
                listener.onDataChange(new DataSnapshot(childAt(root, path)));
            }
        });
        return listener;
    }

    private static JsonElement readTree() throws IOException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonElement root = new Gson().fromJson(reader, JsonElement.class);
            return root == null ? JsonNull.INSTANCE : root;
        }
    }

    private static JsonElement childAt(JsonElement node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            JsonElement child = null;
            if (node.isJsonObject()) {
                child = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray()) {
                JsonArray array = node.getAsJsonArray();
                try {
                    int index = Integer.parseInt(key);
                    if (index >= 0 && index < array.size()) {
                        child = array.get(index);
                    }
                } catch (NumberFormatException e) {
                    child = null;
                }
            }
            if (child == null) {
                return JsonNull.INSTANCE;
            }
            node = child;
        }
        return node;
    }
}
