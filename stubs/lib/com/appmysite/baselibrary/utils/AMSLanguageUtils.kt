// Stand-in for the base library's AMSLanguageUtils (outside code): its language table, in memory.
package com.appmysite.baselibrary.utils

object AMSLanguageUtils {
    internal val languageTable = mutableMapOf<String, String>()

    fun clearLanguageTable() {
        languageTable.clear()
    }
}
