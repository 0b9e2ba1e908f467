/*
 * Pairs a destination location with the guarded action taken to reach it. It forwards guard,
 * action-list and indexed action lookups to that guarded action, which must not be null for those
 * calls.
 */
package CHARON.parser.IRIntRep;

public class IRChoicePoint
implements VisitorHost
{
  private IRLocationName destination;
  private IRGuardedAction guardedAction;


  public IRChoicePoint( IRLocationName loc, IRGuardedAction gac )
  {
    destination = loc;
    guardedAction = gac;
  }



  public IRLocationName getDestination()
  {
    return destination;
  }

  public IRGuardedAction getGuardedAction()
  {
    return guardedAction;
  }

  public IRGuard getGuard()
  {
    return guardedAction.getGuard();
  }

  public IRActionVector getActionVector()
  {
    return guardedAction.getActionVector();
  }

  public int numberOfActions()
  {
    return guardedAction.numberOfActions();
  }

  public IRAction getAction( int i )
    throws IRException
  {
    return guardedAction.getAction(i);
  }

  /**
   * Renders as "to ", the destination's text, a space, then the guarded action's text.
   */
  public String toString()
  {
    return "to "+destination.toString()+" "+guardedAction.toString();
  }

  public Object Accept( IRIntRepVisitor visitor, Object data )
  {
    return visitor.visit( this, data );
  }

}
