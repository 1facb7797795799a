// Stand-in for the Facebook SDK's filter of crash report files (kind 0, the only one used): crash_log_<digits>.json.
package reports;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    public CrashFileFilter(int kind) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^crash_log_[0-9]+\\.json$");
    }
}
