// Stand-in for the Facebook SDK's InstrumentUtility: the SDK-frame check, no report folder here, and reports are not sent.
package com.facebook.internal.instrument;

import java.io.File;

import org.json.JSONArray;

import callbacks.ReportCallback;

public final class InstrumentUtility {
    public static boolean isSDKRelatedStackTraceElement(StackTraceElement element) {
        return element.getClassName().startsWith("com.facebook");
    }

    public static File getInstrumentReportDir() {
        return null;
    }

    public static void sendReports(String key, JSONArray reports, ReportCallback callback) {
    }
}
