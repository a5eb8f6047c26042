/*
 * Holds a completion link to another Continuation2; subclasses implement invokeSuspend, which
 * takes a result.
 */
package unnamed;

public abstract class Continuation2 {
    public final Continuation2 completion;

    protected Continuation2(Continuation2 completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
