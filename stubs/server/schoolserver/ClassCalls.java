/*
 * Part of the school server replacement: the calls for my classes, students and class timetables.
 */
package schoolserver;

public class ClassCalls {

	private final SchoolServer server;

	ClassCalls(SchoolServer server) {
		this.server = server;
	}
}
