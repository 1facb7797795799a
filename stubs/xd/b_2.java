// Stand-in for Firebase (obfuscated): firebase inject's Provider.
package xd;

public interface b_2<T> {
    T get();
}
