// Stand-in for the Facebook SDK's callback of a crash report upload (kind 1, the only one used); no upload is made here, so it is never called.
package callbacks;

import java.util.List;

import reports.CrashReport;

public final class ReportCallback {
    public ReportCallback(List<CrashReport> reports, int kind) {
    }
}
