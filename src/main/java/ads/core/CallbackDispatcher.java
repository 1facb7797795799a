/*
 * One class that serves three callback roles, each chosen by which interface method is called.
 * invoke forwards a player event to a static helper picked by caseId. subscribe signs a copy of a
 * request map. accept handles a tracker failure. target and argument are untyped and each method
 * casts them for its own role, so an instance must be built with objects that fit the method that
 * will be called on it.
 */
package ads.core;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;

import java.security.DigestException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.pelmevan.TrackerReporter;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public final class CallbackDispatcher implements SingleOnSubscribe, Consumer, com.applovin.exoplayer2.l.p_2.a_2 {

    /**
     * Selects the invoke branch only; subscribe and accept never read it.
     */
    public final int caseId;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        // Only caseIds 2 to 6 do anything, and any other value makes invoke a no-op. In each case
        // target and argument are passed first and second, and the callback's obj last.
        switch (this.caseId) {
            case 2:
                com.applovin.exoplayer2.a.a_2.K((com.applovin.exoplayer2.a.b_2.a_2) this.target, (Exception) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 3:
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.g.a_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 4:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) this.target, (am) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) this.target, (an.a_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 6:
                com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.h.m_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) throws Exception {
        // For subscribe, target must be a Map with String keys and argument the app secret string.
        Map params = (Map) this.target;
        String str = (String) this.argument;
        try {
            // Copying into a new map means adding appSecret leaves the caller's map unchanged.
            HashMap hashMap = new HashMap();
            for (String str2 : (Set<String>) params.keySet()) {
                hashMap.put(str2, params.get(str2));
            }
            // The secret goes into the map that is signed, so it takes part in the signature, and
            // any appSecret already in params is overwritten.
            hashMap.put("appSecret", str);
            singleEmitter.onSuccess(RequestSigner.sign(hashMap));
        } catch (DigestException e) {
            // A DigestException is replaced by a generic Exception without its cause, and
            // Single.create passes it to the subscriber as an error.
            throw new Exception("signature error");
        }
    }

    @Override
    public final void accept(Object obj) {
        // For accept, target must be the TrackerReporter and argument the tracker string handed
        // back to queueTracker.
        TrackerReporter trackerReporter = (TrackerReporter) this.target;
        String str = (String) this.argument;
        Throwable th = (Throwable) obj;
        trackerReporter.queueTracker(str);
        // Looping over an array copy means a listener can unregister itself inside onTrackerFailed
        // without disturbing the loop.
        for (TrackerReporter.TrackerListener trackerListener : (TrackerReporter.TrackerListener[]) trackerReporter.listeners.toArray(new TrackerReporter.TrackerListener[0])) {
            trackerListener.onTrackerFailed();
        }
    }
}
