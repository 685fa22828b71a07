/*
 * Logs every field, null included, as one comma-joined line at info level.
 */
package l1

import android.util.Log

/** Writes each ad event to Logcat under its tag. */
class AdEventLogger(private val tag: String) {

    fun log(vararg fields: Any?) {
        Log.i(tag, fields.joinToString(", "))
    }
}
