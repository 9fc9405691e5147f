/*
 * Part of the school server replacement: the calls for weekly work, monthly work, meetings and receptions.
 */
package schoolserver;

public class WorkCalls {

	private final SchoolServer server;

	WorkCalls(SchoolServer server) {
		this.server = server;
	}
}
