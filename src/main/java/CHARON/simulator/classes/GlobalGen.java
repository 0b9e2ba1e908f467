package CHARON.simulator.classes;

import CHARON.parser.IRIntRep.IRGlobalInfo;

/**
 *  Generate the global simulator of a Charon model: CHARON/simulator/&lt;name&gt;gSim.java with
 *  the main that builds the agents and the &lt;name&gt;Simulation class, plus the agent and mode
 *  classes (AgentModeGen). It is GlobalTestGen's output without the test dialog and coverage.
 */
public class GlobalGen extends GlobalTestGen {

    public GlobalGen(IRGlobalInfo globalInfo, String fullName) {
        super(globalInfo, fullName, true);
    }
}
