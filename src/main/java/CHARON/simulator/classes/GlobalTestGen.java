/*
 * Writes the Java source of a runnable CHARON simulation driver from the parsed model held in an
 * IRGlobalInfo. generate() opens the output file and writes a main class that builds the root
 * agent and its sub-agents. It then writes a Simulation or RandomTest subclass whose
 * processTransition dispatches each mode's action classes. Finally it passes the maps and mode
 * list it filled to a new AgentModeGen. The gSim flag chooses between plain simulator output and
 * random-test output, which adds a progress dialog and coverage tracking. Call order matters:
 * getRootAndHiddenVars fills root, topModeVector and the renamed/private maps that the later
 * writers read, and writeIfClause fills modeRefVector before AgentModeGen receives it.
 */
package CHARON.simulator.classes;

import CHARON.parser.CharonParserConstants;
import CHARON.parser.CharonParserTreeConstants;
import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRAlgebraicEquations;
import CHARON.parser.IRIntRep.IRDifferentialEquations;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;
import CHARON.parser.IRIntRep.IRParallelAgents;
import CHARON.parser.IRIntRep.IRParam;
import CHARON.parser.IRIntRep.IRParamEvalList;
import CHARON.parser.IRIntRep.IRParamVector;
import CHARON.parser.IRIntRep.IRParametrizedAgent;
import CHARON.parser.IRIntRep.IRRenamedAgent;
import CHARON.parser.IRIntRep.IRRenaming;
import CHARON.parser.IRIntRep.IRTransition;
import CHARON.parser.IRIntRep.IRType;
import CHARON.parser.IRIntRep.IRTypeDecl;
import CHARON.parser.IRIntRep.IRVariable;
import CHARON.parser.TypeConstants;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 *  Generate runnable Java code for an Charon agent. <br>
 *  Include information about all sub-agents
 *
 */
public class GlobalTestGen implements CharonParserTreeConstants, CharonParserConstants {

    /**
     * The parsed model; every agent, mode and type declaration used below is looked up here by
     * name.
     */
    private IRGlobalInfo g;
    /**
     * The agent whose name equals fileRep; null until getRootAndHiddenVars runs, then read by
     * writeGlobalVars, writeHiddenVars and writeSubAgents.
     */
    private IRAgent root;
    /**
     * Assigned in the constructor and reassigned at the start of getRootAndHiddenVars, so that
     * scan always starts from the first agent.
     */
    private Iterator agentsItr;         // iterator all agents

    /**
     * Created by initOutputFile; every write method needs it, so generate() calls initOutputFile
     * first.
     */
    private TextFileWriter outputFile;
    private String fileName;
    /**
     * Input file name without its directory and its .cn or .prj extension; it is both the root
     * agent name searched for and the prefix of every generated class and file name.
     */
    private String fileRep;             // name of file

    /**
     * Stays null if no agent is named fileRep, which makes getRootAndHiddenVars end the process.
     */
    private String rootName = null;
    /**
     * Names of modes whose action dispatch has already been written, so a mode reached from
     * several parents is emitted once; handed to AgentModeGen afterwards.
     */
    private Vector modeRefVector = new Vector();
    /**
     * Distinct top-mode names of defined agents, in the order first met; each is a starting point
     * for writeIfClause.
     */
    private Vector topModeVector = new Vector();
    private int agentCount = 0;
    /**
     * Running number of generated Action classes, shared across all modes and bumped once per
     * choice point, so numbering follows traversal order: a first mode with two single-choice
     * transitions yields Action0 and Action1, and the next mode starts at Action2.
     */
    private int guardCount = 0;
    /**
     * Old name to new name; hidden variables map to themselves. A root variable is declared
     * globally only when getRenamed returns it unchanged.
     */
    private HashMap renamedVariables = new HashMap();   // hashmap of renamed variables
    /**
     * Maps "modeName.equationGroupName+index" to a three-element array {kind, modeName, variable},
     * where kind is "diff" or "alge".
     */
    private HashMap eqnVars;                            // HashMap of differential and algebraic equations
    /**
     * Names already declared as globals or marked hidden; writeGlobalVars checks it so a name is
     * never declared twice.
     */
    private HashMap privateVariables = new HashMap();   // HashMap of hidden/private variables

    private final boolean TOPMODE = true;
    private final boolean SUBMODE = false;
    private final boolean DEFINEDAGENT = false;
    private final String agentClassPath = "CHARON.simulator.agents.";

    /**
     * true when writing the plain simulator (GlobalGen): XgSim with an XSimulation, agents built
     * without a Simulation, no dialog and no coverage.
     */
    private final boolean gSim;
    /**
     * Text inserted in front of "renaming" in generated agent constructor calls: "randomTest, "
     * for test output and empty for gSim, so the argument list then starts at renaming.
     */
    private final String sim;           // first constructor argument of the generated agents

    /**
     * Used both to strip the directory from the input path and to build the output path.
     */
    String fileSep = System.getProperty("file.separator");



    /**
     * Defaults to random-test output.
     */
    public GlobalTestGen(IRGlobalInfo globalInfo, String fullName) {
        this(globalInfo, fullName, false);
    }

    /**
     * Passing gSim true switches every writer to plain simulator output.
     */
    protected GlobalTestGen(IRGlobalInfo globalInfo, String fullName, boolean gSim) {
        this.gSim = gSim;
        sim = gSim ? "" : "randomTest, ";
        g = globalInfo;
        fileName = fullName;
        // The last ".cn" marks the extension; for example "models/foo.cn" with separator "/" gives
        // fileRep "foo".
        int index = fileName.lastIndexOf(".cn");
        if (index == -1) {
            // Without ".cn" the name must end in ".prj"; with neither extension lastIndexOf
            // returns -1 and substring throws.
            fileRep = fileName.substring(fileName.lastIndexOf(fileSep)+1,
                    fileName.lastIndexOf(".prj"));
        }
        else {
            fileRep = fileName.substring(fileName.lastIndexOf(fileSep)+1, index);
        }

        // get the HashMap of differential equations and algebraic equations
        eqnVars = getAlgeEqnVarsMapping();
        agentsItr = g.getAllAgents().iterator();
    }



   /**
    * Main method for generating Java code
    */
    public void generate() {
        // initOutputFile must run first. writeGSimMain fills topModeVector before
        // writeProcessTransition reads it, and writeProcessTransition fills modeRefVector before
        // AgentModeGen is built.
        initOutputFile();
        createHeader();
        writeGSimMain();
        writeSimulationClass();
        writeProcessTransition();
        writeEndClass();

        // Built only after the main file is complete, so it receives the fully populated
        // renamedVariables, modeRefVector and privateVariables.
        new AgentModeGen(g, renamedVariables,
                         modeRefVector, fileRep, privateVariables);
    }


    private void initOutputFile() {
        // Relative output path whose file name matches the public class written by
        // writeGSimMainDecl; for fileRep "foo" this is CHARON/simulator/foogSim.java or
        // foorTest.java.
        outputFile=new TextFileWriter(
                               "CHARON"+fileSep+"simulator"+fileSep+fileRep+(gSim ? "gSim" : "rTest")+".java");
    }


    private void createHeader() {

        outputFile.writeLine("/*************************************");
        outputFile.writeLine(" *        Global Simulator           *");
        outputFile.writeLine(" *************************************/");
        // The gui manager import is written only for rTest output, the variant that uses the
        // progress dialog.
        outputFile.writeLine("\npackage CHARON.simulator;\n" +
            (gSim ? "" : "import CHARON.gui.manager.*;\n") +
            "import CHARON.simulator.*;\n" +
            "import CHARON.simulator.classes.*;\n" +
            "import CHARON.simulator.modes.*;\n" +
            "import CHARON.simulator.agents.*;\n" +
            "import java.io.*;\n" +
            "import java.lang.*;\n" +
            "import java.util.*;\n" +
            "import CHARON.user.*;\n");
        outputFile.writeLine();
    }


    private void writeGSimMain() {
        // The declaration opens the class and main. The root lookup must come before
        // writeRootInit, which needs rootName and root.
        writeGSimMainDecl();
        getRootAndHiddenVars();

        // Write root agent's instantiation
        boolean parallel = writeRootInit();

        // For a parallel root, globals and hidden variables are registered with the generated
        // composite "Root"+rootName, and then the sub-agents are written; a defined root already
        // wrote its globals inside writeRootInit.
        if (parallel) {  // parallel root agent
            writeGlobalVars("Root" + rootName);
            writeHiddenVars();
            writeSubAgents();
        }
        writeEndGSim();
    }

    private void writeGSimMainDecl() {
        // The public class name must equal the output file name chosen in initOutputFile.
        outputFile.writeLine("public class " + fileRep + (gSim ? "gSim {" : "rTest {"));
        outputFile.writeLine(" ");
        // In rTest output the caller must set the static dialog through this setter before main
        // runs, because the generated main dereferences it.
        if (!gSim) {
        outputFile.writeLine("  private static TestProgressDiag testProgressDiag; \n\n");

        outputFile.writeLine("  public static void setTestProgressDiag(TestProgressDiag instance) { ");

        outputFile.writeLine("    testProgressDiag=instance;");
        outputFile.writeLine("  }");
        }

        outputFile.writeLine("  public static void main(String argv[]) {");
        outputFile.writeLine("    String s = null;");
        outputFile.writeLine("    boolean pauseBeforeTransition = false;");
        // These generated defaults are overridden by command-line arguments parsed in the code
        // written by writeEndGSim.
        outputFile.writeLine("    int maxSimStep = 100;");  // by default 100, when there is a parameter, change it.
        outputFile.writeLine("    byte displayMode = Simulation.displayAllVarStep;");
        outputFile.writeLine("    boolean allowModeSelection = true;");
        outputFile.writeLine("    PrintWriter file = null;");
        outputFile.writeLine("    int ams = 1;");
        outputFile.writeLine("    double  tempD= 1.0;\n");
        if (!gSim) outputFile.writeLine("    ElementEdgeGraph.clearAll();\n");
        outputFile.writeLine("    double  duration= 0.001;\n");  // simulation duration, when there is a parameter, change it.
        outputFile.writeLine("    String  stopProperty= \"null\";\n");
        // Name of the report file handed to run: "<fileRep>gSim.rep" for the simulator and
        // "<fileRep>gTest.rep" for tests.
        outputFile.writeLine("    String fileName = \"" + fileRep + (gSim ? "gSim.rep" : "gTest.rep") + "\";\n");
        if (!gSim) outputFile.writeLine("    RandomTest randomTest=new " + fileRep + "RandomTest();");
        outputFile.writeLine("    Vector agents =  new Vector();");
        outputFile.writeLine("    Vector paramVector1 =  new Vector();");
        outputFile.writeLine("    HashMap renaming = new HashMap();");
        // The generated system is sized by the number of agent definitions in the model.
        outputFile.writeLine("    CHARONSystem system$ = new CHARONSystem(" + g.getAllAgents().size() + ");");
    }


   /**
    * Get the root agent and any hiding variables
    */
    private void getRootAndHiddenVars() {
        boolean written = false;
        agentsItr = g.getAllAgents().iterator();
        while (agentsItr.hasNext()) {
            String agentName = (String)agentsItr.next();

            // get the root agent
            if (agentName.equals(fileRep)) {
                root = g.getAgent(agentName);
                rootName = root.getAgentName();

            }

            // get the hidden variables
            if (getAgentType(g.getAgent(agentName)).equals("HidingAgent")) {
                IRHidingAgent hiding = (IRHidingAgent)g.getAgent(agentName);
                hiding.getReferredAgent();
                if (hiding.getHiddenVars() != null) {
                    Iterator varsItr = hiding.getHiddenVars().keySet().iterator();
                    while (varsItr.hasNext()) {
                        String varName = (String)varsItr.next();
                        renamedVariables.put(varName, varName);
                        privateVariables.put(varName, varName);
                    }
                }
            }

            // get all defined agents that define a mode
            if (getAgentType(g.getAgent(agentName)).equals("definedAgents") ||
                (getAgentType(g.getAgent(agentName)).equals("HidingAgent") &&
                  getAgentType(((IRHidingAgent)g.getAgent(agentName)).getReferredAgent()).equals("definedAgents"))) {

                IRAgent dAgent = g.getAgent(agentName);
                if (getAgentType(g.getAgent(agentName)).equals("HidingAgent"))
                    dAgent = ((IRHidingAgent)g.getAgent(agentName)).getReferredAgent();
                String topMode = dAgent.getTopMode().getOldName();
                for (int i=0; i<topModeVector.size(); i++) {
                    if (topMode.equals(topModeVector.elementAt(i))) written = true;
                }
                if (!written) topModeVector.add(topMode);
                // Reset so the duplicate check for the next agent starts fresh.
                written = false;
            }
        }

         // check if root exists
         if (rootName == null) {
            // System.exit stops the whole JVM with status 1, not just this generator.
            System.out.println("Simulation Generation Error: Cannot find root agent");
            System.exit(1);
         }
    }

   /**
    * Initialize the Root agent
    */
    private boolean writeRootInit() {
        // Returns false only for a defined root, direct or behind hiding; any other root type
        // returns true.
        boolean parallel = true;

        // Defined Agent
        if (getAgentType(g.getAgent(rootName)).equals("definedAgents") ||
            (getAgentType(g.getAgent(rootName)).equals("HidingAgent") &&
              getAgentType(((IRHidingAgent)g.getAgent(rootName)).getReferredAgent()).equals("definedAgents"))) {
            parallel = false;
            // These generated locals must exist because generateGlobalVars with a null owner emits
            // "root"+kind+"Vars.addElement" calls that refer to them.
            outputFile.writeLine("\n    Vector rootAnalogVars = new Vector();");
            outputFile.writeLine("    Vector rootDiscreteVars = new Vector();");
            outputFile.writeLine("    Vector rootAssertions = new Vector();");
            outputFile.writeLine();
            // Globals are emitted before the root constructor call so they are already in the
            // vectors passed to it.
            writeGlobalVars(null);
            outputFile.writeLine("    /* Root Agent: " + rootName + " */");
            // The generated instance is named "Root"+rootName and gets null as its parent
            // argument.
            outputFile.writeLine("    " + rootName + " " + "Root" + rootName + " = new " + rootName +
                "(" + sim + "renaming, paramVector1, rootAnalogVars, rootDiscreteVars, rootAssertions," +
                " \"" + rootName + "\", system$, null);");
            outputFile.writeLine("\n    system$.numCreatedAgents ++;");
            outputFile.writeLine("    agents.addElement(Root" + rootName + ");\n");
        }

        // Parallel Agent
        else if (getAgentType(g.getAgent(rootName)).equals("ParallelAgents") ||
                 (getAgentType(g.getAgent(rootName)).equals("HidingAgent") &&
                  getAgentType(((IRHidingAgent)g.getAgent(rootName)).getReferredAgent()).equals("ParallelAgents"))) {
            outputFile.writeLine("\n    /* Root Composite Agent: " + rootName + " */");
            // Here the test variant passes randomTest alone, without the trailing comma that sim
            // carries.
            outputFile.writeLine("    CompositeAgent Root" + rootName + " = new CompositeAgent(" + (gSim ? "" : "randomTest") + ");");
            outputFile.writeLine("\n    system$.numCreatedAgents ++;");
            outputFile.writeLine("    Root" + rootName + ".setAgentName(\"" + rootName + "\");\n");
        }

        return parallel;
    }


    /**
    * Write variable declarations and instantiations
    */
    private void writeGlobalVars(String agentName) {
        // Declares each root analog variable that is neither private nor renamed, then records it
        // in privateVariables so a repeated call skips it: an unseen x is declared once, while a
        // hidden h is skipped.
        if (root.getAnalogVarsMapping() != null) {
            HashMap analogVars = root.getAnalogVarsMapping();
            Iterator analogVarsItr = analogVars.keySet().iterator();
            while (analogVarsItr.hasNext()) {
                String varName = (String)analogVarsItr.next();
                IRVariable varObj = (IRVariable)analogVars.get(varName);
                // getRenamed returns the name itself when there is no mapping or an identity
                // mapping such as a hidden variable.
                if (privateVariables.get(varName) == null && getRenamed(varName).equals(varName)) {
                    privateVariables.put(varName, varName);
                    generateGlobalVars(varName, varObj.getType(), varObj, agentName);
                }
            }
        }

        // Same rule for discrete variables, which share the same privateVariables check, so a name
        // seen as analog is not declared again here.
        if (root.getDiscreteVarsMapping() != null) {
            HashMap discreteVars = root.getDiscreteVarsMapping();
            Iterator discreteVarsItr = discreteVars.keySet().iterator();
            while (discreteVarsItr.hasNext()) {
                String varName = (String)discreteVarsItr.next();
                IRVariable varObj = (IRVariable)discreteVars.get(varName);
                if (privateVariables.get(varName) == null && getRenamed(varName).equals(varName)) {
                    privateVariables.put(varName, varName);
                    generateGlobalVars(varName, varObj.getType(), varObj, agentName);
                }
            }
        }
    }


    private void writeHiddenVars() {
        // Only a root that is itself a hiding agent declares hidden variables, each owned by the
        // generated composite root.
        IRHidingAgent hiding = null;
        if (getAgentType(g.getAgent(rootName)).equals("HidingAgent"))
            hiding = (IRHidingAgent)root;

        if (hiding != null) {
            HashMap hiddenVars = hiding.getHiddenVars();
                Iterator hiddenVarsItr = hiddenVars.keySet().iterator();
                outputFile.writeLine("\n    /* Hidden Variable */");
                while (hiddenVarsItr.hasNext()) {
                    String varName = (String)hiddenVarsItr.next();
                    IRVariable hiddenVarObj = (IRVariable)hiddenVars.get(varName);
                    generateGlobalVars(varName, hiddenVarObj.getType(), hiddenVarObj, "Root" + hiding.getAgentName());
                }
        }
    }


   /**
    * Write variable declarations, instantiations, and check setups
    */
     private void writeSubAgents() {
        IRParallelAgents parallelAgent;

        // A hiding root is unwrapped to the parallel composition it hides.
        if ((getAgentType(g.getAgent(rootName)).equals("HidingAgent"))) {
            parallelAgent = (IRParallelAgents)((IRHidingAgent)root).getReferredAgent();
        } else {
            parallelAgent = (IRParallelAgents)root;
        }

        IRAgentVector subAgents = parallelAgent.getParallelAgents();
        // An init block on a composite is only reported; generation continues without it.
        if (parallelAgent.getInitVector()!=null) {
              System.out.println("%GlobalGen.class: agent init block should be in an atomic agent");
        }
        // add each subAgent into agents
        for (int i=0; i<subAgents.size(); i++) {
            IRAgentRef subagent = (IRAgentRef)subAgents.elementAt(i);
            String subagentName = subagent.getAgentName();
            // Renamed and parametrized sub-agents go through writeRenamedAgent. Other references
            // are built directly from the referred agent's class, with an empty parameter vector
            // and a fresh renaming map.
            if (getAgentType(subAgents.elementAt(i)).equals("RenamedAgent") ||
                getAgentType(subAgents.elementAt(i)).equals("ParametrizedAgent")) {
                    writeRenamedAgent(subagentName, (IRAgent)subAgents.elementAt(i), "Root"+rootName);
            }
            else {
                outputFile.writeLine();
                outputFile.writeLine("    /* " + subagentName + " */");
                // paramVector1 is one generated vector reused and cleared for each agent. renaming
                // gets a new map each time, so agents created earlier keep their own map object.
                outputFile.writeLine("    paramVector1.removeAllElements();");
                outputFile.writeLine("    renaming = new HashMap();");
                outputFile.writeLine("    CHARON.simulator.agents."+subagent.getNameOfReferredAgent()+" " + subagentName +
                    " = new CHARON.simulator.agents."+subagent.getNameOfReferredAgent()+"(" + sim + "renaming, paramVector1, " +
                    "Root" + rootName + ".getAnalogVars(), " +
                    "Root" + rootName + ".getDiscreteVars(), " +
                    "Root" + rootName + ".getAssertions(), " +
                    "\"" + subagentName + "\", system$, " + "Root"+rootName + ");");
                outputFile.writeLine("\n    system$.numCreatedAgents ++;");
                outputFile.writeLine("    agents.addElement(" + subagentName + ");");
            }

            // add the instatiated subagent to 'agents' if subagent is composite.
            if (getAgentType(subagent.getReferredAgent()).equals("ParallelAgents") ||
                (getAgentType(subagent.getReferredAgent()).equals("HidingAgent") &&
                 getAgentType(((IRHidingAgent)subagent.getReferredAgent()).getReferredAgent()).equals("ParallelAgents"))) {
                outputFile.writeLine("\n    agents = " + subagentName + ".addInstantiatedSubagent(agents);");
            }
            // Every sub-agent, whatever its kind, is registered with the root composite.
            outputFile.writeLine("    Root" + rootName + ".putSubagent(" + subagentName + ");");
        }

        // add CompositeRoot into agents
        outputFile.writeLine("\n    agents.addElement(Root" + rootName + ");");
    }


    private void writeRenamedAgent(String agentName, IRAgent rAgent, String parentAgent) {
        // The cast is applied to both renamed and parametrized agents, so it relies on a renamed
        // agent also being an IRParametrizedAgent.
        IRParametrizedAgent paramAgent = (IRParametrizedAgent)rAgent;
        IRParamEvalList paramList = paramAgent.getParameterEvalList();
            IRAgent referred = paramAgent.getReferredAgent();

        outputFile.writeLine();
        outputFile.writeLine("    /* " + agentName + " */");
        outputFile.writeLine("    paramVector1.removeAllElements();");
        outputFile.writeLine("    renaming = new HashMap();");
        // Actual expression j is paired with formal parameter j by position, so the formal list
        // must be at least as long. For agent "a1", formal "speed" and actual 3.0, the output is
        // "<type> a1_speed = new <type>("speed", 3.0);".
        if (paramList!=null && referred.getAgentParamNames()!=null) {
            IRParamVector formalParams = referred.getParamVector();
            for (int j=0; j<paramList.size(); j++) {
                IRParam paramObj = (IRParam)formalParams.elementAt(j);
                String paramName = paramObj.getName();
                String type = AgentModeGen.getActualType(paramObj.getType(), false);
                outputFile.writeLine("    " + type + " " + agentName + "_" + paramName + " = new " + type +
                     "(\"" + paramName + "\", " + paramList.getExpression(j).toString() + ");");
                outputFile.writeLine("    paramVector1.addElement(" + agentName + "_" + paramName +");");
            }
        }

        // For each renaming pair, the type is taken from the renamed agent's analog variable of
        // the new name, falling back to its discrete variable.
        if (getAgentType(rAgent).equals("RenamedAgent")) {
            IRRenamedAgent renamedAgent = (IRRenamedAgent)rAgent;
            // check renaming
            IRRenaming renamedVars = renamedAgent.getRenamingFunction();
            if (renamedVars != null && !renamedVars.isEmpty()) {
                Iterator renamedVarsItr = renamedVars.keySet().iterator();
                while(renamedVarsItr.hasNext()) {
                    String oldName = (String)renamedVarsItr.next();
                    String newName = renamedVars.get(oldName);
                    IRVariable newVar = renamedAgent.getAnalogVar(newName);
                    if (newVar == null)
                        newVar = renamedAgent.getDiscreteVar(newName);
                    // Each leaf pair is also stored in renamedVariables, which AgentModeGen later
                    // receives.
                    writeRenamings(oldName, newName, newVar.getType());
                }
            }
        }
        // The agent is built over the parent's variable and assertion vectors and gets the parent
        // itself as its last argument.
        outputFile.writeLine("    CHARON.simulator.agents."+referred.getAgentName() +  " " + agentName +
            " = new CHARON.simulator.agents."+referred.getAgentName() +
            "(" + sim + "renaming, paramVector1, " +
            parentAgent + ".getAnalogVars(), " +
            parentAgent + ".getDiscreteVars(), " +
            parentAgent + ".getAssertions(), " +
            "\"" + agentName + "\", system$, " + parentAgent + ");");
        outputFile.writeLine("\n    system$.numCreatedAgents ++;");
        outputFile.writeLine("    agents.addElement(" + agentName + ");");
    }



    private void writeEndGSim() {

        // Set only after all generated instantiations.
        outputFile.writeLine("    system$.doneCreatingAgents = true;");
        outputFile.writeLine("\n\n");

        // if there are parameters on the command line
        outputFile.writeLine("    if(argv.length == 1) {");
        outputFile.writeLine("      maxSimStep = Integer.parseInt(argv[0]);");
        outputFile.writeLine("    }\n");

        outputFile.writeLine("    else if(argv.length == 2) {");
        outputFile.writeLine("      maxSimStep = Integer.parseInt(argv[0]);");
        outputFile.writeLine("      duration = Double.parseDouble(argv[1]);");
        outputFile.writeLine("    }\n");

        outputFile.writeLine("    else if(argv.length >= 3) {");
        outputFile.writeLine("      maxSimStep = Integer.parseInt(argv[0]);");
        outputFile.writeLine("      duration = Double.parseDouble(argv[1]);");
        outputFile.writeLine("      stopProperty = argv[2];");
        outputFile.writeLine("    }\n");

        // The simulator closes main and its class here and skips all dialog and coverage setup.
        if (gSim) {
            outputFile.writeLine("    new " + fileRep + "Simulation().run(maxSimStep, displayMode, allowModeSelection, agents, pauseBeforeTransition, fileName, system$, duration, stopProperty);");
            outputFile.writeLine("  }\n} // class gSim\n\n");
            return;
        }
        // Totals are pushed to the dialog before its timer starts; the atomic count is derived as
        // total agents minus non-atomic agents.
        outputFile.writeLine("    testProgressDiag.setTotalModes(randomTest.getTotalModes()); // Show total number of modes. -jdoe");
        outputFile.writeLine("    testProgressDiag.setTotalNonAtomicAgents(randomTest.getTotalNonAgents()); // Show total number of non-atomic agents. -jdoe");
        outputFile.writeLine("    testProgressDiag.setTotalAtomicAgents(randomTest.getTotalAgents()-randomTest.getTotalNonAgents()); // Show total number of atomic agents. -jdoe");
        outputFile.writeLine("    testProgressDiag.setTotalAgents(randomTest.getTotalAgents()); // Show total number of agents. -jdoe");
        outputFile.writeLine("    testProgressDiag.setTotalTrans(randomTest.getTotalTrans()); // Show total number of transitions. -jdoe \n");

        outputFile.writeLine("        testProgressDiag.startTimer();\n");
        outputFile.writeLine("        randomTest.charonPM = testProgressDiag.charonPM;\n");

        // Set coverage criteria.
        outputFile.writeLine("        if (Simulation.isEnabledModeCoverage()){");
        outputFile.writeLine("            RandomTest.coverageCriteria = RandomTest.MODECOVERAGE;");
        outputFile.writeLine("        }");
        outputFile.writeLine("        else {");
        outputFile.writeLine("            RandomTest.coverageCriteria = RandomTest.TRANSCOVERAGE;");
        outputFile.writeLine("        }\n");

        // Set testProgressDiag into randomTest, so that the progress bar and
        // statistics in testProgressDiag can be updated.
        outputFile.writeLine("    randomTest.setTestProgressDiag(testProgressDiag); // Set the dialog box handler -jdoe");
        // Set the handler of this thread into dialog box, so the stop button in the
        // dialog box can stop the test thread.
        outputFile.writeLine("    testProgressDiag.setRandomTestHandler(randomTest); // Set the handler of thread so stop button on dialog box can terminate the thread -jdoe");

        outputFile.writeLine("\n  randomTest.run(maxSimStep, displayMode, allowModeSelection, agents, pauseBeforeTransition, fileName, system$, duration, stopProperty);");

        // Set the handler of dialog box to null. Let the dialog box know the thread is no longer
        // running.
        outputFile.writeLine("    randomTest.setTestProgressDiag(null); // Reset the handler of dialog box. -jdoe");

        outputFile.writeLine("  }\n"
                             + "} // class rTest\n\n");
    }


    /**
     * Prints every node id key of the model to standard output.
     */
    private void testID() {
        Hashtable nodeIds = g.getAllNodeIDs();
        Iterator nodeItr = nodeIds.keySet().iterator();
        while (nodeItr.hasNext()) {
            String id = (String)nodeItr.next();
            System.out.println(id);
        }
    }


    private void writeSimulationClass() {
        // Opens the Simulation subclass for gSim or the RandomTest subclass for tests;
        // processTransition and the closing brace are written later by other methods.
        if (gSim) {
            outputFile.writeLine("class " + fileRep + "Simulation extends Simulation {");
            outputFile.writeLine("\n  public " + fileRep + "Simulation() {");
            outputFile.writeLine("    super();");
            outputFile.writeLine("  }");
            return;
        }
        outputFile.writeLine("/*************************************");
        outputFile.writeLine(" *  " + fileRep + "Test: extending simulator class");
        outputFile.writeLine(" *************************************/");
        outputFile.writeLine("\nclass " + fileRep + "RandomTest extends RandomTest {");

        outputFile.writeLine("\n  public " + fileRep + "RandomTest() {");
        outputFile.writeLine("    super();");
        outputFile.writeLine("  }");
    }

    private void writeProcessTransition() {
        // For a transition to a choice point, the generated method takes action, action class name
        // and destination from the choice whose guard id equals eId; otherwise it uses the
        // transition's own.
        outputFile.writeLine("\n  void processTransition(Transition t, int eId) {");
        if (!gSim) outputFile.writeLine("\n    testProgressDiag.updateTimer();");
        outputFile.writeLine("\n    Mode dst = null;");
        outputFile.writeLine("    Action act = t.getAction();");
        outputFile.writeLine("    if (t.isToChoicePoint()) {");
        outputFile.writeLine("      for (int i = 0; i < t.getChoices().size(); i++)");
        outputFile.writeLine("        if (((GuardedActionChoice) t.getChoices().elementAt(i)).getGuardId() == eId) {");
        outputFile.writeLine("          act = ((GuardedActionChoice) t.getChoices().elementAt(i)).getAction();");
        outputFile.writeLine("          aName = act.getClass().getName();");
        outputFile.writeLine("          dst = ((GuardedActionChoice) t.getChoices().elementAt(i)).getDstMode();");
        outputFile.writeLine("        }");
        outputFile.writeLine("    }");
        outputFile.writeLine("    else{");
        outputFile.writeLine("      aName = ((Action) t.getAction()).getClass().getName();");
        outputFile.writeLine("      dst = t.getDstMode();");
        outputFile.writeLine("    }");
        outputFile.writeLine("    if (pauseBeforeTransition) {");
        outputFile.writeLine("      System.out.println(\"Press Enter/Return Key!\");");
        outputFile.writeLine("      pause();");
        outputFile.writeLine("    }");

        // write top mode first
        for (int i=0; i<topModeVector.size(); i++) {
            String topMode = (String)topModeVector.elementAt(i);
            Vector parent = new Vector();
            Vector modepath = new Vector();
            modepath.addElement(topMode);
            writeIfClause(modepath, parent, topMode, TOPMODE);
        }
        // The active sets are cleared before refilling, so afterwards they hold exactly the
        // contributions of dst and its ancestors.
        outputFile.writeLine("    sas.clearGuards();");
        outputFile.writeLine("    sas.clearTransitions();");
        outputFile.writeLine("    sas.clearInvariants();");
        outputFile.writeLine("    sas.clearAlgeEqns();");
        outputFile.writeLine("    sas.clearAssertions();");
        outputFile.writeLine("    sas.clearDiffEqns();");
        outputFile.writeLine("    sas.clearDiscreteVars();");
        outputFile.writeLine("    sas.clearAnalogVars();");
        outputFile.writeLine();
        // Walks from dst up the parent chain until null; for a nested destination C inside B
        // inside A, C, B and A contribute in that order.
        outputFile.writeLine("    Mode p = dst;");
        outputFile.writeLine("    while (p != null) {");
        outputFile.writeLine("      sas.putTransitions(p.getTransitions(), t, eId);");
        outputFile.writeLine("      sas.putInvariant(p.getInvariant());");
        outputFile.writeLine("      sas.putAlgeEqns(p.getAlgeEqns());");
        outputFile.writeLine("      sas.putAssertions(p.getAssertions());");
        outputFile.writeLine("      sas.putDiffEqns(p.getDiffEqns());");
        outputFile.writeLine("      sas.putDiscreteVars(p.getDiscreteVars());");
        outputFile.writeLine("      sas.putAnalogVars(p.getAnalogVars());");
        outputFile.writeLine("\n      p = p.getParent();");
        outputFile.writeLine("    }\n");

        // The configuration is set from the destination mode's path name.
        outputFile.writeLine("    sas.setConfiguration(dst.pathname);\n");
        if (gSim) {
            outputFile.writeLine("  } // end ProcessTransition");
            return;
        }

        // Check whether a new action is covered in this test run
        outputFile.writeLine("    if (this.coverAction(act)){"); //check if new action get covered
        outputFile.writeLine("    this.testProgressDiag.setActionsCovered(this.getCoveredActions()); // jdoe");
        outputFile.writeLine("    if (this.coverageCriteria==this.ACTIONCOVERAGE) {");
        outputFile.writeLine("        System.out.println(\"Need to log this run\");");
        outputFile.writeLine("        needLog=true;");
        outputFile.writeLine("    }");
        outputFile.writeLine("   }");

        // Check whether a new mode get covered
        outputFile.writeLine("   boolean srcModeNotCoveredBefore=this.coverMode(t.getSrcMode()); // jdoe");
        outputFile.writeLine("   boolean dstModeNotCoveredBefore=this.coverMode(dst); // jdoe");
        outputFile.writeLine("   if (srcModeNotCoveredBefore||dstModeNotCoveredBefore){ // jdoe");
        outputFile.writeLine("      ((TestProgressDiag) this.testProgressDiag).setModeCovered(this.getCoveredModes()); // jdoe");
        outputFile.writeLine("      this.testProgressDiag.setProgressBarModeCovered(this.getCoveredModes()*100/this.getTotalModes()); // jdoe");
        outputFile.writeLine("      Simulation.debugPrint(\"Should cover this run\");");
        outputFile.writeLine("      if (this.coverageCriteria==this.MODECOVERAGE) {");
        outputFile.writeLine("      Simulation.debugPrint(\"Need to log this run\");");
        outputFile.writeLine("      needLog=true;");
        outputFile.writeLine("      }");
        outputFile.writeLine("    };");

        // Check whether a new transition get covered
        outputFile.writeLine("   if (this.coverTrans(t)){ // jdoe");
        outputFile.writeLine("      ((TestProgressDiag) this.testProgressDiag).setTransCovered(this.getCoveredTrans()); // jdoe");
        outputFile.writeLine("      this.testProgressDiag.setProgressBarTransCovered(this.getCoveredTrans()*100/this.getTotalTrans()); // jdoe");
        outputFile.writeLine("      if (this.coverageCriteria==this.TRANSCOVERAGE) {");
        outputFile.writeLine("        System.out.println(\"Need to log this run\");");
        outputFile.writeLine("        needLog=true;");
        outputFile.writeLine("      }");
        outputFile.writeLine("    };");
        outputFile.writeLine("  } // end ProcessTransition");
    }


    // write the if clause for Actions under modes
    private void writeIfClause(Vector modepath, Vector parent, String currentMode, boolean topModeFlag) {
        // Depth-first over the mode tree. A mode's transitions are emitted only on its first
        // visit, but its sub-modes are visited every time.
        IRMode tmpMode = g.getMode(currentMode);

        // Check if the IfClause of this mode has already been written
        boolean written = false;
        for (int i=0; i<modeRefVector.size(); i++) {
            if (currentMode.equals(modeRefVector.elementAt(i))) written = true;
        }
        if (written == false) {
            modeRefVector.add(currentMode);
            for (int l=0; l<tmpMode.getTransitions().size(); l++) {
                IRTransition t = (IRTransition)tmpMode.getTransitions().elementAt(l);
                boolean oneChoicePoint = false;
                // With a single choice point the action comes from t.getAction(); otherwise it
                // comes from choice j. A mode at guardCount 5 with one three-choice transition
                // yields Action5 to Action7 bound to choices 0 to 2.
                if (t.getChoicePointVectorSize() == 1) oneChoicePoint = true;
                for (int j=0; j<t.getChoicePointVectorSize(); j++) {
                    t.getActionVector(j);
                    // The comparison string uses the '$' binary name of the nested Action class,
                    // while the cast below uses the dotted source name.
                    outputFile.writeLine("    if (aName.equals(\"CHARON.simulator.modes."+tmpMode.getName()+"$"+
                             "Action"+guardCount+"\")) ");

                    if (oneChoicePoint) {
                        outputFile.writeLine("      ((CHARON.simulator.modes."+tmpMode.getName()+"."+
                             "Action"+guardCount+") t.getAction()).action();");
                    }
                    else {
                        outputFile.writeLine("      ((CHARON.simulator.modes."+tmpMode.getName()+"."+
                             "Action"+guardCount+") ((GuardedActionChoice)t.getChoices().elementAt("+j+")).getAction()).action();");
                    }
                    guardCount++;
                }
            }
        }

        // write subMode's ifClause
        if (tmpMode.getSubModes() != null) {
            HashMap subMode = tmpMode.getSubModes();
            Iterator subModeKeys = subMode.keySet().iterator();
            while (subModeKeys.hasNext()) {
                String subModeName = (String)subModeKeys.next();
                IRModeRef subModeRef = (IRModeRef)subMode.get(subModeName);
                String oldName = subModeRef.getOldName();
                String top = (String)modepath.elementAt(0);
                parent.addElement(subModeName);
                modepath.addElement(oldName);
                writeIfClause(modepath, parent, oldName, SUBMODE);
                parent.clear();
                modepath.clear();
                modepath.addElement(top);
            }
        }
    }


    /**
     * Closes the Simulation or RandomTest subclass opened in writeSimulationClass.
     */
    private void writeEndClass() {
        outputFile.writeLine("} // end " + fileRep + "Simulation class");
    }


    /******************************************************************
     * Helper methods
     ******************************************************************/

   /**
    * Determine the type of an agent
    */
    public static String getAgentType(Object agent) {
        // The first matching instanceof wins, so an object matching several of these types gets
        // the earliest label; anything else, including null, is reported as "definedAgents".
        if(agent instanceof IRRenamedAgent) return "RenamedAgent";
        else if(agent instanceof IRParametrizedAgent) return "ParametrizedAgent";
        else if(agent instanceof IRAgentRef) return "AgentRef";
        else if(agent instanceof IRHidingAgent) return "HidingAgent";
        else if(agent instanceof IRParallelAgents) return "ParallelAgents";
        else return "definedAgents";
    }


   /**
    * Get the name of an agent
    */
    private String getAgentName(Object agent) {
        // Linear search comparing with equals; returns the first matching name or null when none
        // matches.
        Iterator agentsItr = g.getAllAgents().iterator();
        while(agentsItr.hasNext()) {
            String name = (String)agentsItr.next();
            if(agent.equals(g.getAgent(name))) return name;
        }
        return null;
    }


   /**
    * Get differential and algebraic equation from IRInfo
    * to check which variables are algebraic vars and differential vars
    */
    private HashMap getAlgeEqnVarsMapping() {
        // Keys are mode name, ".", equation group name and index: mode "M" with a two-equation
        // differential group "d" gives "M.d0" and "M.d1". A later entry with the same key replaces
        // the earlier one.
        HashMap eqnVars = new HashMap();

        Set modes = g.getAllModes();
        Iterator modesIterator = modes.iterator();

        while (modesIterator.hasNext()) {
            String modeKey = (String)modesIterator.next();
            IRMode tmpMode = g.getMode(modeKey);
            String modeName = tmpMode.getName();

            // differential equations
            if (tmpMode.getDiffEqns() != null) {
                for (int i=0; i<tmpMode.getDiffEqns().size(); i++) {
                    IRDifferentialEquations diff = (IRDifferentialEquations)tmpMode.getDiffEqns().elementAt(i);
                    for (int j=0; j<diff.numberOfDiffEqns(); j++) {
                        String[] tmpVar = new String[3];

                        // differential variables written in the form of
                        // {"diff", modeName, diffVar}
                        tmpVar[0] = "diff";
                        tmpVar[1] = modeName;
                        tmpVar[2] = diff.getConstraint(j).getName();

                        eqnVars.put(modeName + "." + diff.getName()+j,tmpVar);
                    }
                }
            }

            // algebraic equations
            if (tmpMode.getContEqns() != null) {
                for (int i=0; i<tmpMode.getContEqns().size(); i++) {
                    IRAlgebraicEquations alge = (IRAlgebraicEquations)tmpMode.getContEqns().elementAt(i);
                    for (int j=0; j<alge.numberOfEquations(); j++) {
                        String[] tmpVar = new String[3];

                        // algebraic variables written in the form of
                        // {"alge", modeName, algeVar}
                        tmpVar[0] = "alge";
                        tmpVar[1] = modeName;
                        tmpVar[2] = alge.getAlgebraicEquation(j).getName();

                        eqnVars.put(modeName + "." + alge.getName()+j,tmpVar);
                    }
                }
            }
        }
        return eqnVars;
    }


   /**
    * Get the new representation of old variable name
    */
   private String getRenamed(String varName) {
        // Falls back to the original name when no renaming is recorded.
        String renamed;
        renamed = (String)renamedVariables.get(varName);
        if (renamed != null)
            return renamed;
        else
            return varName;
    }


   /**
    * Write global variables for non-atomic agents
    */
    private void generateGlobalVars(String varName, IRType vType, IRVariable varObj, String agentName) {
        // User-defined types are flattened recursively into locals named varName_field, all
        // sharing varObj: a variable p whose type has fields x and y becomes p_x and p_y. A type
        // with no declaration is reported and that variable is skipped.
        if (vType.getType() == TypeConstants.USERDEF) {    // if variable is of composite type
            IRTypeDecl typeDecl = g.getTypeDecl(vType.getTypeStr());
            if (typeDecl == null) {
                System.out.println("variables of external type are not handled yet!!!");
                return;
            }
            Iterator itr = typeDecl.getAllFields().iterator();
            while(itr.hasNext()) {
                String fieldName = (String)itr.next();
                IRParam field = typeDecl.getField(fieldName);
                IRType fieldType = field.getType();
                generateGlobalVars(varName + "_" + fieldName, fieldType, varObj, agentName);
            }
        } else {
            String type = AgentModeGen.getActualType(vType, varObj.isDiscrete());
            // Each leaf is emitted as shared and controllable. With an owner it is registered as
            // that owner's variable and as a private variable; with a null owner it is appended to
            // the generated root vector for its kind.
            outputFile.writeLine("    " + type + " " + varName + " = new " + type + "(\"private" + "\", " + AgentModeGen.getUpdateS(varObj) + " \"" + varName + "\");");
            outputFile.writeLine("    " + varName + ".shared = true;");
            outputFile.writeLine("    " + varName + ".controllable = true;");
            if (agentName != null) {
                outputFile.writeLine("    " + agentName + ".put" + AgentModeGen.getUpdate(varObj) + "Var(" + varName + ");");
                outputFile.writeLine("    " + agentName + ".putPrivateVar(" + varName + ");\n");
            }
            else
                outputFile.writeLine("    root" + AgentModeGen.getUpdate(varObj) + "Vars.addElement(" + varName + ");\n");
        }
    }


   /**
    * Write renamings and renamed variables for non-atomic agents
    */
    private void writeRenamings(String oldName, String newName, IRType vType) {
        // Flattens composite types like generateGlobalVars: renaming "pos" to "p" with fields x
        // and y records pos_x to p_x and pos_y to p_y, both in renamedVariables and in the
        // generated renaming map.
        if (vType.getType() == TypeConstants.USERDEF) {    // if the variable is of composite type
            IRTypeDecl typeDecl = g.getTypeDecl(vType.getTypeStr());
            if (typeDecl == null) {
                System.out.println("variables of external type are not handled yet!!!");
                return;
            }
            Iterator itr = typeDecl.getAllFields().iterator();
            while(itr.hasNext()) {
                String fieldName = (String)itr.next();
                IRParam field = typeDecl.getField(fieldName);
                IRType fieldType = field.getType();
                writeRenamings(oldName + "_" + fieldName, newName + "_" + fieldName, fieldType);
            }
        }
        else {
            renamedVariables.put(oldName, newName);
            outputFile.writeLine("    renaming.put(\"" + oldName + "\", \"" + newName + "\");");
        }
    }
}
