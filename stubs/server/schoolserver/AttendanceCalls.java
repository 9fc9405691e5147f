/*
 * Part of the school server replacement: the attendance, evaluation, dining and lodging rate calls.
 */
package schoolserver;

public class AttendanceCalls {

	private final SchoolServer server;

	AttendanceCalls(SchoolServer server) {
		this.server = server;
	}
}
