/*
 * Runs repeated randomized simulation tries until a chosen kind of coverage (modes, transitions or
 * actions) is complete, a trace limit is hit or the user stops it. Each try in run starts from the
 * same variable values: the first try saves them and every later try restores them. needContinue
 * ends a try on full coverage, on the inherited stop rules or by chance. continuousUpdate marks
 * modes covered after each step and, under mode coverage, sets needLog when a new mode is reached.
 * A try with needLog set gets coverage lists written into testsuit/temp, and that directory is
 * renamed to testsuit/traceN so it is kept.
 */
package CHARON.simulator;

import CHARON.gui.manager.MsgBox;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.State;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.classes.Variable;
import CHARON.simulator.classes.sAgentState;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
*This class is to implement random test generator. <br>
*/
public class RandomTest extends Simulation {
    static final boolean beWise = true;
    /**
     * Values for coverageCriteria; the chosen one decides which full-coverage check in
     * needContinue ends the whole run.
     */
    public static final int MODECOVERAGE = 0;
    public static final int TRANSCOVERAGE = 1;
    public static final int ACTIONCOVERAGE=2;
    /**
     * Static, so the criterion is shared by every RandomTest instance.
     */
    public static int coverageCriteria = MODECOVERAGE;
    /**
     * Marks the current try as worth keeping; run clears it before each try and reads it after
     * iteration returns.
     */
    public boolean needLog = false;
    /**
     * Read only by the loop condition in run, so a stop request takes effect between tries, not
     * inside one.
     */
    public boolean stopRandomTestFlag = false;
    /**
     * traceExamed counts every finished try, kept or not; traceGenerated numbers the kept trace
     * directories from 1; the loop stops after maxTraceExamed tries.
     */
    private int traceExamed=0;
    private int traceGenerated=0;
    private int maxTraceExamed=100;
    /**
     * Keyed by the live Variable object, with a separate Variable holding its first-seen value as
     * the stored value.
     */
    private HashMap agentVarInitValue = new HashMap();	
    /**
     * Keyed by shared variable name, with a separate Variable holding the saved value.
     */
    private HashMap initSharedVariables = new HashMap(); 
    private boolean firstRun = true;
    /**
     * Set by needContinue on full coverage; ends the loop in run after the current try.
     */
    private boolean coverageAchieved = false;
    
    /**
     * Stops when the chosen coverage is complete, when the simulation itself stops,
     * or at random to start a new try.
     */    
    public boolean needContinue() {
        // For example, maxSimulStep 300 gives meanStep 100, so each step ends the try with chance
        // about 1 in 100; below 3 steps meanStep is 0 and the chance check always ends the try.
        int meanStep = maxSimulStep/3;     // assuming probability of random test terminating
                                           // the current try after each step
                                           // is a geometric distribution, we want to
                                           // make the expected value of steps equal to a third
                                           // of max step
        if (coverageCriteria == MODECOVERAGE && getCoveredModes() == getTotalModes()){
            // Coverage checks come first, so full coverage is reported even when the inherited
            // stop rule would also end the try.
            abortReason = new String("Full mode coverage has been achieved.");
            coverageAchieved = true;
            return false;
        } else if (coverageCriteria == TRANSCOVERAGE && getCoveredTrans() == getTotalTrans() ){
            abortReason = new String("Full trans. coverage has been achieved.");
            coverageAchieved = true;
            return false;
        } else if (coverageCriteria == ACTIONCOVERAGE && getCoveredActions() == getTotalActions() ){
            abortReason = new String("Full action. coverage has been achieved.");
            coverageAchieved = true;
            return false;
        } else if (!super.needContinue()) return false;
        else if (Math.random() * meanStep <= 1) {            
            debugPrint("meanStep is " + Integer.toString(meanStep) + " Random Test chose to terminate");
            abortReason = new String("Generator decided by chance to abandon current try and start new one");
            return false;          
        } else return true;
    }

    /** Continuous update, also recording newly covered modes
     */
    void continuousUpdate() {
        super.continuousUpdate();
        
        // Walks every agent state in the current system state to find the mode each agent is in.
        State as = system.readState();
        for (int i = 0; i < as.getSize(); i++) {
            sAgentState sas = as.getAgentStateAt(i);
            Agent a = (Agent) agents.elementAt(findAgentIndex(sas.getAgentId()));
            Mode m;
            // With no configuration the agent's top mode is taken as its current mode.
            if (sas.getConfiguration() != null)
                m = getMode(a, sas.getConfiguration());
            else
                m = a.getTopMode();

            // The dialog is refreshed only when coverMode returns true; the percentage uses
            // integer math, e.g. 3 of 8 modes shows 37.
            if (coverMode(m)) {
                testProgressDiag.setModeCovered(getCoveredModes());
                testProgressDiag.setProgressBarModeCovered(getCoveredModes()*100/getTotalModes());           
                debugPrint("Should cover this run");
                if (coverageCriteria==MODECOVERAGE) {
                    System.out.println("Found a test for an uncovered mode");
                    needLog = true;
                }
            }
        }
    }

    /**
     * Deletes depth-first: a missing target counts as success, a plain file is deleted directly,
     * and the first child that cannot be removed makes the method return false at once.
     */
    boolean removeDirectory(File targetDir)
    {
        String[] fileNames;
        File childFile;
        if(!targetDir.exists())
            return true;
        if(targetDir.isFile())
            return targetDir.delete();
        fileNames = targetDir.list(); // get a list of all files in the directory
        for(int i = 0; i < fileNames.length; i++)
        {
            // Builds each child path from the parent path and the listed name.
            childFile = new File(targetDir.toString()+File.separator+fileNames[i]);
            System.out.println("Removing the directory :"+targetDir.toString()+File.separator+fileNames[i]);
            if(childFile.isDirectory())
            {
                if(!removeDirectory(childFile))
                    return false;
            }
            else
            {
                if(!childFile.delete())
                    return false;
            }
        }
        targetDir.delete();
        return true;
    }

    /**
     * Remembers the initial values of agent and shared variables.
     */
    public void saveInitValueforVariables(Vector allAgents,CHARONSystem sys) {
        for (int i=0;i<allAgents.size();i++) {
            Vector v = ((Agent)allAgents.elementAt(i)).getDiscreteVars();
            for (int j=0;j<v.size();j++){
                // The containsKey check keeps the first value seen for a variable, so repeated
                // calls never overwrite a saved start value.
                if (!agentVarInitValue.containsKey(((Variable)v.elementAt(j)))) 
                    agentVarInitValue.put(((Variable)v.elementAt(j)),new Variable( ((Variable)v.elementAt(j)).value));
            }
            Vector av = ((Agent)allAgents.elementAt(i)).getAnalogVars();
            for (int j=0;j<av.size();j++){
                if (!agentVarInitValue.containsKey(((Variable)av.elementAt(j)))) 
                    agentVarInitValue.put(((Variable)av.elementAt(j)),new Variable( ((Variable)av.elementAt(j)).value));
            }
        }
        // Shared variables are saved by name; unlike agent variables, an entry here is replaced on
        // each call.
        Iterator iterator = sys.sharedVars.keySet().iterator();
        while (iterator.hasNext()) { 
            String hashKey = (String)iterator.next();
            Variable vi = (Variable)sys.sharedVars.get(hashKey);	
            initSharedVariables.put(hashKey,new Variable(vi.value));
        } 
    }

    /**
     * Restores the saved initial values of agent and shared variables.
     */
    void popUpInitValueforVariables(CHARONSystem sys){
        System.out.println("~~~~~~~~~~~~~~popUpInitValueforVariables~~~~~~~~~~~~~~~~~");
    	// Writes saved values back into the same Variable objects, so every agent holding them
    	// starts the next try from the saved values.
    	Iterator iteratorAgentVariable = agentVarInitValue.keySet().iterator();
    	while (iteratorAgentVariable.hasNext()) { 
    		Variable hashKey = (Variable)iteratorAgentVariable.next();
    		Variable vi = (Variable)agentVarInitValue.get(hashKey);
    		hashKey.value = vi.value;
            System.out.println("Restoring variable "+ hashKey.getName()+" as "+Double.toString(hashKey.value));
    	}

    	Iterator iteratorSharedVariable = initSharedVariables.keySet().iterator();
    	while (iteratorSharedVariable.hasNext()) { 
    		String hashKey = (String)iteratorSharedVariable.next();
    		// A saved shared name that is no longer in the system ends the whole process with exit
    		// code -1.
    		if (sys.sharedVars.containsKey(hashKey)) {
    			((Variable)sys.sharedVars.get(hashKey)).value = ((Variable)initSharedVariables.get(hashKey)).value;
    			System.out.println("Restoring variable "+ ((Variable)sys.sharedVars.get(hashKey)).getName()+" as "+Double.toString(((Variable)sys.sharedVars.get(hashKey)).value));
    		} else {
    			System.out.println("Error: Initializating variables failed");
    			System.exit(-1);
    		}
    	}

    }
    
    /**
     * Runs random tries until enough traces are examined, coverage is achieved
     * or the run is stopped, keeping each try that covered something new.
     */
    void run(int mss, byte dm, boolean ams, Vector allAgents, boolean pbt,
            String fileName, CHARONSystem sys, double du,String stopProperty) {
        // The dialog is put in its stopped state here and switched to ok at the end of run,
        // including after the break on a directory error.
        testProgressDiag.setStop();

        currentDir = System.getProperty("user.dir");
        String resultParentDir = new String(currentDir + File.separator + "testsuit");
        resultDir = resultParentDir+File.separator+"temp";
        System.out.println("[CHARON Random Test Generator 0.1] (E-mail:maintainer@charon-sim.example)");

        // first removing the result main directory
        File hResultParentDir = new File(resultParentDir);
        // The whole testsuit tree is wiped so traces numbered from 1 in this run do not mix with
        // older ones.
        if (hResultParentDir.exists()) {
            // if it exists from last run, remove the whole tree
            if (hResultParentDir.isFile()) {
                hResultParentDir.delete();
            }
            else {
                removeDirectory(hResultParentDir);
            }
        }

        // now, creating the main directory
        if (!hResultParentDir.mkdir()) {
            // A failed mkdir is only printed; the loop still runs, and each try then fails to
            // create the temp directory.
            System.out.println("Cannot create the directory:"+hResultParentDir.toString());
        }
        
        //main loop
        while (traceExamed < maxTraceExamed && !resetFlag && !stopRandomTestFlag && !coverageAchieved) {
        	// Saving on the first try and restoring on later ones gives every try the same
        	// starting values.
        	if (firstRun){
        		saveInitValueforVariables(allAgents,sys);
        		firstRun=false;
        	}
        	else
        		popUpInitValueforVariables(sys);
        	needLog = false;

        	// removing the temporary directory
        	File hTempDir = new File(resultDir);
        	// Any leftover temp directory is removed so the new try's output is written to a newly
        	// created directory.
        	if (hTempDir.exists()) {
        		// if temp exists from last run, remove the whole tree
        		if (hTempDir.isFile()) {
        			hTempDir.delete();
        		}
        		else {
        			removeDirectory(hTempDir);
        		}
        	}

        	// now creating the tempDir
        	if (hTempDir.mkdir()) {
        		debugPrint("Main loop point 1");
        		needLog = false;
        		System.out.println("In RandomTest.run. resultDir is " + resultDir);
        		// Vector.clone is a shallow copy, so iteration may change the list without
        		// touching allAgents while sharing the Agent objects.
        		iteration(mss, dm, ams, (Vector)allAgents.clone(), pbt, fileName, sys,du,stopProperty);

        		debugPrint("point 2");

        		traceExamed++;
        		testProgressDiag.setTraceExamed(traceExamed);
        		if (needLog) {
        			// Coverage lists are written into temp before the rename, so they stay with
        			// the kept trace.
        			logUnCoveredModesandTrans();
        			System.out.println("Renaming the result directory to preserve the result");
        			traceGenerated++;
        			testProgressDiag.setTraceGenerated(traceGenerated);
        			File tempDir = new File(resultDir);
        			// For example, the second kept try becomes testsuit/trace2 under the working
        			// directory.
        			File dstDir = new File(currentDir + File.separator + "testsuit" + File.separator + "trace" + Integer.toString(traceGenerated));  
        			tempDir.renameTo(dstDir);
        		}
        	} else {
        		// On failure the user sees a modal box, abortReason is set and the loop is left.
        		String errorMsg = new String("Error: Cannot create the temporary directory:\n" +  hTempDir.toString() + "\n\nPossible Reason: a file under temporary directory is open and/or \nthe temporary directory is open. Please close openned file or directory\nand try again later");
        		System.out.println("Error: Cannot create the temporary directory:" + hTempDir.toString());
				new MsgBox((Frame) null, "Error", errorMsg, true);
        		abortReason = "Cannot create the temporary directory";
        		break;
        	}
        }
        testProgressDiag.setOk();
    }

    /** Writes the covered and uncovered modes and transitions into the result directory
     */
    public void logUnCoveredModesandTrans() {
        // Splits all modes by membership in coveredModes and all transitions by membership in
        // coveredTrans; each item goes to exactly one of its two files.
        Iterator allModesItr = allModes.iterator();
        Iterator allTransItr =  allTrans.iterator();
        Mode currentMode;
        Transition currentTrans;
        HashSet uncoveredModes = new HashSet();
        HashSet uncoveredTrans = new HashSet();
        // Each call overwrites these four files in the current result directory; all that were
        // opened are closed, also when a write fails.
        try(FileWriter coveredModeFile=new FileWriter(resultDir + File.separator + "coveredmode.txt");
         FileWriter uncoveredModeFile=new FileWriter(resultDir + File.separator + "uncoveredmode.txt");
         FileWriter uncoveredTransFile=new FileWriter(resultDir + File.separator + "uncoveredtrans.txt");
         FileWriter coveredTransFile=new FileWriter(resultDir + File.separator + "coveredtrans.txt")){
         while(allModesItr.hasNext()){
           currentMode = (Mode) allModesItr.next();
           if(!coveredModes.contains(currentMode)){
             uncoveredModes.add(currentMode);
             // Modes are listed by path name, one per line; transitions below are listed by name.
             uncoveredModeFile.write(currentMode.getPathName()+'\n');
           }
           else coveredModeFile.write(currentMode.getPathName()+'\n');
         }
         
         while(allTransItr.hasNext()){
         currentTrans = (Transition) allTransItr.next();
         if(!coveredTrans.contains(currentTrans)){
           uncoveredTrans.add(currentTrans);
           uncoveredTransFile.write(currentTrans.getName()+'\n');
         }
         else coveredTransFile.write(currentTrans.getName()+'\n');
       }   
        }catch(IOException e){
           // An IOException is printed to standard error, and any lines already written stay in
           // the files.
           System.err.println(e);
        }
    }
}
