/*
 * Acts as an uncaught-exception handler that saves a crash report when the crash involves Facebook
 * SDK frames, then passes the crash to the previous handler. sendCrashReports later reads the
 * saved files, keeps the valid ones in sorted order and sends up to five.
 */
package crash

import callbacks.ReportCallback
import com.facebook.internal.f0_2
import comparators.ReportComparator
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import reports.CrashFileFilter
import reports.CrashReport
import java.io.File
import kotlin.math.min

class CrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var isFacebook = false
        var exception: Throwable? = e
        var last: Throwable? = null
        // Walks e and its causes, stopping at a null cause or at a cause that is the same object
        // as the one just checked; the first SDK frame ends the search.
        outer@ while (exception != null && exception !== last) {
            for (element in exception.stackTrace) {
                if (InstrumentUtility.isSDKRelatedStackTraceElement(element)) {
                    isFacebook = true
                    break@outer
                }
            }
            last = exception
            exception = exception.cause
        }
        if (isFacebook) {
            ExceptionAnalyzer.execute(e)
            // The report is built from the top-level e, not from the cause that held the SDK
            // frame.
            CrashReport(e, CrashReport.CrashType.CrashReport).save()
        }
        // Runs whether or not a report was saved, so the default crash handling still happens.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object CrashReporter {
        val TAG: String? = CrashHandler::class.java.canonicalName
        var instance: CrashHandler? = null

        fun sendCrashReports() {
            if (f0_2.x()) {
                return
            }
            // Returns an empty array when the report directory or its listing is null.
            val reportFiles = InstrumentUtility.getInstrumentReportDir()?.listFiles(
                CrashFileFilter(0)
            ) ?: arrayOf<File>()

            val sentFiles = reportFiles.map {
                CrashReport(it)
            }.filter {
                it.isValid()
            }.sortedWith(ReportComparator(2))

            // Send at most five reports
            val array = JSONArray()
            // With 8 valid reports, only the first 5 in sorted order go into the array.
            for (i in 0 until min(sentFiles.size, 5)) {
                array.put(sentFiles[i])
            }
            InstrumentUtility.sendReports("crash_reports", array, ReportCallback(sentFiles, 1))
        }
    }
}
