/*
 * Subclasses must supply start and stop; reset and deliver default to doing nothing.
 */
package unnamed;

public abstract class LoaderBase {
    public abstract void start();

    public abstract void stop();

    public void reset(LoaderOwner owner) {
    }

    public void deliver(Loader loader, LoaderResult result) {
    }
}
