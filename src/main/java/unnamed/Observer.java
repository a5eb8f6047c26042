package unnamed;

/** Receives each new value: a state, stats or a request's result. */
public interface Observer {
    void onChanged(Object value);
}
