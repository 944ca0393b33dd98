/*
 * Wraps the Firebase Realtime Database so the app reads and writes league data through callbacks
 * instead of listeners. Reads attach a one-time listener at a path from PathConstructor, turn the
 * data into a map keyed by database key, and hand it to a Callback. Writes replace a node, delete
 * a node, or send several leaf values in one updateChildren call, then report the outcome to an
 * UpdateCallback. Every instance shares one root reference held in the companion object, and the
 * first construction sets it up with disk persistence and full sync.
 */
package com.belvolin.unofficialracingleagues.data

import android.util.Log
import com.belvolin.unofficialracingleagues.business.model.Driver
import com.belvolin.unofficialracingleagues.business.model.League
import com.belvolin.unofficialracingleagues.business.model.Race
import com.belvolin.unofficialracingleagues.business.model.Rule
import com.belvolin.unofficialracingleagues.business.model.Team
import com.belvolin.unofficialracingleagues.business.model.Tyre
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class FirebaseDataService {

    companion object {
        /**
         * Shared by every instance and null until the first constructor runs; the methods
         * dereference it with !!, relying on init having set it.
         */
        private var mReference: DatabaseReference? = null

        val TAG = FirebaseDataService::class.java.simpleName
    }

    init {
        // Setup runs only once per process because persistence must be enabled before the database
        // instance is otherwise used, and enabling it again after use throws.
        if (mReference == null) {
            val firebaseDatabase = FirebaseDatabase.getInstance()
            firebaseDatabase.isPersistenceEnabled = true
            mReference = firebaseDatabase.reference

            // Keeping the root synced caches the whole tree locally even with no active listener,
            // so the one-time reads below can be answered from the cache.
            mReference!!.keepSynced(true)
        }
    }

    fun selectLeague(leagueId: String) {
        // Only stores the chosen league ID; no database call is made here.
        StorageService.subscribedLeagueId = leagueId
    }

    fun getCopyrights(callback: Callback<String>) {
        getObject(PathConstructor.copyrightsPath, String::class.java, callback)
    }

    fun getLeagues(callback: Callback<League>) {
        getObjects(PathConstructor.leaguesPath, League::class.java, callback)
    }

    fun getDrivers(callback: Callback<Driver>) {
        getObjects(PathConstructor.driversPath, Driver::class.java, callback)
    }

    fun getRules(callback: Callback<Rule>) {
        getObjects(PathConstructor.rulesPath, Rule::class.java, callback)
    }

    fun getDefaultRaces(callback: Callback<Race>) {
        getObjects(PathConstructor.defaultRacesPath, Race::class.java, callback)
    }

    fun getRaces(callback: Callback<Race>) {
        getObjects(PathConstructor.racesPath, Race::class.java, callback)
    }

    fun getTeams(callback: Callback<Team>) {
        getObjects(PathConstructor.teamsPath, Team::class.java, callback)
    }

    fun getTyres(callback: Callback<Tyre>) {
        getObjects(PathConstructor.tyresPath, Tyre::class.java, callback)
    }

    fun getRace(raceId: String, callback: Callback<Race>) {
        getObject(PathConstructor.getRacePath(raceId), Race::class.java, callback)
    }

    fun getTeam(teamId: String, callback: Callback<Team>) {
        getObject(PathConstructor.getTeamPath(teamId), Team::class.java, callback)
    }

    fun getDriver(driverId: String, callback: Callback<Driver>) {
        getObject(PathConstructor.getDriverPath(driverId), Driver::class.java, callback)
    }

    // POST requests -> create/update
    fun removeRace(raceId: String, callback: UpdateCallback) {
        // removeValue deletes the race node together with all of its children; the callback fires
        // once the server confirms or rejects the deletion.
        mReference!!.child(PathConstructor.getRacePath(raceId)).removeValue(object: DatabaseReference.CompletionListener {
            override fun onComplete(e: DatabaseError?, reference: DatabaseReference) {
                if (e != null) {
                    Log.e(TAG, "Error removing children. " + e)
                    callback.onError(e.message)
                } else {
                    callback.onSuccess()
                }
            }
        })
    }

    fun addRace(race: Race, raceId: String, callback: UpdateCallback) {
        // setValue replaces the whole node under raceId, so reusing an existing ID overwrites that
        // race rather than merging into it.
        insertObject(PathConstructor.getRacePath(raceId), race, callback)
    }

    // PUT requests -> overriding updates
    fun updateDriverPsnId(psnId: String, driverId: String, callback: UpdateCallback) {
        // A one-entry multi-path update writes only the PSN ID leaf and leaves the driver's other
        // fields as they are.
        updatePathsWithObjects(HashMap<String, Any>().apply {
            put(PathConstructor.getDriverPsnIdPath(driverId), psnId)
        }, callback = callback)
    }

    fun updateDriversPoints(idsAndPoints: Map<String, Int>, callback: UpdateCallback) {
        // Every driver's points go into one map, so a single updateChildren call writes them
        // together, and they either all succeed or all fail. For example, {"a" to 10, "b" to 7}
        // becomes two entries, one for each points path.
        val updates = HashMap<String, Any>()
        for ((driverId, points) in idsAndPoints.entries) {
            updates[PathConstructor.getDriverPointsPath(driverId)] = points
        }

        updatePathsWithObjects(updates, callback)
    }

    fun updateTeamsPoints(idsAndPoints: Map<String, Int>, callback: UpdateCallback) {
        // Builds one combined update in the same way as for drivers, using team points paths.
        val updates = HashMap<String, Any>()
        for ((teamId, points) in idsAndPoints.entries) {
            updates[PathConstructor.getTeamPointsPath(teamId)] = points
        }

        updatePathsWithObjects(updates, callback)
    }

    fun updateRaceInvitationDate(date: Long, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            // dates in firebase are stored in epoch seconds
            val invitationInFirebaseTime = date / 1000
            // Qualification is derived as 15 minutes after the invitation and the race start as 60
            // minutes after qualification. For example, 1_000_000_000_000 ms becomes 1_000_000_000
            // s, which puts qualification at 1_000_000_900 and the start at 1_000_004_500. Integer
            // division drops leftover milliseconds.
            val qualificationInFirebaseTime = invitationInFirebaseTime + 15 * 60
            val raceStartInFirebaseTime = qualificationInFirebaseTime + 60 * 60
            put(PathConstructor.getRaceInvitationDatePath(raceId), invitationInFirebaseTime)
            put(PathConstructor.getRaceQualificationDatePath(raceId), qualificationInFirebaseTime)
            put(PathConstructor.getRaceStartDatePath(raceId), raceStartInFirebaseTime)
        }, callback = callback)
    }

    fun updateRaceQualificationDate(date: Long, raceId: String, callback: UpdateCallback) {
        // Moves only the qualification time; unlike the invitation update, the race start is not
        // recalculated from it.
        updatePathsWithObjects(HashMap<String, Any>().apply {
            // dates in firebase are stored in epoch seconds
            put(PathConstructor.getRaceQualificationDatePath(raceId), date / 1000)
        }, callback = callback)
    }

    fun updateRaceStartDate(date: Long, raceId: String, callback: UpdateCallback) {
        // Writes only the start time and leaves the invitation and qualification times unchanged.
        updatePathsWithObjects(HashMap<String, Any>().apply {
            // dates in firebase are stored in epoch seconds
            put(PathConstructor.getRaceStartDatePath(raceId), date / 1000)
        }, callback = callback)
    }

    fun updateRaceWinner(winner: String, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            put(PathConstructor.getRaceWinnerPath(raceId), winner)
        }, callback = callback)
    }

    fun updateRacePoleDriver(poleDriver: String, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            put(PathConstructor.getRacePoleDriverPath(raceId), poleDriver)
        }, callback = callback)
    }

    fun updateRacePoleTime(poleTime: Double, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            // The time is stored as the given Double with no unit conversion.
            put(PathConstructor.getRacePoleTimePath(raceId), poleTime)
        }, callback = callback)
    }

    fun updateRaceLapRecordDriver(lapRecordDriver: String, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            put(PathConstructor.getRaceLapRecordDriverPath(raceId), lapRecordDriver)
        }, callback = callback)
    }

    fun updateRaceLapRecordTime(lapRecordTime: Double, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            put(PathConstructor.getRaceLapRecordTimePath(raceId), lapRecordTime)
        }, callback = callback)
    }

    fun updateRound(round: Int, raceId: String, callback: UpdateCallback) {
        updatePathsWithObjects(HashMap<String, Any>().apply {
            // Overwrites the round number of this race only.
            put(PathConstructor.getRaceRoundPath(raceId), round)
        }, callback = callback)
    }

    // callbacks used for POST and PUT requests
    interface UpdateCallback {
        fun onSuccess()

        /**
         * message is the DatabaseError message passed through from the completion listener.
         */
        fun onError(message: String)
    }

    // callback used for GET requests
    interface Callback<T> {
        /**
         * Keys are database child keys; single-object reads deliver a map with exactly one entry.
         */
        fun onResultsReceived(results: Map<String, T>)

        /**
         * No details are passed: this is called on cancellation and, for single-object reads, when
         * the path holds no data.
         */
        fun onError()
    }

    /**
     * Reads the node once and deserializes each direct child with getValue(modelClass), which
     * requires a model type Firebase can map from the stored fields.
     */
    private fun <Model> getObjects(path: String, modelClass: Class<Model>, callback: Callback<Model>) {
        Log.d(TAG, "Performing request to " + path)
        mReference!!.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.d(TAG, "Received " + dataSnapshot.childrenCount + " " + modelClass.simpleName + " objects.")
                val items = mutableMapOf<String, Model>()
                // An empty or missing node has no children, so an empty map is delivered rather
                // than an error.
                for (singleSnapshot in dataSnapshot.children) {
                    val itemValue: Model = singleSnapshot.getValue(modelClass)
                    val itemKey: String = singleSnapshot.key!!
                    items[itemKey] = itemValue!!
                }
                Log.d(TAG, "Parsed " + items.size + " " + modelClass.simpleName + " objects.")
                // toMap hands the callback a read-only copy instead of the working mutable map.
                callback.onResultsReceived(items.toMap())
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e(TAG, "Error getting " + modelClass.simpleName + " objects: $databaseError")
                callback.onError()
            }
        })
    }

    private fun <Model> getObject(path: String, modelClass: Class<Model>, callback: Callback<Model>) {
        Log.d(TAG, "Performing GET request to " + path)
        mReference!!.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The snapshot key is the last segment of the path, so the one-entry result is
                // keyed by the requested ID. A path without data is reported as an error.
                val objectKey: String? = dataSnapshot.key

                // The Elvis branch returns the result of onError, which ends onDataChange before
                // any map is built.
                val foundItem: Model = dataSnapshot.getValue(modelClass) ?: return callback.onError()
                val items = mutableMapOf<String, Model>()
                items[objectKey!!] = foundItem!!

                callback.onResultsReceived(items)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e(TAG, "Error getting " + modelClass.simpleName + " object: $databaseError")
                callback.onError()
            }
        })
    }

    /**
     * modelClass holds the object to write, not a class; setValue serializes it and replaces
     * whatever is stored at the path.
     */
    private fun <T : Any> insertObject(path: String, modelClass: T, callback: UpdateCallback) {
        Log.d(TAG, "Performing POST request to $path")
        mReference!!.child(path).setValue(modelClass, object : DatabaseReference.CompletionListener {
            override fun onComplete(error: DatabaseError?, reference: DatabaseReference) {
                if (error == null) {
                    callback.onSuccess()
                } else {
                    callback.onError(error.message)
                }
            }
        })
    }

    /**
     * Keys are full paths relative to the root, so unrelated nodes can be changed in one atomic
     * request, and paths not in the map are left untouched.
     */
    private fun updatePathsWithObjects(pathsWithObjects: Map<String, Any>, callback: UpdateCallback) {
        // Logs each path and value before sending, so a failed batch can be traced back to what it
        // tried to write.
        for (entry in pathsWithObjects.entries) {
            Log.d(TAG, "Performing update to path: " + entry.key + " with object: " + entry.value)
        }

        mReference!!.updateChildren(pathsWithObjects, object : DatabaseReference.CompletionListener {
            override fun onComplete(error: DatabaseError?, reference: DatabaseReference) {
                if (error != null) {
                    Log.e(TAG, "Error updating children. $error")
                    callback.onError(error.message)
                } else {
                    callback.onSuccess()
                }
            }
        })
    }
}
