package unnamed;

public final class AppCompatInitializer implements Initializable {

	public final AppCompatHost host;

	public AppCompatInitializer(AppCompatHost host) {
		this.host = host;
	}

	@Override
	public final void initialize() {
		AppCompatHost host = this.host;
		LifecycleTrace trace = host.getTrace();
		trace.begin();
		((TraceHandler) host.registry.handler).handle("androidx:appcompat");
		trace.end();
	}
}
