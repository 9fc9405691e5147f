/*
 * Part of the school server replacement: the main screen's calls: notices, notice types and details, to-do items.
 */
package schoolserver;

public class MainCalls {

	private final SchoolServer server;

	MainCalls(SchoolServer server) {
		this.server = server;
	}
}
