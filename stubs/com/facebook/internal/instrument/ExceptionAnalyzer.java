// Stand-in for the Facebook SDK's ExceptionAnalyzer (execute() analyses nothing here).
package com.facebook.internal.instrument;

public final class ExceptionAnalyzer {
    public static void execute(Throwable e) {
    }
}
