// Stand-in for the Facebook SDK's crash report (InstrumentData): save() keeps nothing, and a report read from a file is never valid here.
package reports;

import java.io.File;

public final class CrashReport {
    public enum CrashType {
        CrashReport
    }

    public CrashReport(Throwable e, CrashType type) {
    }

    public CrashReport(File file) {
    }

    public void save() {
    }

    public boolean isValid() {
        return false;
    }
}
