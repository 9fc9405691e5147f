/*
 * Part of the school server replacement: the calls for classes and meetings held, the canteen and public services.
 */
package schoolserver;

public class ServiceCalls {

	private final SchoolServer server;

	ServiceCalls(SchoolServer server) {
		this.server = server;
	}
}
