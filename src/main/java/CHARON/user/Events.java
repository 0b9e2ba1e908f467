/*
 * Keeps one static first-in first-out queue of EventElement objects, shared by every caller. put
 * links elements onto the tail, and getEvent unlinks the head and keeps it as the current element.
 * getTime, getValue and getValueDefined read that element, so each read follows a getEvent call.
 */
package CHARON.user;

public class Events
{
    private static EventElement head = null;
    private static EventElement tail = null;
    private static EventElement currentElement = null;
    private static boolean firsttime = true;

    /**
     * Leaves currentElement as it was, so the getters still report the last event taken.
     */
    static public void clean() {
        head = null; tail = null;
    }

    public void Events() {
        this.clean();
    }


    static public int initEvent() {
	clean();
        return -1;
    }

    static public void addExperiment() {
      put(new EventElement(0,20));
      put(new EventElement(2,30));
      put(new EventElement(3,40));
      put(new EventElement(3,50));
      put(new EventElement(2,60));
      put(new EventElement(3,80));
      put(new EventElement(3,100));
    }


    static public int put(int eventType, double localtime) {
        return put(new EventElement(eventType, localtime));
    }


    /**
     * Appends at the tail. A null tail marks an empty queue, and then the element also becomes the
     * head. Returns -1 in both cases.
     */
    static public int put(EventElement element) {
        if (tail != null) {
            tail.next = element;
            tail = element;
        }
        else {
            tail = element;
            head = element;
        }
        return 
	-1;
    }

    static public int getEvent() {
        if (head != null) {
            currentElement = head;
            head = head.next;
            // Emptying the queue also clears tail, so the next put starts a new list from head
            // instead of linking onto the removed element.
            if (head == null)
                tail = null;
            return currentElement.eventType;
        }
        else {
            currentElement = null;
            return -1;
        }
    }

    static public int getTime() {
        if (currentElement != null)
            return currentElement.time;
        else
            return -1;
    }

    static public int getValue() {
        if (currentElement != null) {
            return currentElement.value;
        }
        else {
            return -1;
        }
    }

    static public int getValueDefined() {
        if (currentElement != null && currentElement.value_defined)
            return 1;
        else
            return 0;
    }
}
