/*
 * Part of the school server replacement: the calls for the main-class and graduate timetables.
 */
package schoolserver;

public class TimetableCalls {

	private final SchoolServer server;

	TimetableCalls(SchoolServer server) {
		this.server = server;
	}
}
