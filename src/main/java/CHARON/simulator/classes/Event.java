package CHARON.simulator.classes;

public class Event {
	int agentId;
	String kind;
	int eId; //eventId
	/**
	 * Argument order is agent id, event kind, event id.
	 */
	public Event(int i0, String s, int i1) {
		agentId = i0;
		kind = s;
		eId = i1;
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
