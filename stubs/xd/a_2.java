// Stand-in for Firebase (obfuscated): firebase inject's Deferred and its DeferredHandler.
package xd;

public interface a_2 {
    interface a_3<T> {
        void b(b_2<T> provider);
    }
}
