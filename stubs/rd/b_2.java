// Stand-in for Firebase (obfuscated): firebase-encoders' EncodingException.
package rd;

public class b_2 extends Exception {
}
