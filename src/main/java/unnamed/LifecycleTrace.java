package unnamed;

import android.os.Trace;

/** A named trace section around a piece of start-up work. */
public final class LifecycleTrace {
    public final String name;

    public LifecycleTrace(String name) {
        this.name = name;
    }

    public final void begin() {
        Trace.beginSection(name);
    }

    public final void end() {
        Trace.endSection();
    }
}
