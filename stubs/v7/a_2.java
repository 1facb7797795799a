// Stand-in for the Facebook SDK (obfuscated): an app-events task (it does nothing here).
package v7;

public final class a_2 implements Runnable {
    public a_2(int kind) {
    }

    @Override
    public void run() {
    }
}
