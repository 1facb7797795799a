/*
 * Identifies a client by package name, pid and uid. Equality ignores the pid when either side's is
 * negative, and hashCode uses only package and uid, so it agrees with both equality cases.
 */
package app.session;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public class ClientInfo {
    public String packageName;
    public int pid;
    public int uid;

    public ClientInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        ClientInfo clientInfo = (ClientInfo) obj;
        // The pid is only compared when both sides know it
        return this.pid >= 0 && clientInfo.pid >= 0 ? TextUtils.equals(this.packageName, clientInfo.packageName) && this.pid == clientInfo.pid && this.uid == clientInfo.uid : TextUtils.equals(this.packageName, clientInfo.packageName) && this.uid == clientInfo.uid;
    }

    @Override
    public final int hashCode() {
        // For example, ("a", -1, 10) equals ("a", 300, 10), so the pid must stay out of the hash.
        return ObjectsCompat.hash(this.packageName, this.uid);
    }
}
