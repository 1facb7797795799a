// Stand-in for the Facebook SDK's crash report ordering (kind 2, the only one used): reports hold no time here, so all rank alike.
package comparators;

import java.util.Comparator;

import reports.CrashReport;

public final class ReportComparator implements Comparator<CrashReport> {
    public ReportComparator(int kind) {
    }

    @Override
    public int compare(CrashReport a, CrashReport b) {
        return 0;
    }
}
