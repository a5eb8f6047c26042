package unnamed;

public final class CoroutineState extends Continuation2 {

	public Object result;
	public int label;
	public final CoroutineOwner owner;
	public CoroutineOwner parent;
	public Object input;
	public CoroutineFrame frame;
	public RenderCallback callback;
	public CoroutineMarker marker;

	public CoroutineState(CoroutineOwner owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object input) {
		this.input = input;
		// the high bit marks a resumed call
		this.label |= Integer.MIN_VALUE;
		// The owner's answer: its result, or CoroutineSignals.COROUTINE_SUSPENDED when it
		// suspends again.
		return this.owner.execute(null, this);
	}
}
