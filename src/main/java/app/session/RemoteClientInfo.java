/*
 * Builds a ClientInfo either from a platform RemoteUserInfo, copying its package name, pid and
 * uid, or from those three values directly.
 */
package app.session;

import android.media.session.MediaSessionManager.RemoteUserInfo;

public final class RemoteClientInfo extends ClientInfo {

    public RemoteClientInfo(RemoteUserInfo remoteUserInfo) {
        super(remoteUserInfo.getPackageName(), remoteUserInfo.getPid(), remoteUserInfo.getUid());
    }

    public static String packageNameOf(RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    public RemoteClientInfo(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new RemoteUserInfo(packageName, pid, uid);
    }
}
