// Stand-in for Firebase (obfuscated): firebase-components' ComponentContainer.
package cd;

import java.util.Set;

public interface u_2 {
    <T> Set<T> c(Class<T> type);
}
