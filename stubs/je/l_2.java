// Stand-in for an internal factory interface of Google Play services (obfuscated): zza() makes the object.
package je;

public interface l_2 {
    Object zza();
}
