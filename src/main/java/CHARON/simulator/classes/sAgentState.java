/*
 * Holds the working state of one agent instance for the simulator: its parameters, analog and
 * discrete variables, algebraic and differential equations, invariants, assertions, guards,
 * transitions and current mode path. Each list is a raw Vector. Callers fill the lists through the
 * put methods, read them through getters and id or name lookups, and empty them through the clear
 * methods. Each put method that adds transitions also appends that transition's guards to the
 * guard list. clone gives a copy with new lists that hold the same element objects.
 */
package CHARON.simulator.classes;

import java.util.Vector;

/**
 * Element types are not checked when elements are added; the lookups cast each element, so a wrong
 * type shows up later as a ClassCastException.
 */
public class sAgentState implements Cloneable{

    /**
     * state data:
     *     before and after agent transition (simulator)
     */
    private String agentName = null;    // agent class name, e.g RadioAlarm
    /**
     * Stays -1 until setAgentId or putAgentId assigns an instance id; both setters write this same
     * field.
     */
    private int agentId = -1;           //agent instance id
    private String config = null;       //agent configuration 
    
    /**
     * Each list starts with room for 100 elements and grows by 20 when full. putAgentParams
     * replaces this Vector with the caller's own object rather than copying into it.
     */
    private Vector vAgPrm =new Vector(100,20);           // agent parameters
    private Vector vAssert = new Vector(100, 20);         // assertion equations
    private Vector vInv = new Vector(100, 20);            // invariant equations
    private Vector vGuard = new Vector(100, 20);          // guard equations
    private Vector vCont = new Vector(100, 20);           // algebraic equations
    private Vector vDiff = new Vector(100, 20);           // differential equations
    private Vector vTrans = new Vector(100, 20);          // transitions
    private Vector vDiscrete = new Vector(100, 20);       // discrete variables
    private Vector vAnalog = new Vector(100, 20);         // analog variables
    /**
     * The put, set, clear and get methods for the mode path here only delegate to this ModePath.
     */
    private ModePath currM = new ModePath();          // current mode path

    public sAgentState() {
    }

    public sAgentState(String s) {
        agentName = s;
    }

    public String getAgentName() {
        return agentName;
    }

    public Vector getAgentParams() {
        return vAgPrm;
    }

    public Vector getAnalogVars() {
        return vAnalog;
    }

    /**
     * Linear search that returns the first variable whose name equals the given one, or null if
     * none matches. The name must not be null, because equals is called on it.
     */
    public AnalogVar getAnalogVar(String name) {
        for (int i = 0; i < vAnalog.size(); i++) {
            if (name.equals(((AnalogVar) vAnalog.elementAt(i)).getName())) {
                return (AnalogVar) vAnalog.elementAt(i);
            }
        }
        return null;
    }

    public Vector getAlgeEqns() {
        return vCont;
    }

    /**
     * Matches on the public id field and returns the first equation with that id, or null when
     * none has it. The other id lookups below work the same way on their own lists.
     */
    public AlgeEqn getAlgeEqn(int id) {
        for (int i = 0; i < vCont.size(); i++) {
            if (((AlgeEqn) vCont.elementAt(i)).id == id) {
                return (AlgeEqn) vCont.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Unlike getAnalogVar, a null name is allowed and simply yields null.
     */
    public AlgeEqn getAlgeEqn(String name) {
        if (name != null) {
            for (int i = 0; i < vCont.size(); i++) {
                if (name.equals(((AlgeEqn) vCont.elementAt(i)).getName())) {
                    return (AlgeEqn) vCont.elementAt(i);
                }
            }
        }
        return null;
    }

    public Vector getDiffEqns() {
        return vDiff;
    }

    public DiffEqn getDiffEqn(int id) {
        for (int i = 0; i < vDiff.size(); i++) {
            if (((DiffEqn) vDiff.elementAt(i)).id == id) {
                return (DiffEqn) vDiff.elementAt(i);
            }
        }
        return null;
    }

    public DiffEqn getDiffEqn(String name) {
        if (name != null) {
            for (int i = 0; i < vDiff.size(); i++) {
                if (name.equals(((DiffEqn) vDiff.elementAt(i)).getName())) {
                    return (DiffEqn) vDiff.elementAt(i);
                }
            }
        }

        return null;
    }

    public Vector getDiscreteVars() {
        return vDiscrete;
    }

    public Vector getGuards() {
        return vGuard;
    }

    /**
     * Gets the guard that matches the id passed
     *
     * @param id the id of the guard
     * @return the guard equation
     */
    public Guard getGuard(int id) {
        for (int i = 0; i < vGuard.size(); i++) {
            if (((Guard) vGuard.elementAt(i)).id == id) {
                return (Guard) vGuard.elementAt(i);
            }
        }
        return null;
    }

    public Vector getInvariants() {
        return vInv;
    }
    
    public Vector getAssertions() {
        return vAssert;
    }

    public Invariant getInvariant(int id) {
        for (int i = 0; i < vInv.size(); i++) {
            if (((Invariant) vInv.elementAt(i)).id == id) {
                return (Invariant) vInv.elementAt(i);
            }
        }

        return null;
    }
    
    public Assert getAssertion(int id) {
        for (int i = 0; i < vAssert.size(); i++) {
            if (((Assert) vAssert.elementAt(i)).id == id) {
                return (Assert) vAssert.elementAt(i);
            }
        }

        return null;
    }

    public String getModePath() {
        return currM.getCurrModePath();
    }

    public Vector getTransitions() {
        return vTrans;
    }

    /**
     * Gets the transition that matches the id passed
     *
     * @param id the id of the transition
     * @return the transition associated with the id
     */
    public Transition getTransition(int id) {
        for (int i = 0; i < vTrans.size(); i++) {
            if (((Transition) vTrans.elementAt(i)).id == id) {
                return (Transition) vTrans.elementAt(i);
            }
        }

        return null;
    }

    public int getNumberOfAnalogVars() {
        return vAnalog.size();
    }

    public int getNumberOfAlgeEqns() {
        return vCont.size();
    }

    public int getNumberOfDiffEqns() {
        return vDiff.size();
    }

    public int getNumberOfDiscreteVars() {
        return vDiscrete.size();
    }

    public int getNumberOfGuards() {
        return vGuard.size();
    }

    public int getNumberOfInvariants() {
        return vInv.size();
    }
    
    public int getNumberOfAssertions() {
        return vAssert.size();
    }

    public int getNumberOfTransitions() {
        return vTrans.size();
    }

    public void putAgentParams(Vector v) {
        vAgPrm = v;
    }

    /**
     * Appends each incoming variable unless it duplicates one already held, either by having the
     * same id or by being shared with the same name and CId. Accepted variables go straight into
     * vAnalog, so later entries of the same input are also checked against earlier ones: input [x
     * with id 3, y with id 3] keeps only x. A null or empty argument is ignored, and anything
     * other than a Vector throws ClassCastException.
     */
    public void putAnalogVars(Object o) {
        boolean duplicate = false;

        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            for (int j = 0; j < vAnalog.size(); j++) {
                if (((Variable) v.elementAt(i)).getId() == ((Variable) vAnalog.elementAt(j)).getId()
                        || (((Variable) v.elementAt(i)).isShared()
                        && ((Variable) v.elementAt(i)).getName().equals(((Variable) vAnalog.elementAt(j)).getName())
                        && ((Variable) v.elementAt(i)).getCId() == ((Variable) vAnalog.elementAt(j)).getCId())) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                vAnalog.addElement(v.elementAt(i));
            }
            // Reset for each element so one match does not suppress the elements that follow.
            duplicate = false;
        }
    }

    /**
     * Adds a single element with no duplicate check, unlike the variable lists.
     */
    public void putAlgeEqn(Object o) {
        if (o == null) {
            return;
        }
        vCont.addElement(o);
    }

    /**
     * Appends every element in order with no duplicate check, so passing the same list twice
     * doubles its entries.
     */
    public void putAlgeEqns(Object o) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            vCont.addElement(v.elementAt(i));
        }
    }
    
    public void putAssertions(Object o) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;
        for (int i = 0; i < v.size(); i++) {
            vAssert.addElement(v.elementAt(i));
        }
    }

    public void putDiffEqns(Object o) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }
        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            vDiff.addElement(v.elementAt(i));
        }
    }

    /**
     * Applies the same duplicate rule as putAnalogVars to vDiscrete. Here the name comparison runs
     * before isShared is checked, so the incoming variable's name must be non-null whenever the
     * ids differ.
     */
    public void putDiscreteVars(Object o) {
        boolean duplicate = false;

        if (o == null) {
            return;
        }

        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;
        for (int i = 0; i < v.size(); i++) {
            for (int j = 0; j < vDiscrete.size(); j++) {
                if (((Variable) v.elementAt(i)).getId() == ((Variable) vDiscrete.elementAt(j)).getId()
                        || (((Variable) v.elementAt(i)).getName().equals(((Variable) vDiscrete.elementAt(j)).getName())
                        && ((Variable) v.elementAt(i)).isShared()
                        && ((Variable) v.elementAt(i)).getCId() == ((Variable) vDiscrete.elementAt(j)).getCId()))
                {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                vDiscrete.addElement(v.elementAt(i));
            }
            duplicate = false;
        }
    }

    public void putGuards(Object o) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }
        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            vGuard.addElement(v.elementAt(i));
        }
    }

    public void putInvariant(Object i) {
        if (i == null) {
            return;
        }
        vInv.addElement(i);
    }

    /**
     * Put all the transitions of the system or an agent in vTrans.
     *
     * @param o Object to putTransitions
     */
    public void putTransitions(Object o) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            vTrans.addElement(v.elementAt(i));
            // Guards are taken from the transition itself. putGuards ignores a null or empty guard
            // list.
            putGuards(((Transition) v.elementAt(i)).getGuards());
        }
    }

    /**
     * taking care src or dst from choice point
     *
     * @param m the Mode of the Agent
     * @param point the entry point of the Agent
     */
    public void putTransitions(Mode m, String point) {
        // Keeps only transitions that leave m at the named point. Modes and points are compared by
        // name, not by object identity, so m and each transition's source mode and source point
        // must be non-null.
        Vector v = m.getTransitions();

        if (v == null) {
            return;
        }
        if (v.isEmpty()) {
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            if (((Transition) v.elementAt(i)).getSrcMode().getName().equals(m.getName())
                    && ((Transition) v.elementAt(i)).getSrcPoint().getName().equals(point)) {
                vTrans.addElement(v.elementAt(i));
                putGuards(((Transition) v.elementAt(i)).getGuards());
            }
        }
    }

    /**
     * To accomplish putting transitions based on current modepath for HA and
     * entrypoint, positive recursion.
     *
     * @param Object o: set of transitions
     * @param Transition t: transition around this mode
     * @param gId
     */
    //only include currently active transitions
    public void putTransitions(Object o, Transition t, int gId) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            Mode dstMd;

            int visit = 0;
            // Walks from the mode that t enters for gId up through its parents; visit is 1 at that
            // mode and grows by one at each ancestor.
            for (dstMd = t.getDstMode(gId); dstMd != null; dstMd = dstMd.getParent()) {
                visit++;
                // At the entered mode, a candidate counts if it leaves that mode and either the
                // mode has no submodes or its source point equals the point t enters. At an
                // ancestor, only candidates that leave that ancestor from the point named dX
                // count. Example: t enters leaf L, whose parent is P. A transition from L is added
                // at visit 1, one from P at dX is added at visit 2, and one from P at another
                // point is not added.
                if (visit == 1
                        && (dstMd.equals(((Transition) v.elementAt(i)).getSrcMode())
                        && dstMd.getSubModes().isEmpty()
                        || (dstMd.equals(((Transition) v.elementAt(i)).getSrcMode())
                        && t.getDstPoint(gId).equals(((Transition) v.elementAt(i)).getSrcPoint())
                        && !dstMd.getSubModes().isEmpty()))
                     || (visit > 1 && dstMd.equals(((Transition) v.elementAt(i)).getSrcMode())
                        && ((Transition) v.elementAt(i)).getSrcPoint().getName().equals("dX"))) {
                    // A candidate is appended once for each level of the walk it matches, together
                    // with its guards.
                    vTrans.addElement(v.elementAt(i));
                    putGuards(((Transition) v.elementAt(i)).getGuards());
                }
            }
        }
    }

    /**
     * To put transitions based on mode only for IA and entrypoint, positive
     * recursion of IA.
     *
     * @param Object o: set of transitions
     * @param Transition t: transition around this mode
     * @param gId
     */
    public void putTransitionsNoCP(Object o, Transition t, int gId) {
        if (o == null) {
            return;
        }
        if (((Vector) o).isEmpty()) {
            return;
        }

        Vector v = (Vector) o;

        for (int i = 0; i < v.size(); i++) {
            Mode dstMd;

            int visit = 0;
            // Uses the same upward walk as putTransitions(Object, Transition, int), but entry
            // points are not consulted.
            for (dstMd = t.getDstMode(gId); dstMd != null; dstMd = dstMd.getParent()) {
                visit++;
                // At the entered mode, every transition that leaves it is kept. At an ancestor,
                // only those whose target is not a direct child of that ancestor are kept, as
                // decided by isSubmode.
                if (visit == 1
                        && (dstMd.equals(((Transition) v.elementAt(i)).getSrcMode()))
                     || (visit > 1 && dstMd.equals(((Transition) v.elementAt(i)).getSrcMode())
                        && !isSubmode((Transition) v.elementAt(i), dstMd))) { //taking care of one path of recursive moves(sx)
                    vTrans.addElement(v.elementAt(i));
                    putGuards(((Transition) v.elementAt(i)).getGuards());
                }
            }
        }
    }

    public void putModePath(Mode m) {
        if (m == null) {
            return;
        }

        currM.putCurrModePath(m);
    }

    public void putModePath(Vector m) {
        if (m == null) {
            return;
        }
        currM.putCurrModePath(m);
    }

    public void setAgentName(String s) {
        agentName = s;
    }

    /**
     * index must be within 0 to size-1, or Vector.setElementAt throws
     * ArrayIndexOutOfBoundsException; the other setters ending in At follow the same rule.
     */
    public void setAnalogVarsAt(AnalogVar av, int index) {
        vAnalog.setElementAt(av, index);
    }

    /**
     * Only replaces existing entries, so a variable whose name matches nothing is not added. av
     * must be non-null.
     */
    public void setAnalogVar(AnalogVar av) {
        for (int i = 0; i < vAnalog.size(); i++) {
            // Compares names by content, and every match is replaced.
            if (av.getName().equals(((AnalogVar) vAnalog.elementAt(i)).getName())) {
                vAnalog.setElementAt(av, i);
            }
        }
    }

    public void setAlgeEqnsAt(AlgeEqn c, int index) {
        vCont.setElementAt(c, index);
    }

    public void setDiffEqnsAt(DiffEqn d, int index) {
        vDiff.setElementAt(d, index);
    }

    public void setDiscreteVarsAt(DiscreteVar dv, int index) {
        vDiscrete.setElementAt(dv, index);
    }

    /**
     * Works like setAnalogVar on vDiscrete: an unmatched name adds nothing, and dv must be
     * non-null.
     */
    public void setDiscreteVar(DiscreteVar dv) {
        for (int i = 0; i < vDiscrete.size(); i++) {
            // Compares names by content, and every match is replaced.
            if (dv.getName().equals(((DiscreteVar) vDiscrete.elementAt(i)).getName())) {
                vDiscrete.setElementAt(dv, i);
            }
        }
    }

    public void setGuardsAt(Guard g, int index) {
        vGuard.setElementAt(g, index);
    }

    public void setInvariantsAt(Invariant i, int index) {
        vInv.setElementAt(i, index);
    }

    public void setModePath(Mode m, int index) {
        currM.updateCurrModePath(m, index);
    }

    public void setTransitionsAt(Transition t, int index) {
        vTrans.setElementAt(t, index);
    }

    /**
     * Casts c and d before setting them, so a wrong type throws ClassCastException. Both equations
     * are set even when null, unlike the name-based overload.
     */
    public void controlAnalogVar(Object c, Object d, int index) {
        ((AnalogVar) getAnalogVars().elementAt(index)).setAlgeEqn((AlgeEqn) c);
        ((AnalogVar) getAnalogVars().elementAt(index)).setDiffEqn((DiffEqn) d);
    }

    /**
     * Resolves all three names in this state. A name with no match leaves the variable's current
     * equation unchanged, and an unknown variable name does nothing. analogVar must be non-null,
     * because getAnalogVar calls equals on it.
     */
    public void controlAnalogVar(String c, String d, String analogVar) {
        if (getAnalogVar(analogVar) != null) {
            if (getAlgeEqn(c) != null) {
                getAnalogVar(analogVar).setAlgeEqn(getAlgeEqn(c));
            }
            if (getDiffEqn(d) != null) {
                getAnalogVar(analogVar).setDiffEqn(getDiffEqn(d));
            }
        }
    }

    /**
     * Works on any AnalogVar object, whether or not vAnalog holds it.
     */
    public void controlAnalogVar(Object c, Object d, AnalogVar av) {
        av.setAlgeEqn((AlgeEqn) c);
        av.setDiffEqn((DiffEqn) d);
    }

    public void clearAgentParams() {
        vAgPrm.clear();
    }

    public void clearAnalogVars() {
        vAnalog.clear();
    }

    public void clearAlgeEqns() {
        vCont.clear();
    }
    
    public void clearAssertions() {
        vAssert.clear();
    }

    public void clearDiffEqns() {
        vDiff.clear();
    }

    public void clearDiscreteVars() {
        vDiscrete.clear();
    }

    public void clearGuards() {
        vGuard.clear();
    }

    public void clearInvariants() {
        vInv.clear();
    }

    public void clearModePath() {
        currM.clearCurrModePath();
    }

    public void clearTransitions() {
        vTrans.clear();
    }

    /**
     * Sets the initial values for each agent, including analog and discrete
     * variables used by the agent.
     *
     * @param ag the agent currently
     */
    public void setInitialState(Agent ag) {
        Vector aV = ag.getAnalogVars();
        Vector dV = ag.getDiscreteVars();

        // Appends the agent's own variable objects without the duplicate check of putAnalogVars
        // and putDiscreteVars, so calling this twice lists each variable twice.
        if (aV != null && aV.size() > 0) {
            for (int i = 0; i < aV.size(); i++) {
                vAnalog.addElement(aV.elementAt(i));
            }
        }
        if (dV != null && dV.size() > 0) {
            for (int i = 0; i < dV.size(); i++) {
                vDiscrete.addElement(dV.elementAt(i));
            }
        }
    }

    //get agent instance id;
    //used for identify multiple instances of agents;
    public int getAgentId() {
        return agentId;
    }
    
    public void setAgentId(int id) {
        agentId = id;
    }
    
    //get the associating agent configuration;
    public String getConfiguration() {
        return config;
    }

    public void setConfiguration(String s) {
        // Stores a new String with the same text; a null argument throws NullPointerException.
        config = new String(s);
    }

    public void putAgentId(int i) {
        agentId = i;
    }

    /**
     * Create a copy of state
     */
    @Override
    public Object clone() {
        // Vector.clone copies only the list, so the copy and the original share every element
        // object. A change to an AnalogVar made through one is seen by the other, but adding or
        // removing elements is not.
        sAgentState copiedSstate = new sAgentState();

        copiedSstate.vAgPrm = (Vector) vAgPrm.clone();
        copiedSstate.vInv = (Vector) vInv.clone();
        copiedSstate.vGuard = (Vector) vGuard.clone();
        copiedSstate.vDiff = (Vector) vDiff.clone();
        copiedSstate.vCont = (Vector) vCont.clone();
        copiedSstate.vTrans = (Vector) vTrans.clone();
        copiedSstate.vDiscrete = (Vector) vDiscrete.clone();
        copiedSstate.vAnalog = (Vector) vAnalog.clone();
        copiedSstate.vAssert = (Vector) vAssert.clone();
        copiedSstate.currM = (ModePath) currM.clone();

        // Strings do not change, so the copy shares them; either may still be null.
        copiedSstate.agentName = agentName;
        copiedSstate.agentId = this.agentId;
        copiedSstate.config = config;

        return copiedSstate;
    }

    /**
     * to test if the transition is targeting subsequent mode
     *
     * @param t the transition
     * @param md the mode
     * @return return true if yes, otherwise false;
     */
    boolean isSubmode(Transition t, Mode md) {
        Mode sm = null;

        // For a transition to a choice point, the target is taken from the first choice only, so
        // getChoices must not be empty.
        if (t.isToChoicePoint()) {
            sm = ((GuardedActionChoice) t.getChoices().elementAt(0)).getDstMode();
        } else {
            sm = t.getDstMode();
        }
        // Compares the target's parent with md by reference, so the result is true only for a
        // direct child of md, not a deeper descendant.
        if (sm.getParent() == md) {
            return true;
        }

        return false;
    }
}
