/*
 * Holds a global ready flag, set true when the class loads, and a shared runnable that sets it
 * true again.
 */
package unnamed;

public class ResetFlagHolder {
    public static boolean ready;
    public static final Runnable resetRunnable = new ResetFlagRunnable();

    final static class ResetFlagRunnable implements Runnable {
        private ResetFlagRunnable() {
        }

        @Override
        public final void run() {
            ready = true;
        }
    }

    static {
        ready = true;
    }
}
