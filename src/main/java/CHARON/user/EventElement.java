/*
 * Holds one event: a type, an integer time, an optional value flagged by value_defined, and a next
 * link for chaining events. The double-time constructor truncates the time toward zero.
 */
package CHARON.user;

public class EventElement {

    public int time;    
    public int eventType;
    public int value;
    public boolean value_defined;
    public EventElement next;
    
    public EventElement(int type, int time, int value) {
        this.eventType = type;
        this.time = time;
        this.value = value;
        value_defined = true;
    }
    
    public EventElement(int type, int time) {
        this.eventType = type;
        value_defined = false;
        this.time = time;
    }
    
    public EventElement(int type, double time) {
        this (type, (int)time); 
    }

}
