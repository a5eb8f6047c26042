/*
 * Holds a listener, three state flags and a task; permits starts at zero, so an acquire waits
 * until a release.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public class LoaderState {
    public LoaderBase listener;
    public boolean started;
    public boolean stopped;
    public boolean loading;
    public final Semaphore permits = new Semaphore(0);
    public ListenerTask task;

    public void reset() {
    }

    public void scheduleNext() {
    }
}
