/*
 * Models a transition between simulator modes that leaves from an entry or exit point of a source
 * mode. It goes either to a fixed point in a destination mode under one guard and action, or to a
 * choice point whose guarded choices each carry their own destination and action. The
 * toChoicePoint flag selects which fields are filled and how the id-based getters answer.
 * Constructors without a Simulation delegate with null, and when a Simulation is given they
 * register the action or actions involved and the transition itself. Each instance takes its id
 * from a counter shared by all transitions.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

import java.util.Vector;

public class Transition {
  String name;
  Mode srcMode;
  Point srcPoint;
  Mode dstMode;
  Point dstPoint;
  Guard guard;
  Action action;
  ChoicePoint choicePoint;
  /**
   * Shared by all transitions: each constructor copies it into id and then increments it, so ids
   * run 0, 1, 2 in creation order.
   */
  static int serialNumber = 0;
  int id;
  /**
   * True only for the two choice-point constructors, where guard, action, dstMode, dstPoint and
   * the destination names stay null and destinations come from choicePoint.
   */
  boolean toChoicePoint;

  String srcModeName;
  String srcPointName;
  String dstModeName;
  String dstPointName;

  public Transition(String transitionName, Mode source, EntryPoint sEntry, ChoicePoint choicePoint) {
    this(null, transitionName, source, sEntry, choicePoint);
  }
  
  public Transition(Simulation s, String transitionName, Mode source, EntryPoint sEntry, ChoicePoint choicePoint) {
    toChoicePoint = true;
    name = transitionName;
    srcModeName = source.getName();
    srcMode = source;
    srcPoint = sEntry;
    srcPointName = sEntry.getName();
    this.choicePoint = choicePoint;
    id = serialNumber;
    serialNumber = serialNumber + 1;
    
    // Each choice's action is registered together with this transition, one call per choice, and
    // then the transition is registered once.
    if(s != null) {
    	for(int i=0; i<choicePoint.getChoices().size(); i++) {
    		s.registerAction(((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getAction(), this);
    	}
    	s.registerTrans(this);
    }
  }

  public Transition(String transitionName, Mode source, ExitPoint sExit, ChoicePoint choicePoint) {
    this(null, transitionName, source, sExit, choicePoint);
  }
  
  /**
   * In this constructor registration runs before any field is assigned, so the Simulation receives
   * this object while its name, modes and id are still unset.
   */
  public Transition(Simulation s, String transitionName, Mode source, ExitPoint sExit, ChoicePoint choicePoint) {
      if(s != null) {
          for(int i=0; i<choicePoint.getChoices().size(); i++) {
              s.registerAction(((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getAction(), this);
          }
          s.registerTrans(this);
        }
    toChoicePoint = true;
    name = transitionName;
    srcModeName = source.getName();
    srcMode = source;
    srcPoint = sExit;
    srcPointName = sExit.getName();
    this.choicePoint = choicePoint;
    id = serialNumber;
    serialNumber = serialNumber + 1;
  }

  public Transition(String transitionName, Mode source, EntryPoint sEntry, Mode destination, EntryPoint dEntry, Guard guard, Action action) {
	  this(null, transitionName, source, sEntry, destination, dEntry, guard, action);
  }

  /**
   * Fixed-destination form with one guard and one action, both registered with the Simulation when
   * one is given.
   */
  public Transition(Simulation s, String transitionName, Mode source, EntryPoint sEntry, Mode destination, EntryPoint dEntry, Guard guard, Action action) {
	  if(s != null) {
		  s.registerAction(action, this);
		  s.registerTrans(this);
	  }
	  toChoicePoint = false;
	  name = transitionName;
	  srcMode = source;
	  srcModeName = source.getName();
	  srcPoint = sEntry;

	  srcPointName = sEntry.getName();
	  dstMode = destination;
	  dstModeName = destination.getName();
	  dstPoint = dEntry;
	  dstPointName = dEntry.getName();
	  this.guard = guard;
	  this.action = action;
	  id = serialNumber;
	  serialNumber = serialNumber + 1;
  }

  public Transition(String transitionName, Mode source, EntryPoint sEntry, Mode destination, ExitPoint dExit, Guard guard, Action action) {
    this(null, transitionName, source, sEntry, destination, dExit, guard, action);
  }

  public Transition(Simulation s, String transitionName, Mode source, EntryPoint sEntry, Mode destination, ExitPoint dExit, Guard guard, Action action) {
	if(s != null) {
		s.registerAction(action, this);
		s.registerTrans(this);
	}
    toChoicePoint = false;
    name = transitionName;
    srcMode = source;
    srcModeName = source.getName();
    srcPoint = sEntry;
    srcPointName = sEntry.getName();
    dstMode = destination;
    dstModeName = destination.getName();
    dstPoint = dExit;
    dstPointName = dExit.getName();
    this.guard = guard;
    this.action = action;
    id = serialNumber;
    serialNumber = serialNumber + 1;
  }

  public Transition(String transitionName, Mode source, ExitPoint sExit, Mode destination, ExitPoint dExit, Guard guard, Action action) {
    this(null, transitionName, source, sExit, destination, dExit, guard, action);
  }
  
  public Transition(Simulation s, String transitionName, Mode source, ExitPoint sExit, Mode destination, ExitPoint dExit, Guard guard, Action action) {
	if(s != null) {
		s.registerAction(action, this);
		s.registerTrans(this);
	}
    toChoicePoint = false;
    name = transitionName;
    srcMode = source;
    srcModeName = source.getName();
    srcPoint = sExit;
    srcPointName = sExit.getName();
    dstMode = destination;
    dstModeName = destination.getName();

    dstPoint = dExit;
    dstPointName = dExit.getName();
    this.guard = guard;
    this.action = action;
    id = serialNumber;
    serialNumber = serialNumber + 1;
  }

  public Transition(String transitionName, Mode source, ExitPoint sExit, Mode destination, EntryPoint dEntry, Guard guard, Action action) {
	  this(null, transitionName, source, sExit, destination, dEntry, guard, action);
  }

  public Transition(Simulation s, String transitionName, Mode source, ExitPoint sExit, Mode destination, EntryPoint dEntry, Guard guard, Action action) {
	if(s != null) {
		s.registerAction(action, this);
		s.registerTrans(this);
	}
    toChoicePoint = false;
    name = transitionName;
    srcMode = source;
    srcModeName = source.getName();
    srcPoint = sExit;
    srcPointName = sExit.getName();
    dstMode = destination;
    dstModeName = destination.getName();
    dstPoint = dEntry;
    dstPointName = dEntry.getName();
    this.guard = guard;
    this.action = action;
    id = serialNumber;
    serialNumber = serialNumber + 1;
  }

  /**
   * True for a Transition or any subclass instance, and false for null.
   */
  public static boolean isa(Element e) {
    return Transition.class.isInstance(e);
  }

  public String getName() {
    return name;
  }

  public Mode getSrcMode() {
    return srcMode;
  }
  
  public String getSrcModeName() {
	  return srcModeName;
  }
  
  public Point getSrcPoint() {
    return srcPoint;
  }
  
  public String getSrcPointName() {
	  return srcPointName;
  }

  public Mode getDstMode() {
    return dstMode;
  }
  
  public String getDstModeName() {
	  return dstModeName;
  }
  
  /**
   * For a fixed destination this returns dstMode whatever id is passed. For a choice point it
   * scans the choices in order and returns the destination of the first whose guard id equals id,
   * or null if none match.
   */
  public Mode getDstMode(int id) {
    
	if (!toChoicePoint){
      return dstMode;
    }
    
    for (int i=0; i<choicePoint.getChoices().size(); i++) {
      if (((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getGuardId()==id) {
        return ((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getDstMode();
      }
    }
    return null;
  }
  
  /**
   * Unlike getDstMode(int), a fixed-destination transition answers only when id matches its own
   * guard's id. For example, with a guard of id 3, passing 3 gives dstModeName and passing 4 gives
   * null.
   */
  public String getDstModeName(int id) {
	  if(!toChoicePoint) {
		  if(id == getGuardId())
			  return dstModeName;
		  else return null;
	  }
	  for(int i=0; i<choicePoint.getChoices().size(); i++) {
		  if(((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getGuardId() == id ) {
			  return ((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getDstModeName();
		  }
	  }
	  return null;
  }

 
  public Point getDstPoint() {
    return dstPoint;
  }  
  
  public String getDstPointName() {
	  return dstPointName;
  }
  
  /**
   * Uses the same matching rule as getDstModeName(int). For a choice point whose choices have
   * guard ids 5 and 7, passing 7 returns the second choice's point and passing 6 returns null.
   */
  public Point getDstPoint(int id) {
    int i;

    if (! toChoicePoint) {
      if (id==getGuardId()) {
        return dstPoint;
      } else return null;
    } else {
      for (i=0; i<choicePoint.getChoices().size(); i++) {
        if (((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getGuardId()==id) {
          return ((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getDstPoint();
        }
      }
    }
    return null;
  }
  
  public String getDstPointName(int id) {
	  if(!toChoicePoint){
		  if(id == getGuardId())
			  return dstPointName;
		  else return null;
	  }
	  
	  for(int i=0; i<choicePoint.getChoices().size(); i++) {
		  if(((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getGuardId() == id) {
			  return ((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getDstPointName();
		  }
	  }
	  
	  return null;
  }

  /**
   * Builds a new Vector on each call, holding either the single guard or every choice's guard in
   * choice order.
   */
  public Vector getGuards() {
    Vector vg = new Vector(100, 20);

    if (!toChoicePoint) {
      vg.addElement(guard);
    } else {
      for (int i=0; i<choicePoint.getChoices().size(); i++) {
        vg.addElement(((GuardedActionChoice)choicePoint.getChoices().elementAt(i)).getGuard());
      }
    }
    return vg;
  }

  /**
   * Returns -1 for a choice-point transition, whose guards belong to its choices. A
   * fixed-destination transition reports its guard's id, so that guard must be non-null.
   */
  public int getGuardId() {
    if (!toChoicePoint) {
        return guard.getId();
      }
      else {
        return -1;
      }
  }

  /**
   * Returns null for choice-point transitions, which keep their actions on the individual choices.
   */
  public Action getAction() {
    return action;
  }

  /**
   * Null for fixed-destination transitions, which never set choicePoint.
   */
  public Vector getChoices() {
    if (choicePoint != null) {
      return choicePoint.getChoices();
    } 
    else return null;
  }

  public boolean isToChoicePoint() {
    return toChoicePoint;
  }

  public int getId() {
    return id;
  }

  /**
   * The points are concatenated as objects, so their own toString decides the text, and a
   * choice-point transition shows the literal "choicePoint" as its destination.
   */
  public String toString() {
    if (! toChoicePoint) {
      return ("name: " + name + ", id: " + id + ", from: " + srcModeName + "." + srcPoint + ", to: " + dstModeName + "." + dstPoint);
    } 
    else {
      return ("name: " + name + ", id: " + id + ", from: " + srcModeName + "." + srcPoint + ", to: " + "choicePoint");
    }
  }
}
