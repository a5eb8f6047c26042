package unnamed;

/** Starts its contract's request; the callback gets the result, at once when no dialog is needed. */
public final class ResultLauncher {
    public final AppCompatHost host;
    public final ActivityContract contract;
    public final Observer callback;
    public final int requestCode;

    public ResultLauncher(AppCompatHost host, ActivityContract contract, Observer callback, int requestCode) {
        this.host = host;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public final void launch(Object input) {
        Object immediate = contract.launch(host, input, requestCode);
        if (immediate != null) {
            callback.onChanged(immediate);
        }
    }
}
