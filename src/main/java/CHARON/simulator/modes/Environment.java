/*
 * Models an environment as a hierarchical mode with a hub submode "ready" and five event submodes
 * named on, off, inc, coffee and done. Entry goes straight to ready. From ready, any of five
 * unguarded transitions may fire; each sets one request flag true and priority to 2. The matching
 * return to ready is enabled only when both the ack_coffee_X and ack_money_X flags for that event
 * are true, and it clears the request flags, those two acks and priority. All sixteen variables
 * are reached through keys built from the referred agent's renaming, so they must exist before any
 * guard or action runs.
 */
package CHARON.simulator.modes;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.BoolExpr;
import CHARON.simulator.classes.EntryPoint;
import CHARON.simulator.classes.ExitPoint;
import CHARON.simulator.classes.Guard;
import CHARON.simulator.classes.Int;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.Transition;

import java.util.Vector;

/**
 * Mode whose structure is assembled by the eight-argument constructor; the inner guard and action
 * classes are non-static, so they read and write this instance's variables through its
 * referredAgent.
 */
public class Environment extends Mode {
/**
 * Handles to the six child modes, kept so the transitions below can name their source and target
 * modes and entry and exit points.
 */
Mode ready;
Mode done;
Mode inc;
Mode coffee;
Mode off;
Mode on;

/**
 * Only passes the simulation to Mode and sets up no submodes, variables or transitions.
 */
public Environment(Simulation simulation) {
super(simulation);
}
/**
 * Same as the one-argument form, with a null simulation.
 */
public Environment() {
this(null);
}
/**
 * Builds the full structure with a null simulation, which is also handed to every child mode and
 * transition.
 */
public Environment (String modeName, Vector params, Vector analogVars, Vector discreteVars, Vector assertions, Mode parentMode, Agent referredAgent)
{
this(null,modeName,params,analogVars,discreteVars,assertions,parentMode,referredAgent);
}
/**
 * Builds the whole mode; the steps run in order, and the transitions need the submodes and entry
 * and exit points created before them.
 */
public Environment (Simulation simulation, String modeName, Vector params, Vector analogVars, Vector discreteVars, Vector assertions, Mode parentMode, Agent referredAgent)
{
super(simulation);
this.setModeName(modeName);
// Must equal the name given to the child created as ready below, so that the initial submode
// resolves to it.
this.setInitSubModeName("ready");
this.setParentMode(parentMode);
this.referredAgent = referredAgent;
this.pathname = getPathName();
// Variable vectors are installed before the getDiscreteVar lookups that follow.
this.setDiscreteVars(discreteVars);
this.setAnalogVars(analogVars);
this.setAssertions(assertions);
// Child modes also carry points named dE and dX, and every transition below joins a dX exit to a
// dE entry.
this.putEntryPoint (new EntryPoint ("dE"));
this.putExitPoint (new ExitPoint ("dX"));
// Each key is getPathName(renamedName, "Discrete") followed by renamedName, the same form the
// guards and actions use. Sixteen variables are registered this way: the integer priority, ten ack
// flags (coffee and money for each of five events) and five request flags. A key that names no
// variable is passed straight to putReadWriteVar.
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"priority"),"Discrete")+this.renaming(this.referredAgent,"priority")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_money_done"),"Discrete")+this.renaming(this.referredAgent,"ack_money_done")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_money_coffee"),"Discrete")+this.renaming(this.referredAgent,"ack_money_coffee")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_money_inc"),"Discrete")+this.renaming(this.referredAgent,"ack_money_inc")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_money_off"),"Discrete")+this.renaming(this.referredAgent,"ack_money_off")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_money_on"),"Discrete")+this.renaming(this.referredAgent,"ack_money_on")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_coffee_done"),"Discrete")+this.renaming(this.referredAgent,"ack_coffee_done")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_coffee_coffee"),"Discrete")+this.renaming(this.referredAgent,"ack_coffee_coffee")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_coffee_inc"),"Discrete")+this.renaming(this.referredAgent,"ack_coffee_inc")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_coffee_off"),"Discrete")+this.renaming(this.referredAgent,"ack_coffee_off")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"ack_coffee_on"),"Discrete")+this.renaming(this.referredAgent,"ack_coffee_on")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"done"),"Discrete")+this.renaming(this.referredAgent,"done")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"coffee"),"Discrete")+this.renaming(this.referredAgent,"coffee")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"inc"),"Discrete")+this.renaming(this.referredAgent,"inc")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"poweroff"),"Discrete")+this.renaming(this.referredAgent,"poweroff")));
this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent,"poweron"),"Discrete")+this.renaming(this.referredAgent,"poweron")));
// Every child gets this mode's params, variables and assertions and this mode as parent, so the
// variable keys resolve the same way inside them.
ready = new empty(simulation, "ready", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(ready);
done = new empty(simulation, "done", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(done);
inc = new empty(simulation, "inc", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(inc);
coffee = new empty(simulation, "coffee", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(coffee);
off = new empty(simulation, "off", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(off);
on = new empty(simulation, "on", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(), this.getAssertions(), this, this.referredAgent);
this.putSubMode(on);
// Fires from this mode's dE entry into ready; its guard is constant true and its action does
// nothing.
Guard guard21 = new Guard(new Guard21());
this.putTransition(new Transition(simulation, "init1", this, this.getEntryPoint("dE"), ready, ready.getEntryPoint("dE"),guard21, new Action21()));
Guard guard22 = new Guard(new Guard22());
// The five transitions out of ready all have constant-true guards, so this code puts no limit on
// which event is raised next.
this.putTransition(new Transition(simulation, "firePoweron", ready, ready.getExitPoint("dX"), on, on.getEntryPoint("dE"),guard22, new Action22()));
Guard guard23 = new Guard(new Guard23());
this.putTransition(new Transition(simulation, "firePoweroff", ready, ready.getExitPoint("dX"), off, off.getEntryPoint("dE"),guard23, new Action23()));
Guard guard24 = new Guard(new Guard24());
this.putTransition(new Transition(simulation, "fireInc", ready, ready.getExitPoint("dX"), inc, inc.getEntryPoint("dE"),guard24, new Action24()));
Guard guard25 = new Guard(new Guard25());
this.putTransition(new Transition(simulation, "fireCoffee", ready, ready.getExitPoint("dX"), coffee, coffee.getEntryPoint("dE"),guard25, new Action25()));
Guard guard26 = new Guard(new Guard26());
this.putTransition(new Transition(simulation, "fireDone", ready, ready.getExitPoint("dX"), done, done.getEntryPoint("dE"),guard26, new Action26()));
Guard guard27 = new Guard(new Guard27());
// Each return to ready waits on the two ack flags for its own event, so the mode stays in the
// event submode until both are true.
this.putTransition(new Transition(simulation, "getAcksOn", on, on.getExitPoint("dX"), ready, ready.getEntryPoint("dE"),guard27, new Action27()));
Guard guard28 = new Guard(new Guard28());
this.putTransition(new Transition(simulation, "getAcksOff", off, off.getExitPoint("dX"), ready, ready.getEntryPoint("dE"),guard28, new Action28()));
Guard guard29 = new Guard(new Guard29());
this.putTransition(new Transition(simulation, "getAcksInc", inc, inc.getExitPoint("dX"), ready, ready.getEntryPoint("dE"),guard29, new Action29()));
Guard guard30 = new Guard(new Guard30());
this.putTransition(new Transition(simulation, "getAcksCoffee", coffee, coffee.getExitPoint("dX"), ready, ready.getEntryPoint("dE"),guard30, new Action30()));
Guard guard31 = new Guard(new Guard31());
this.putTransition(new Transition(simulation, "getAcksDone", done, done.getExitPoint("dX"), ready, ready.getEntryPoint("dE"),guard31, new Action31()));
}
/**
 * Constant true, so init1 is never blocked.
 */
public class Guard21 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Does nothing, so entering ready the first time changes no variable.
 */
public class Action21 extends Action {		
public void action() {		
}
}
/**
 * Constant true, so firePoweron is enabled whenever ready can be left.
 */
public class Guard22 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Raises poweron and sets priority to 2. getAcksOn later sets priority back to 0. The Bool and Int
 * casts throw ClassCastException if the key resolves to a variable of another type.
 */
public class Action22 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(true);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(2);
}
}
/**
 * Constant true, so firePoweroff is enabled whenever ready can be left.
 */
public class Guard23 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Raises poweroff and sets priority to 2; getAcksOff later clears both.
 */
public class Action23 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(true);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(2);
}
}
/**
 * Constant true, so fireInc is enabled whenever ready can be left.
 */
public class Guard24 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Raises inc and sets priority to 2; getAcksInc later clears both.
 */
public class Action24 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(true);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(2);
}
}
/**
 * Constant true, so fireCoffee is enabled whenever ready can be left.
 */
public class Guard25 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Raises coffee and sets priority to 2; getAcksCoffee later clears both.
 */
public class Action25 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(true);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(2);
}
}
/**
 * Constant true, so fireDone is enabled whenever ready can be left.
 */
public class Guard26 extends BoolExpr {		
public boolean guard() {		
return true;
}
}
/**
 * Raises done and sets priority to 2; getAcksDone later clears both.
 */
public class Action26 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(true);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(2);
}
}
/**
 * True only when ack_coffee_on and ack_money_on are both true. Because && short-circuits,
 * ack_money_on is not read when ack_coffee_on is false.
 */
public class Guard27 extends BoolExpr {		
public boolean guard() {		
return ((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_on"),"Discrete")+renaming(referredAgent,"ack_coffee_on"))).getValue()&&((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"),"Discrete")+renaming(referredAgent,"ack_money_on"))).getValue();
}
}
/**
 * Clears all five request flags, not just poweron, then consumes the two on acks and sets priority
 * to 0. Acks for the other four events are left as they are, so a stale true ack stays set for a
 * later round.
 */
public class Action27 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_on"),"Discrete")+renaming(referredAgent,"ack_coffee_on"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"),"Discrete")+renaming(referredAgent,"ack_money_on"))).updateValue(false);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(0);
}
}
/**
 * Same rule as Guard27 for the off acks: ack_coffee_off and then ack_money_off must both be true.
 */
public class Guard28 extends BoolExpr {		
public boolean guard() {		
return ((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_off"),"Discrete")+renaming(referredAgent,"ack_coffee_off"))).getValue()&&((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"),"Discrete")+renaming(referredAgent,"ack_money_off"))).getValue();
}
}
/**
 * Resets like Action27, but consumes the off acks; ack flags of the other events keep their
 * values.
 */
public class Action28 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_off"),"Discrete")+renaming(referredAgent,"ack_coffee_off"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"),"Discrete")+renaming(referredAgent,"ack_money_off"))).updateValue(false);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(0);
}
}
/**
 * Enables getAcksInc only when ack_coffee_inc and ack_money_inc are both true.
 */
public class Guard29 extends BoolExpr {		
public boolean guard() {		
return ((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_inc"),"Discrete")+renaming(referredAgent,"ack_coffee_inc"))).getValue()&&((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"),"Discrete")+renaming(referredAgent,"ack_money_inc"))).getValue();
}
}
/**
 * Example: fireInc sets inc to true and priority to 2. Once both inc acks are true, this sets inc
 * to false, both inc acks to false and priority to 0. Ready can then fire any of the five events
 * again.
 */
public class Action29 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_inc"),"Discrete")+renaming(referredAgent,"ack_coffee_inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"),"Discrete")+renaming(referredAgent,"ack_money_inc"))).updateValue(false);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(0);
}
}
/**
 * Enables getAcksCoffee only when ack_coffee_coffee and ack_money_coffee are both true.
 */
public class Guard30 extends BoolExpr {		
public boolean guard() {		
return ((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_coffee"),"Discrete")+renaming(referredAgent,"ack_coffee_coffee"))).getValue()&&((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"),"Discrete")+renaming(referredAgent,"ack_money_coffee"))).getValue();
}
}
/**
 * Resets all request flags and priority, and consumes only the two coffee acks.
 */
public class Action30 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_coffee"),"Discrete")+renaming(referredAgent,"ack_coffee_coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"),"Discrete")+renaming(referredAgent,"ack_money_coffee"))).updateValue(false);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(0);
}
}
/**
 * Enables getAcksDone only when ack_coffee_done and ack_money_done are both true.
 */
public class Guard31 extends BoolExpr {		
public boolean guard() {		
return ((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_done"),"Discrete")+renaming(referredAgent,"ack_coffee_done"))).getValue()&&((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"),"Discrete")+renaming(referredAgent,"ack_money_done"))).getValue();
}
}
/**
 * Resets all request flags and priority, and consumes only the two done acks. This returns the
 * variables to the same state the other four return actions leave.
 */
public class Action31 extends Action {		
public void action() {		
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweron"),"Discrete")+renaming(referredAgent,"poweron"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"),"Discrete")+renaming(referredAgent,"poweroff"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"inc"),"Discrete")+renaming(referredAgent,"inc"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"coffee"),"Discrete")+renaming(referredAgent,"coffee"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"done"),"Discrete")+renaming(referredAgent,"done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_coffee_done"),"Discrete")+renaming(referredAgent,"ack_coffee_done"))).updateValue(false);
((Bool)getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"),"Discrete")+renaming(referredAgent,"ack_money_done"))).updateValue(false);
((Int)getDiscreteVar(getPathName(renaming(referredAgent,"priority"),"Discrete")+renaming(referredAgent,"priority"))).updateValue(0);
}
}
}
