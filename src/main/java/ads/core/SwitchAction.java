/*
 * Serves as both an RxJava Function and a callback interface, with source and extra captured at
 * construction and cast on each use.
 */
package ads.core;

import com.applovin.exoplayer2.ak;

import io.reactivex.functions.Function;

import java.io.File;

public final class SwitchAction implements Function, com.applovin.exoplayer2.l.p_2.a_2 {
    /**
     * Chooses the helper invoke forwards to; apply ignores it, and any kind other than 1, 2 or 3
     * makes invoke do nothing.
     */
    public final int kind;
    public final Object source;
    public final Object extra;

    public SwitchAction(int kind, Object source, Object extra) {
        super();
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Expects source to be a FileCache and extra a String name, and returns what moveToCache gives
     * for the emitted file under that name.
     */
    @Override
    public Object apply(Object file) {
        FileCache cache = (FileCache) this.source;
        String name = (String) this.extra;
        return cache.moveToCache((File) file, name);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 1 to 3 forward to the static helpers with their argument.
        switch (this.kind) {
            case 1: {
                // A source or extra of a type other than the chosen kind expects fails here with
                // ClassCastException.
                com.applovin.exoplayer2.a.a_2.g0((com.applovin.exoplayer2.a.b_2.a_2) this.source, (ak) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
            case 2: {
                com.applovin.exoplayer2.a.a_2.x((com.applovin.exoplayer2.a.b_2.a_2) this.source, (Exception) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
            case 3: {
                com.applovin.exoplayer2.a.a_2.c((com.applovin.exoplayer2.a.b_2.a_2) this.source, (String) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
        }
    }
}
