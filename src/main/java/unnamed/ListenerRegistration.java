/*
 * Attaches a single listener to a LoaderState and drives it. Starting clears the state's flags and
 * permits and schedules a fresh ListenerTask, while stopping only clears the started flag. A
 * pending target and result are held until deliverPending hands them on.
 */
package unnamed;

public final class ListenerRegistration extends LoaderBase {
    public final LoaderState holder;
    public Loader pendingTarget;
    public LoaderResult pendingResult;

    /**
     * Registers itself as the holder's listener; a holder that already has one is rejected.
     */
    public ListenerRegistration(LoaderState holder) {
        super();
        this.holder = holder;
        if (this.holder.listener != null) {
            NotificationPermissionContract.require("There is already a listener registered");
            throw null;
        }
        this.holder.listener = this;
    }

    @Override
    public final void start() {
        LoaderState holder = this.holder;
        holder.started = true;
        holder.stopped = false;
        holder.loading = false;
        holder.permits.drainPermits();
        holder.reset();
        holder.task = new ListenerTask(holder);
        holder.scheduleNext();
    }

    @Override
    public final void stop() {
        this.holder.started = false;
    }

    @Override
    public final void reset(LoaderOwner result) {
        super.reset(result);
        this.pendingResult = null;
        this.pendingTarget = null;
    }

    public final void deliverPending() {
        Loader target = this.pendingTarget;
        LoaderResult result = this.pendingResult;
        // Delivery happens only when both a target and a result are pending.
        if ((target != null) && (result != null)) {
            super.reset(result);
            deliver(target, result);
        }
    }

    @Override
    public final String toString() {
        // Produces text such as LoaderInfo{1b6d3586 #0 : ...}} with the identity hash in hex.
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #0 : ");
        ClassTags.appendShortTag(holder, sb);
        sb.append("}}");
        return sb.toString();
    }
}
