/*
 * Holds one outgoing choice of a mode: a guard, the action taken when it holds, and the
 * destination mode and point. Mode.putGuardedActionChoice fills the fields directly, along with
 * the copied destination names.
 */
package CHARON.simulator.classes;

public class GuardedActionChoice
{
    Guard  guard;
    Action action;
    Mode  dstMode;
    Point dstPoint;
    static int serialNumber = 0;
    /**
     * This initialiser runs before the constructor body increments the counter, so the first
     * choice gets id 0, the next 1, and so on.
     */
    int id = serialNumber;
    String dstModeName;
    String dstPointName;


    public GuardedActionChoice()
    {
	serialNumber++;
    }

    public Guard getGuard()
    {
    	return guard;
    }

    public int getGuardId()
    {
    	return guard.getId();
    }

    public Action getAction()
    {
    	return action;
    }
    
    public Mode getDstMode()
    {
    	return dstMode;
    }
    
    public String getDstModeName()
    {
    	return dstModeName;
    }
    
    public Point getDstPoint()
    {
    	return dstPoint;
    }
    
    public String getDstPointName()
    {
    	return dstPointName;
    }
    
    public int getId()
    {
    	return id;
    }
    
	public String toString()
	{
		return "Guard "+guard.id + "Action "+action.id;
	}
}
