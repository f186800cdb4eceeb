/*
 * Chains into the default uncaught exception handler. The stack trace goes to a fixed file in the
 * app's files dir, and takeReport reads and deletes that file on a later start.
 */
package ru.belrobex.vpnafty

import android.app.Activity
import android.content.Context
import java.io.File

/**
 * Process-wide handler for uncaught exceptions: the report is kept in a file for the next start,
 * then the previous handler ends the process as before.
 */
class TopExceptionHandler(private val activity: Activity) : Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction, so the handler chained to is whichever one was installed before
     * this object was built.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            // writeText replaces the file, so only the latest crash is kept.
            File(activity.filesDir, REPORT_FILE).writeText(e.stackTraceToString())
        } catch (ignored: Exception) {
        }
        previousHandler?.uncaughtException(thread, e)
    }

    companion object {
        private const val REPORT_FILE = "stack.trace"

        /** Returns the kept report and removes it, so each report is sent once. */
        fun takeReport(context: Context): String? {
            val file = File(context.filesDir, REPORT_FILE)
            if (!file.exists()) return null
            val report = file.readText()
            file.delete()
            return report
        }
    }
}
