/*
 * Holds an event's agent id, kind and event id; toString gives text like "agent: 2, eventKind: x,
 * eventId: 7".
 */
package CHARON.simulator.classes;

public class Event {
	int agentId;
	String kind;
	int eId; //eventId
	public Event(int agentId, String kind, int eventId) {
		this.agentId = agentId;
		this.kind = kind;
		eId = eventId;
	}
	
	public int getAgentId() {
		return agentId;
	}
	
	public int getEventId() {
		return eId;
	}
	
	public String getKind() {
		return kind;
	}
	
	public String toString() {
		return "agent: " + agentId+ ", eventKind: " + kind + ", eventId: " + eId;
	}

}
