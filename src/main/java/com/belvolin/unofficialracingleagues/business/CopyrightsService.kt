package com.belvolin.unofficialracingleagues.business

import com.belvolin.unofficialracingleagues.data.FirebaseDataService

class CopyrightsService {

    private val service: FirebaseDataService = FirebaseDataService()

    interface Callback {
        fun onCopyrightsReceived(copyrights: String)
        fun onError()
    }

    fun getCopyrights(callback: Callback) {
        service.getCopyrights(object : FirebaseDataService.Callback<String> {
            override fun onResultsReceived(results: Map<String, String>) {
                // Only the first entry holds the copyrights text
                for (entry in results.entries) {
                    // A non-String value fails with ClassCastException when passed on as String.
                    callback.onCopyrightsReceived(entry.value)
                    return
                }
                // Reached only when results is empty.
                callback.onError()
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

}
