/*
 * Opens the host's trace, passes the "androidx:appcompat" key to the host registry's handler, then
 * closes the trace.
 */
package unnamed;

public final class AppCompatInitializer implements Initializable {

	public final AppCompatHost host;

	public AppCompatInitializer(AppCompatHost host) {
		this.host = host;
	}

	@Override
	public final void initialize() {
		LifecycleTrace trace = this.host.getTrace();
		trace.begin();
		((TraceHandler) this.host.registry.handler).handle("androidx:appcompat");
		trace.end();
	}
}
