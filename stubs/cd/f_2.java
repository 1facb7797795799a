// Stand-in for Firebase (obfuscated): firebase-components' ComponentFactory.
package cd;

public interface f_2 {
    Object b(u_2 container);
}
