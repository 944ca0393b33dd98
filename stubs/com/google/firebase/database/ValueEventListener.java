// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database).
// Not the real SDK: the callback interface of the in-memory stand-in's reads.
package com.google.firebase.database;

/**
 * Receives the result of a read. Both methods are called on the Android main thread.
 */
public interface ValueEventListener {

    /** Called with the data at the read path; the snapshot is empty when nothing is stored there. */
    void onDataChange(DataSnapshot snapshot);

    /** Called instead of onDataChange when the read is refused. */
    void onCancelled(DatabaseError error);
}
