/*
 * Part of the school server replacement: the Me screen's calls: salary type and slips, card records, contacts, feedback, update check.
 */
package schoolserver;

public class MeCalls {

	private final SchoolServer server;

	MeCalls(SchoolServer server) {
		this.server = server;
	}
}
