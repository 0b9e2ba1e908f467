/*
 * Builds and runs a random-test session for a coffee-machine model. It registers shared discrete
 * variables on a root composite agent, then creates an environment agent and a real-machine agent
 * that receive the root's variable and assertion collections. All agents are gathered in one
 * vector, with the root last. It then reads optional step-count, time-slice and stop-property
 * arguments, fills the progress dialog with model totals and picks mode or transition coverage.
 * Everything is handed to RandomTest.run, and the static progress dialog is shared with RandomTest
 * only while run executes.
 */
package CHARON.simulator;

import CHARON.gui.manager.TestProgressDiag;
import CHARON.simulator.agents.AEnvironment;
import CHARON.simulator.agents.ARealmachine;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.CompositeAgent;
import CHARON.simulator.classes.ElementEdgeGraph;
import CHARON.simulator.classes.Int;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

public class CoffeeMachine1rTest {
	
  /**
   * Receives model totals, timer starts and the random-test handler; main dereferences it without
   * a check, so setTestProgressDiag must be called with a non-null dialog before main runs.
   */
  private static TestProgressDiag testProgressDiag;
  public static void setTestProgressDiag(TestProgressDiag tpd){
	  testProgressDiag = tpd;
  }
	
  public static void main(String[] argv) {
    // Defaults for a run with no arguments: 100 steps, display mode 5 and mode selection allowed,
    // all passed unchanged to rt.run.
    int maxSimStep = 100; // maximum simulation step
    byte displayMode = 5; // to display simulation results
    boolean allowModeSelection = true;
    PrintWriter consoleWriter = null;
    int maxRuns = 1;
    double tuning = 1.0;
      
    String aName = null;
    // Static graph state is cleared before any agent is created, so this session starts from an
    // empty graph.
    ElementEdgeGraph.clearAll();
    	
    // Create an agent and build the simulation/test architecture
      // create a new CHARONSystem
    Vector agents = new Vector();
    
    Vector paramVector1;
    HashMap renaming = new HashMap();
    // The same CHARONSystem is handed to every agent below and to rt.run; its numCreatedAgents
    // counter is bumped once per constructed agent, three times in all here.
    CHARONSystem sas = new CHARONSystem(5);
    
    // OTHER VARIABLES
    boolean pauseBeforeTransition = false;
    // The literal string "null" is the default stop property; a third command-line argument
    // replaces it.
    String stopProperty = "null"; 
    
    // other parameters
      double simTimeSliceIfNonTrue = 0.001;
      // Report file name given to rt.run for logging the simulation result.
      String filename = "CoffeeMachine1gTest.rep"; // name of the file to log simulation result
      
    // Creation of top-level agent 
      CompositeAgent RootCoffeeMachine1;

      // rt is passed to the root and to both subagent constructors, so agents and coverage
      // bookkeeping all refer to this one random-test object.
      RandomTest rt = new  CoffeeMachine1RandomTest();

      RootCoffeeMachine1 = new CompositeAgent(rt);
      sas.numCreatedAgents++;
      RootCoffeeMachine1.setAgentName("CoffeeMachine1");
      
      
    // BEGIN: Create and put the instance variables
    Bool ack_coffee_on = new Bool("private",null, "discrete","ack_coffee_on");
    // Every variable goes through the same four steps: create it as private and discrete, mark it
    // shared and controllable, then register it in both the root's discrete-variable and
    // private-variable collections, which the subagents receive from the root when constructed.
    ack_coffee_on.shared = true;
    ack_coffee_on.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_coffee_on);
    RootCoffeeMachine1.putPrivateVar(ack_coffee_on);
    Bool ack_money_inc = new Bool("private",null, "discrete","ack_money_inc");
    ack_money_inc.shared = true;
    ack_money_inc.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_money_inc);
    RootCoffeeMachine1.putPrivateVar(ack_money_inc);
    Bool ack_money_off = new Bool("private",null, "discrete","ack_money_off");
    ack_money_off.shared = true;
    ack_money_off.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_money_off);
    RootCoffeeMachine1.putPrivateVar(ack_money_off);
    Bool ack_coffee_done = new Bool("private",null, "discrete","ack_coffee_done");
    ack_coffee_done.shared = true;
    ack_coffee_done.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_coffee_done);
    RootCoffeeMachine1.putPrivateVar(ack_coffee_done);
    Bool ack_coffee_coffee = new Bool("private",null, "discrete","ack_coffee_coffee");
    ack_coffee_coffee.shared = true;
    ack_coffee_coffee.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_coffee_coffee);
    RootCoffeeMachine1.putPrivateVar(ack_coffee_coffee);
    Bool done = new Bool("private",null, "discrete","done");
    done.shared = true;
    done.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(done);
    RootCoffeeMachine1.putPrivateVar(done);
    Bool inc = new Bool("private",null, "discrete","inc");
    inc.shared = true;
    inc.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(inc);
    RootCoffeeMachine1.putPrivateVar(inc);
    Bool coffee = new Bool("private",null, "discrete","coffee");
    coffee.shared = true;
    coffee.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(coffee);
    RootCoffeeMachine1.putPrivateVar(coffee);    
    Bool ack_coffee_inc = new Bool("private",null, "discrete","ack_coffee_inc");
    ack_coffee_inc.shared = true;
    ack_coffee_inc.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_coffee_inc);
    RootCoffeeMachine1.putPrivateVar(ack_coffee_inc);
    Bool poweroff = new Bool("private",null, "discrete","poweroff");
    poweroff.shared = true;
    poweroff.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(poweroff);
    RootCoffeeMachine1.putPrivateVar(poweroff);
    Bool ack_coffee_off = new Bool("private",null, "discrete","ack_coffee_off");
    ack_coffee_off.shared = true;
    ack_coffee_off.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_coffee_off);
    RootCoffeeMachine1.putPrivateVar(ack_coffee_off);
    Bool ack_money_coffee = new Bool("private",null, "discrete","ack_money_coffee");
    ack_money_coffee.shared = true;
    ack_money_coffee.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_money_coffee);
    RootCoffeeMachine1.putPrivateVar(ack_money_coffee);
    Bool ack_money_on = new Bool("private",null, "discrete","ack_money_on");
    ack_money_on.shared = true;
    ack_money_on.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_money_on);
    RootCoffeeMachine1.putPrivateVar(ack_money_on);
    // priority is the only Int among these variables; it is registered exactly like the Bool
    // flags.
    Int priority = new Int("private",null, "discrete","priority");
    priority.shared = true;
    priority.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(priority);
    RootCoffeeMachine1.putPrivateVar(priority);
    Bool poweron = new Bool("private",null, "discrete","poweron");
    poweron.shared = true;
    poweron.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(poweron);
    RootCoffeeMachine1.putPrivateVar(poweron);
    Bool ack_money_done = new Bool("private",null, "discrete","ack_money_done");
    ack_money_done.shared = true;
    ack_money_done.controllable = true;
    RootCoffeeMachine1.putDiscreteVar(ack_money_done);
    RootCoffeeMachine1.putPrivateVar(ack_money_done);
    // END: Create and put the instance variables
      
      
      paramVector1 = new Vector();
      // Each subagent is given an empty parameter vector and a new, empty renaming map.
      paramVector1.removeAllElements();
      renaming = new HashMap();
      ////////////// environment //////////////////
      AEnvironment A_environment = new AEnvironment(rt,renaming,paramVector1,RootCoffeeMachine1.getAnalogVars(),RootCoffeeMachine1.getDiscreteVars(),RootCoffeeMachine1.getAssertions(),"environment",sas,RootCoffeeMachine1);
      sas.numCreatedAgents++; 
      agents.addElement(A_environment);
      RootCoffeeMachine1.putSubagent(A_environment);
      
      // Reset to empty before the real machine is built.
      paramVector1.removeAllElements();
      renaming = new HashMap();
      ////////////// realmachine //////////////////
      ARealmachine A_ARealmachine = new  ARealmachine(rt,renaming,paramVector1,RootCoffeeMachine1.getAnalogVars(),RootCoffeeMachine1.getDiscreteVars(),RootCoffeeMachine1.getAssertions(),"realmachine", sas,RootCoffeeMachine1);
      sas.numCreatedAgents++; 
      agents.addElement(A_ARealmachine);
      // The returned vector replaces agents, so the real machine's instantiated subagents travel
      // in the list passed to rt.run.
      agents = A_ARealmachine.addInstantiatedSubagent(agents);
      RootCoffeeMachine1.putSubagent(A_ARealmachine); 
      
     // The root goes in after all subagents, and only then is agent creation marked as finished on
     // sas.
     agents.addElement(RootCoffeeMachine1);
     sas.doneCreatingAgents = true;     
    // Simulation
  
      // check the command prompt
    if (argv.length==1) { 
      // Arguments are positional: one sets the step limit, two also set the time slice, three or
      // more also set the stop property and the rest are ignored; for example "200 0.01" gives 200
      // steps with a 0.01 slice and the "null" stop property. A non-numeric step or slice makes
      // parseInt or parseDouble throw NumberFormatException before any test runs.
      maxSimStep = Integer.parseInt(argv[0]);
    } else if (argv.length==2){ 
        maxSimStep = Integer.parseInt(argv[0]);
        simTimeSliceIfNonTrue = Double.parseDouble(argv[1]);
    }else if (argv.length>=3){ 
        maxSimStep = Integer.parseInt(argv[0]);
        simTimeSliceIfNonTrue = Double.parseDouble(argv[1]);
        stopProperty = argv[2];
    }
      
      testProgressDiag.setTotalModes(rt.getTotalModes());
      testProgressDiag.setTotalNonAtomicAgents(rt.getTotalNonAgents());
      // Atomic agents are derived as total minus non-atomic; for example 5 agents with 2
      // non-atomic report 3 atomic.
      testProgressDiag.setTotalAtomicAgents(rt.getTotalAgents()-rt.getTotalNonAgents());
      testProgressDiag.setTotalAgents(rt.getTotalAgents());
      testProgressDiag.setTotalTrans(rt.getTotalTrans());
      testProgressDiag.startTimer();
      // rt takes the dialog's charonPM so both use the same object during the run.
      rt.charonPM = testProgressDiag.charonPM;
      
      // test coverage criteria: 0 = mode coverage, 1 = transition coverage
      if(Simulation.isEnabledModeCoverage()){
    	  // coverageCriteria is static on RandomTest, so this choice holds for every RandomTest;
    	  // transition processing sets needLog when a newly covered mode (0) or transition (1)
    	  // matches it.
    	  RandomTest.coverageCriteria = 0;
      }else{
    	  RandomTest.coverageCriteria = 1;
      }
      
      // Both links are made before run: RandomTest gets the dialog and the dialog gets rt;
      // RandomTest's static reference is set back to null once run returns.
      RandomTest.setTestProgressDiag(testProgressDiag);
      testProgressDiag.setRandomTestHandler(rt);
      rt.run(maxSimStep,displayMode,allowModeSelection,agents,pauseBeforeTransition,filename,sas,simTimeSliceIfNonTrue, stopProperty);
      RandomTest.setTestProgressDiag(null);
  }
}
