// Stand-in for the base library's CommonUtils (outside code): only the member the app calls.
package com.appmysite.baselibrary.utils

import android.util.Log

object CommonUtils {
    fun showLogs(message: String) {
        Log.d("AMS", message)
    }
}
