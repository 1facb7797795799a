// Stand-in for Firebase (obfuscated): platform-info's DefaultUserAgentPublisher.
package de;

import java.util.Set;

public class b_2 {
    public b_2(Set<d_2> libraryVersions, c_2 registrar) {
    }
}
