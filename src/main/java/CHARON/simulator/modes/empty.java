/*
 * Defines a mode whose only structure is one entry point and one exit point. The no-argument
 * constructor passes a null simulation, and the constructor without a simulation forwards null to
 * the full one. The full constructor sets the name, parent and referred agent, then the path name,
 * variables and assertions.
 */
package CHARON.simulator.modes;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.EntryPoint;
import CHARON.simulator.classes.ExitPoint;
import CHARON.simulator.classes.Mode;

import java.util.Vector;

public class empty extends Mode {
    public empty(Simulation simulation) {
        super(simulation);
    }

    public empty() {
        this(null);
    }
    
    public empty(String name, Vector locations, Vector analog, Vector discrete, Vector assertions, Mode parent, Agent ref_a) {
        this(null, name, locations, analog, discrete, assertions, parent, ref_a);
    }

    public empty(Simulation simulation, String name, Vector locations, Vector analog, Vector discrete, Vector assertions, Mode parent, Agent ref_a) {
        super(simulation);

        setModeName(name);
        setParentMode(parent);
        this.referredAgent=ref_a;
        this.pathname=this.getPathName();

        setDiscreteVars(discrete);
        setAnalogVars(analog);
        setAssertions(assertions);

        // "dE" and "dX" are the only entry and exit points this mode registers.
        this.putEntryPoint(new EntryPoint("dE"));

        this.putExitPoint(new ExitPoint("dX"));

    }

}
