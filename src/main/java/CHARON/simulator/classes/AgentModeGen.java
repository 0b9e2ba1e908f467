/*
 * Generates Java source for every mode and agent of a parsed Charon model, writing one class file
 * per mode under CHARON/simulator/modes and one per qualifying agent under
 * CHARON/simulator/agents. The constructor first gathers every variable into allVars, then writes
 * the modes in modeRefVector order, then the agents. writeMode and writeAgent each set the shared
 * per-file state (outputFile, vars, params, inMode, curMode) before any helper runs, because expr,
 * varRef, newName, point and the write helpers all read it. expr tokenizes Charon expression text
 * and rewrites variables, parameters, operators and extern calls into Java. guardCount is never
 * reset, so GuardN/ActionN numbers keep rising across all modes.
 */
package CHARON.simulator.classes;

import CHARON.parser.IRIntRep.IRAction;
import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRAlgebraicEquations;
import CHARON.parser.IRIntRep.IRAssertion;
import CHARON.parser.IRIntRep.IRAssignment;
import CHARON.parser.IRIntRep.IRCtrlPoint;
import CHARON.parser.IRIntRep.IRDifferentialEquations;
import CHARON.parser.IRIntRep.IRExternFunction;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRGuard;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRInvariant;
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

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;

/**
 *  Generate the Java classes of the agents (CHARON/simulator/agents/&lt;Agent&gt;.java) and the
 *  modes (CHARON/simulator/modes/&lt;Mode&gt;.java) of a Charon model. <br>
 *  The constructor does all the work. Guard and action classes are numbered GuardN/ActionN in
 *  the order of modeRefVector, the order in which GlobalTestGen.writeIfClause wrote the
 *  dispatch on "CHARON.simulator.modes.&lt;Mode&gt;$ActionN".
 */
public class AgentModeGen {

    /**
     * Whole-model IR: the source of agents, modes, record type declarations and extern objects for
     * every pass.
     */
    private IRGlobalInfo g;
    /**
     * Shared by GuardN and ActionN of the same branch, so the two classes pair up; it keeps
     * counting across modes, so the numbers depend on the order in which writeMode is called.
     */
    private int guardCount = 0;

    /**
     * The file being written; writeMode and writeAgent open and close it, and writePoints,
     * writeInterface, writeParams, addParams and writePrivateVar all append to it, so they only
     * work between that open and close.
     */
    private TextFileWriter outputFile;
    /**
     * Fallback scope for varInfo when a name is not in vars; filled completely in the constructor
     * before the first file is written.
     */
    private HashMap allVars = new HashMap();    // every variable of the model: name -> {type, Analog|Discrete}

    // Variables and parameters visible to the expression being translated
    private HashMap vars;
    /**
     * Parameter names in scope; expr checks them before variables, so a parameter hides a variable
     * of the same name and becomes a read of the field param$name.
     */
    private HashMap params;
    /**
     * True while a mode is written, false for an agent; newName picks the run-time renaming
     * expression from it.
     */
    private boolean inMode;
    /**
     * The mode being written; point needs it to tell the mode's own control points apart from its
     * sub-modes.
     */
    private IRMode curMode;

    /**
     * Paths built with it are relative, so the generated files land under the current working
     * directory.
     */
    String fileSep = System.getProperty("file.separator");


    /**
     * renamedVariables and privateVariables are those the global simulator declared; the classes
     * written here find every variable by name at run time, so they need neither.
     */
    public AgentModeGen(IRGlobalInfo g, HashMap renamedVariables, Vector modeRefVector,
                        String fileRep, HashMap privateVariables) {
        this.g = g;

        // Agent pass: analog, discrete and hidden variables of every agent go in with put, so when
        // two agents declare the same name, the one iterated last decides its type and kind.
        Iterator itr = g.getAllAgents().iterator();
        while (itr.hasNext()) {
            IRAgent a = g.getAgent((String)itr.next());
            addVars(allVars, a.getAnalogVarsMapping());
            addVars(allVars, a.getDiscreteVarsMapping());
            if (a instanceof IRHidingAgent) addVars(allVars, ((IRHidingAgent)a).getHiddenVars());
        }
        // Mode pass: a mode variable is only added under a name still missing, so an agent's entry
        // for a name always wins over a mode's.
        itr = g.getAllModes().iterator();
        while (itr.hasNext()) {
            HashMap modeVars = getModeVars(g.getMode((String)itr.next()));
            Iterator vItr = modeVars.keySet().iterator();
            while (vItr.hasNext()) {
                Object name = vItr.next();
                if (allVars.get(name) == null) allVars.put(name, modeVars.get(name));
            }
        }

        // This order fixes guardCount, and so the GuardN/ActionN number of each transition branch.
        for (int i=0; i<modeRefVector.size(); i++)
            writeMode(g.getMode((String)modeRefVector.elementAt(i)));

        // A hiding agent is generated from the agent it refers to (body, which supplies the top
        // mode or sub-agents and the init block) while its own object still supplies variables,
        // hidden variables, parameters and assertions.
        itr = g.getAllAgents().iterator();
        while (itr.hasNext()) {
            String agentName = (String)itr.next();
            IRAgent agent = g.getAgent(agentName);
            IRAgent body = agent;
            if (agent instanceof IRHidingAgent) body = ((IRHidingAgent)agent).getReferredAgent();
            String type = GlobalTestGen.getAgentType(body);
            // fileRep names the root agent; it changes how private variables are declared and
            // whether a parallel agent gets a class.
            boolean root = agentName.equals(fileRep);
            // An atomic agent needs a top mode to get a class; a parallel agent gets a
            // CompositeAgent class unless it is the root; any other agent kind is written nowhere
            // here.
            if (type.equals("definedAgents") && body != null && body.getTopMode() != null)
                writeAgent(agentName, agent, body, false, root);
            // a parallel root is built inside the global simulator
            else if (type.equals("ParallelAgents") && !root)
                writeAgent(agentName, agent, body, true, root);
        }
    }


    /******************************************************************
     * Type helpers (also used by GlobalTestGen)
     ******************************************************************/

    /**
     * Simulator class of a variable or parameter: Bool, Int, Real (analog) or RealD (discrete real).
     */
    public static String getActualType(IRType type, boolean isDiscrete) {
        // Only INT and BOOL are matched; every other type falls to the real classes, e.g. a
        // discrete real becomes RealD and an analog one Real. Parameters are always passed
        // isDiscrete false, so a real parameter is Real.
        switch (type.getType()) {
            case TypeConstants.INT: return "Int";
            case TypeConstants.BOOL: return "Bool";
            default: return isDiscrete ? "RealD" : "Real";
        }
    }

    /**
     * The update and delay specifier arguments of a variable constructor, with trailing comma.
     */
    public static String getUpdateS(IRVariable v) {
        // The trailing comma lets a caller write the next constructor argument straight after it.
        return v.isDiscrete() ? "null, \"discrete\"," : "null, \"analog\",";
    }

    /**
     * "Discrete" or "Analog", as in putDiscreteVar, getAnalogVar and rootDiscreteVars.
     */
    public static String getUpdate(IRVariable v) {
        return v.isDiscrete() ? "Discrete" : "Analog";
    }

    /**
     * Java field type of a param$ field: Int gives int, Bool gives boolean, any other class gives
     * double.
     */
    private static String javaType(String actualType) {
        if (actualType.equals("Int")) return "int";
        if (actualType.equals("Bool")) return "boolean";
        return "double";
    }


    /******************************************************************
     * Variables of agents and modes
     ******************************************************************/

    /**
     * Put the variables of a name -> IRVariable map into to as name -> {type, Analog|Discrete};
     * variables of a record type are flattened into name_field, as GlobalTestGen does.
     */
    private void addVars(HashMap to, Map from) {
        // A null map adds nothing and a null IRVariable entry is skipped.
        if (from == null) return;
        Iterator itr = from.keySet().iterator();
        while (itr.hasNext()) {
            String name = (String)itr.next();
            IRVariable v = (IRVariable)from.get(name);
            if (v != null) addVar(to, name, v.getType(), v);
        }
    }

    /**
     * Records are flattened recursively: a variable p whose type has fields x and y adds p_x and
     * p_y, each with its field's type, and nested records give names like p_a_b. Every level keeps
     * the kind (Analog or Discrete) of the outer variable v. A record whose type declaration is
     * not found adds nothing, so its fields later resolve as unknown.
     */
    private void addVar(HashMap to, String name, IRType type, IRVariable v) {
        if (type.getType() == TypeConstants.USERDEF) {
            IRTypeDecl decl = g.getTypeDecl(type.getTypeStr());
            if (decl == null) return;
            Iterator itr = decl.getAllFields().iterator();
            while (itr.hasNext()) {
                String field = (String)itr.next();
                addVar(to, name + "_" + field, decl.getField(field).getType(), v);
            }
        }
        else to.put(name, new String[] {getActualType(type, v.isDiscrete()), getUpdate(v)});
    }

    /**
     * Keys are the variables' own names; if two have the same name, the later one in the vector
     * wins.
     */
    private HashMap vector2Map(Vector v) {
        HashMap h = new HashMap();
        if (v != null)
            for (int i=0; i<v.size(); i++)
                h.put(((IRVariable)v.elementAt(i)).getName(), v.elementAt(i));
        return h;
    }

    /**
     * On a name clash the list added last wins, in the order analog, discrete, private, read,
     * write, readwrite.
     */
    private HashMap getModeVars(IRMode m) {
        HashMap h = new HashMap();
        addVars(h, vector2Map(m.getAnalogVars()));
        addVars(h, vector2Map(m.getDiscreteVars()));
        addVars(h, vector2Map(m.getPrivateVars()));
        addVars(h, m.getReadVarsMapping());
        addVars(h, m.getWriteVarsMapping());
        addVars(h, m.getReadWriteVarsMapping());
        return h;
    }

    /** Names of a name -> IRVariable map, flattened like addVars, in a stable order. */
    private Set flatNames(Map m) {
        // Sorting makes the order of generated declarations independent of HashMap iteration
        // order.
        HashMap h = new HashMap();
        addVars(h, m);
        return new TreeSet(h.keySet());
    }

    private HashMap paramMap(Vector v) {
        HashMap h = new HashMap();
        if (v != null)
            for (int i=0; i<v.size(); i++)
                h.put(((IRParam)v.elementAt(i)).getName(), v.elementAt(i));
        return h;
    }

    /**
     * Scope first, then the whole model; null means the name is no known variable, and callers
     * then treat it as a plain name or skip it.
     */
    private String[] varInfo(String name) {
        String[] info = (String[])vars.get(name);
        if (info == null) info = (String[])allVars.get(name);
        return info;
    }

    /** Expression of the name a variable has in the shared variable vectors. */
    private String newName(String name) {
        // Both forms are Java text evaluated at run time: a mode asks its referred agent for the
        // renamed name, an agent uses its newNames map when that map has an entry and the plain
        // name otherwise.
        if (inMode) return "renaming(referredAgent,\"" + name + "\")";
        return "(getNewName(\"" + name + "\")!=null ? getNewName(\"" + name + "\") : \"" + name + "\")";
    }

    /** The variable object, e.g. ((Int)getDiscreteVar(getPathName(n,"Discrete")+n)). */
    private String varRef(String name, String[] info) {
        // The cast uses the simulator class stored in info[0], so a wrong type in allVars shows up
        // as a ClassCastException in the generated code, not here.
        return "((" + info[0] + ")" + lookup(name, info) + ")";
    }

    private String lookup(String name, String[] info) {
        String n = newName(name);
        // The name expression appears twice, once to get the path prefix and once appended to it,
        // so the renaming is evaluated twice per access.
        return "get" + info[1] + "Var(getPathName(" + n + ",\"" + info[1] + "\")+" + n + ")";
    }

    private String assignment(IRAssignment a) {
        // Dots become underscores to match the flattened record names, e.g. p.x := 1 assigns p_x.
        String lhs = a.getLhs().trim().replace('.', '_');
        String[] info = varInfo(lhs);
        // An unknown target prints a warning and yields an empty statement, so the generated class
        // still compiles without that assignment.
        if (info == null) {
            System.out.println("%AgentModeGen: unknown variable " + lhs + " is not assigned");
            return "";
        }
        return varRef(lhs, info) + ".updateValue(" + expr(a.getRhs().getString()) + ");";
    }


    /******************************************************************
     * Expressions
     ******************************************************************/

    /**
     * Translate the text of a Charon expression into Java: variables become reads of the
     * simulator variables, parameters the fields that hold them, extern calls calls of the
     * CHARON.user classes (imported) or of java.lang.Math.
     */
    String expr(String text) {
        // Tokens are translated one by one with one token of lookahead; a record read consumes
        // three tokens and an extern object two. Example with x an analog Real and b a discrete
        // Bool: "x > 0 and not b" becomes the read of x with .getValue(), then " > ", "0", " && ",
        // "!" and the read of b.
        Vector tokens = tokenize(text);
        StringBuffer out = new StringBuffer();
        for (int i=0; i<tokens.size(); i++) {
            String t = (String)tokens.elementAt(i);
            String next = i+1 < tokens.size() ? (String)tokens.elementAt(i+1) : "";
            char c = t.charAt(0);
            // Keywords are matched before parameters and variables, so and, or, not, true and
            // false never refer to a variable.
            if (Character.isJavaIdentifierStart(c)) {
                if (i > 0 && tokens.elementAt(i-1).equals(".")) out.append(t);    // member of an extern object
                else if (t.equals("and")) out.append(" && ");
                else if (t.equals("or")) out.append(" || ");
                else if (t.equals("not")) out.append("!");
                else if (t.equals("true") || t.equals("false")) out.append(t);
                else if (next.equals(".") && i+2 < tokens.size()
                         && varInfo(t + "_" + tokens.elementAt(i+2)) != null) {
                    // The field name is known (e.g. p.x with p_x in scope), so p, the dot and x
                    // are replaced by one read of p_x and the loop skips the two extra tokens.
                    String field = t + "_" + tokens.elementAt(i+2);
                    out.append(varRef(field, varInfo(field)) + ".getValue()");
                    i += 2;
                }
                else if (next.equals(".")) {        // extern object: obj.method(...)
                    // A dot after an identifier that is no record field is an extern object: its
                    // name is replaced by its return type name, turning obj.m(...) into a static
                    // call Type.m(...); an unknown object name is kept as written, and the member
                    // after the dot is copied by the first branch.
                    IRExternFunction obj = g.getExternObj(t);
                    out.append((obj != null ? obj.getRetType().getTypeStr() : t) + ".");
                    // Skips the dot token, since the dot was already appended.
                    i++;
                }
                else if (next.equals("(")) out.append(function(t));
                else if (params.get(t) != null) out.append("param$" + t);
                else if (varInfo(t) != null) out.append(varRef(t, varInfo(t)) + ".getValue()");
                else out.append(t);
            }
            else if (t.equals("&&") || t.equals("&")) out.append(" && ");
            else if (t.equals("||") || t.equals("|")) out.append(" || ");
            else if (t.equals("~") || t.equals("!")) out.append("!");
            else if (t.equals("=")) out.append(" == ");
            else if (Character.isDigit(c) || c == '.') out.append(t);
            else out.append(" " + t + " ");
        }
        // Operators and parentheses are padded with spaces; trim removes only the padding at both
        // ends.
        return out.toString().trim();
    }

    /** An extern function: a static method of java.lang.Math or of a CHARON.user class. */
    private String function(String name) {
        // Math is searched first, so a CHARON.user class method that shares a name with a Math
        // method is never chosen.
        if (hasMethod(Math.class, name)) return "Math." + name;
        try {
            URL u = AgentModeGen.class.getClassLoader().getResource("CHARON/user");
            Vector files = new Vector();
            // Inside a jar every entry of the whole jar is listed and filtered below by prefix;
            // from a directory only its direct children are listed and given the prefix.
            if (u != null && u.getProtocol().equals("jar")) {
                Enumeration e = ((JarURLConnection)u.openConnection()).getJarFile().entries();
                while (e.hasMoreElements())
                    files.addElement(((JarEntry)e.nextElement()).getName());
            }
            else if (u != null) {
                String[] list = new File(u.toURI()).list();
                for (int i=0; i<list.length; i++) files.addElement("CHARON/user/" + list[i]);
            }
            for (int i=0; i<files.size(); i++) {
                String f = (String)files.elementAt(i);
                // Only top-level class files of CHARON/user count; inner classes contain '$' and
                // are skipped.
                if (!f.startsWith("CHARON/user/") || !f.endsWith(".class") || f.indexOf('$') >= 0) continue;
                // Strips the 12 characters of "CHARON/user/" and the 6 of ".class", leaving the
                // class name.
                String cls = f.substring(12, f.length() - 6);
                // Names still holding '/' are in sub-packages and are skipped; classes are loaded
                // without initialization, and the first one in listing order with a matching
                // static method wins.
                if (cls.indexOf('/') < 0
                    && hasMethod(Class.forName("CHARON.user." + cls, false, AgentModeGen.class.getClassLoader()), name))
                    return cls + "." + name;
            }
        }
        catch (Exception e) {
            // On any failure, as when nothing matches, the name is returned unchanged and is
            // written as a plain call.
            System.out.println("%AgentModeGen: extern function " + name + ": " + e);
        }
        return name;
    }

    /**
     * getMethods includes inherited public methods; only the name and static modifier are
     * compared, not the parameter types.
     */
    private static boolean hasMethod(Class c, String name) {
        Method[] ms = c.getMethods();
        for (int i=0; i<ms.length; i++)
            if (ms[i].getName().equals(name) && Modifier.isStatic(ms[i].getModifiers())) return true;
        return false;
    }

    /**
     * Every operator is enclosed in spaces, so searching for " op " only matches a whole
     * two-character operator, e.g. "<=" matches and "<x" does not.
     */
    private static final String TWO_CHAR_OPS = " && || == != <= >= := ";

    /**
     * Splits text into identifiers, numbers, two-character operators and single characters,
     * dropping whitespace. Example: "x1<=2.5e-3" gives x1, <=, 2.5e-3; a leading minus sign is its
     * own token.
     */
    private static Vector tokenize(String s) {
        Vector v = new Vector();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) { i++; continue; }
            // Identifiers follow Java's rules, so a name with '$' or digits after the first
            // character stays one token.
            if (Character.isJavaIdentifierStart(c)) {
                while (j < s.length() && Character.isJavaIdentifierPart(s.charAt(j))) j++;
            }
            else if (Character.isDigit(c) || (c == '.' && j < s.length() && Character.isDigit(s.charAt(j)))) {
                while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) j++;
                // The exponent takes an optional sign and then digits; "2e" without digits still
                // ends the token after the 'e'.
                if (j < s.length() && (s.charAt(j) == 'e' || s.charAt(j) == 'E')) {
                    j++;
                    if (j < s.length() && (s.charAt(j) == '+' || s.charAt(j) == '-')) j++;
                    while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
                }
            }
            else if (j < s.length() && TWO_CHAR_OPS.indexOf(" " + s.substring(i, j+1) + " ") >= 0) {
                j++;
            }
            v.addElement(s.substring(i, j));
            i = j;
        }
        return v;
    }


    /******************************************************************
     * Modes
     ******************************************************************/

    private void writeMode(IRMode m) {
        String name = m.getName();
        // The per-file state is set before any expression is translated, because expr and point
        // read it.
        curMode = m;
        outputFile = new TextFileWriter("CHARON" + fileSep + "simulator" + fileSep + "modes"
                                        + fileSep + name + ".java");
        inMode = true;
        vars = getModeVars(m);
        params = paramMap(m.getParams());

        outputFile.writeLine("package CHARON.simulator.modes;\n");
        outputFile.writeLine("import CHARON.simulator.*;");
        outputFile.writeLine("import CHARON.simulator.classes.*;");
        outputFile.writeLine("import CHARON.user.*;");
        outputFile.writeLine("import java.util.*;\n");
        outputFile.writeLine("public class " + name + " extends Mode {");

        // Sorted sub-mode names keep field and construction order stable from run to run.
        HashMap subModes = m.getSubModes() != null ? m.getSubModes() : new HashMap();
        Set subNames = new TreeSet(subModes.keySet());
        Iterator itr = subNames.iterator();
        while (itr.hasNext())
            outputFile.writeLine("  Mode " + itr.next() + ";");
        IRParamVector pv = m.getParams();
        for (int i=0; pv != null && i<pv.size(); i++) {
            IRParam p = (IRParam)pv.elementAt(i);
            outputFile.writeLine("  " + javaType(getActualType(p.getType(), false)) + " param$" + p.getName() + ";");
        }

        // Constructors without a Simulation chain to the full ones with simulation null.
        outputFile.writeLine("\n  public " + name + "(Simulation simulation) {\n    super(simulation);\n  }");
        outputFile.writeLine("\n  public " + name + "() {\n    this(null);\n  }");
        outputFile.writeLine("\n  public " + name + "(String modeName, Vector params, Vector analogVars, Vector discreteVars, Vector assertions, Mode parentMode, Agent referredAgent) {");
        outputFile.writeLine("    this(null, modeName, params, analogVars, discreteVars, assertions, parentMode, referredAgent);\n  }");
        outputFile.writeLine("\n  public " + name + "(Simulation simulation, String modeName, Vector params, Vector analogVars, Vector discreteVars, Vector assertions, Mode parentMode, Agent referredAgent) {");
        outputFile.writeLine("    super(simulation);");
        outputFile.writeLine("    setModeName(modeName);");
        String init = getInitSubModeName(m, subModes);
        if (init != null) outputFile.writeLine("    setInitSubModeName(\"" + init + "\");");
        outputFile.writeLine("    setParentMode(parentMode);");
        outputFile.writeLine("    this.referredAgent = referredAgent;");
        outputFile.writeLine("    pathname = getPathName();");
        outputFile.writeLine("    setDiscreteVars(discreteVars);");
        outputFile.writeLine("    setAnalogVars(analogVars);");
        outputFile.writeLine("    setAssertions(assertions);");
        // Every mode gets the default points dE and dX; writePoints leaves those names out, so
        // each is added only once.
        outputFile.writeLine("    putEntryPoint(new EntryPoint(\"dE\"));");
        outputFile.writeLine("    putExitPoint(new ExitPoint(\"dX\"));");
        writePoints(m.getEntryPorts(), "Entry");
        writePoints(m.getExitPorts(), "Exit");
        // Parameters are read by position, so the caller's vector must hold them in declaration
        // order, which addParams keeps.
        for (int i=0; pv != null && i<pv.size(); i++) {
            IRParam p = (IRParam)pv.elementAt(i);
            outputFile.writeLine("    param$" + p.getName() + " = ((" + getActualType(p.getType(), false)
                                 + ")params.elementAt(" + i + ")).getValue();");
        }

        // private variables of the mode, named after its path as those of composite agents
        Iterator privItr = flatNames(vector2Map(m.getPrivateVars())).iterator();
        while (privItr.hasNext()) {
            String v = (String)privItr.next();
            // Private variables are part of getModeVars, so the lookup in vars finds them; each
            // becomes a local named v$ whose run-time name is the mode's path name plus v.
            String[] info = (String[])vars.get(v);
            writePrivateVar(info[0] + " ", v + "$", info, "pathname + \"" + v + "\"");
        }
        writeInterface(flatNames(m.getReadVarsMapping()), "putReadVar");
        writeInterface(flatNames(m.getWriteVarsMapping()), "putWriteVar");
        writeInterface(flatNames(m.getReadWriteVarsMapping()), "putReadWriteVar");

        // sub-modes
        itr = subNames.iterator();
        while (itr.hasNext()) {
            String sub = (String)itr.next();
            // The sub-mode is an instance of its definition class (old name) named by its
            // reference, shares this mode's variable and assertion vectors, and has this mode as
            // parent.
            IRModeRef ref = (IRModeRef)subModes.get(sub);
            // Any parameter vector is written as a local before the constructor call that uses it.
            String p = writeParams(sub, g.getMode(ref.getOldName()).getParams(), ref.getParamEvalList());
            outputFile.writeLine("    " + sub + " = new " + ref.getOldName() + "(simulation, \"" + sub + "\", " + p
                                 + ", getAnalogVars(), getDiscreteVars(), getAssertions(), this, referredAgent);");
            outputFile.writeLine("    putSubMode(" + sub + ");");
        }

        // Inner classes must come after the constructor, so their text is collected here and
        // written once the constructor is closed.
        Vector inner = new Vector();    // inner classes, written after the constructor

        // invariants: the mode holds one, the conjunction of all
        if (m.getInvariants() != null && !m.getInvariants().isEmpty()) {
            // Invariants are joined in sorted key order, e.g. two invariants A and B give (A) &&
            // (B); a mode with none never calls setInvariant.
            String inv = "";
            Iterator invItr = new TreeSet(m.getInvariants().keySet()).iterator();
            while (invItr.hasNext()) {
                IRInvariant i = (IRInvariant)m.getInvariants().get(invItr.next());
                inv = inv + (inv.length() > 0 ? " && " : "") + "(" + expr(i.getInv().getString()) + ")";
            }
            outputFile.writeLine("    setInvariant(new Invariant(new Inv()));");
            inner.addElement("  public class Inv extends BoolExpr {\n    public Inv() {\n      name = \"" + name
                             + ".inv\";\n    }\n    public boolean invariant() {\n      return " + inv + ";\n    }\n  }");
        }

        // differential and algebraic equations
        int k = 0;
        for (int i=0; m.getDiffEqns() != null && i<m.getDiffEqns().size(); i++) {
            IRDifferentialEquations d = (IRDifferentialEquations)m.getDiffEqns().elementAt(i);
            for (int j=0; j<d.numberOfEquations(); j++, k++) {
                outputFile.writeLine("    putDiffEqn(new DiffEqn(new Diff" + k + "()));");
                inner.addElement(equation("Diff" + k, d.getLhs(j), d.getRhs(j).getString()));
            }
        }
        k = 0;
        for (int i=0; m.getContEqns() != null && i<m.getContEqns().size(); i++) {
            IRAlgebraicEquations a = (IRAlgebraicEquations)m.getContEqns().elementAt(i);
            for (int j=0; j<a.numberOfEquations(); j++, k++) {
                outputFile.writeLine("    putAlgeEqn(new AlgeEqn(new Alge" + k + "()));");
                inner.addElement(equation("Alge" + k, a.getLhs(j), a.getRhs(j).getString()));
            }
        }

        // assertions
        for (int i=0; m.getAssertions() != null && i<m.getAssertions().size(); i++) {
            IRAssertion a = (IRAssertion)m.getAssertions().elementAt(i);
            outputFile.writeLine("    putAssertion(new Assert(new Assert" + i + "()));");
            inner.addElement(assertion("Assert" + i, a));
        }

        // transitions, numbered as GlobalTestGen.writeIfClause numbers their actions
        int choices = 0;
        for (int l=0; m.getTransitions() != null && l<m.getTransitions().size(); l++) {
            IRTransition t = (IRTransition)m.getTransitions().elementAt(l);
            // Leaving from the mode itself starts at one of its entry points; leaving from a
            // sub-mode starts at that sub-mode's exit point, with dE or dX as the defaults.
            String src = location(subModes, t.getSrcModeName());
            String srcPoint = src + (src.equals("this") ? ".getEntryPoint(\"" : ".getExitPoint(\"")
                              + point(t.getSrcModeName(), t.getSrcCtrlPointName(), src.equals("this") ? "dE" : "dX") + "\")";
            int n = t.getChoicePointVectorSize();
            for (int j=0; j<n; j++) {
                // The destination is the mirror case: this mode's exit point, or an entry point of
                // the sub-mode.
                String dst = location(subModes, t.getDstModeName(j));
                String dstPoint = dst + (dst.equals("this") ? ".getExitPoint(\"" : ".getEntryPoint(\"")
                                  + point(t.getDstModeName(j), t.getDstCtrlPointName(j), dst.equals("this") ? "dX" : "dE") + "\")";
                IRGuard guard = t.getGuard(j);
                // A missing or blank guard becomes the constant true.
                String cond = guard == null || guard.getGuard() == null
                              || guard.getGuard().getString().trim().length() == 0
                              ? "true" : expr(guard.getGuard().getString());
                String body = "";
                // Only assignment actions are translated; any other action adds nothing to the
                // body.
                for (int a=0; a<t.numberOfActions(j); a++) {
                    IRAction act = t.getAction(j, a);
                    if (act != null && act.isAssignment())
                        body = body + "      " + assignment(act.getAssignment()) + "\n";
                }
                inner.addElement("  public class Guard" + guardCount + " extends BoolExpr {\n    public boolean guard() {\n      return "
                                 + cond + ";\n    }\n  }");
                inner.addElement("  public class Action" + guardCount + " extends Action {\n    public void action() {\n"
                                 + body + "    }\n  }");
                outputFile.writeLine("    Guard guard" + guardCount + " = new Guard(new Guard" + guardCount + "());");
                // A single destination gives a plain Transition; several give one guarded choice
                // per branch here and one Transition to a ChoicePoint after the loop. A transition
                // with no destination writes nothing.
                if (n == 1)
                    outputFile.writeLine("    putTransition(new Transition(simulation, \"" + t.getTransitionName() + "\", " + src
                                         + ", " + srcPoint + ", " + dst + ", " + dstPoint + ", guard" + guardCount
                                         + ", new Action" + guardCount + "()));");
                else
                    outputFile.writeLine("    putGuardedActionChoice(guard" + guardCount + ", new Action" + guardCount
                                         + "(), " + dst + ", " + dstPoint + ");");
                guardCount++;
            }
            if (n > 1) {
                outputFile.writeLine("    putTransition(new Transition(simulation, \"" + t.getTransitionName() + "\", " + src
                                     + ", " + srcPoint + ", new ChoicePoint(getGuardedActionChoices(" + choices + ", "
                                     + (choices + n - 1) + "))));");
                choices += n;
            }
        }
        outputFile.writeLine("  }\n");
        for (int i=0; i<inner.size(); i++)
            outputFile.writeLine((String)inner.elementAt(i) + "\n");
        outputFile.writeLine("}");
        outputFile.close();
    }

    /**
     * The generated class supplies assertCharon(), named after the IR assertion; the trailing
     * newline separates it from the next class when agents concatenate several.
     */
    private String assertion(String cls, IRAssertion a) {
        return "  public class " + cls + " extends BoolExpr {\n    public " + cls + "() {\n      name = \""
               + a.getName() + "\";\n    }\n    public boolean assertCharon() {\n      return "
               + expr(a.getAssertion().getString()) + ";\n    }\n  }\n";
    }

    private String equation(String cls, String lhs, String rhs) {
        lhs = lhs.trim().replace('.', '_');
        String[] info = varInfo(lhs);
        // Only an analog left-hand side is looked up; for a discrete or unknown one lhs is null.
        String var = info == null || !info[1].equals("Analog") ? "null" : lookup(lhs, info);
        return "  public class " + cls + " extends Expr {\n    public " + cls + "() {\n      name = \"" + lhs
               + "\";\n      lhs = " + var + ";\n    }\n    public double rhs() {\n      return " + expr(rhs)
               + ";\n    }\n  }";
    }

    /** The init sub-mode: the destination of the first transition leaving the default entry. */
    private String getInitSubModeName(IRMode m, HashMap subModes) {
        // Takes the first transition that starts at this mode's own point and ends in a sub-mode,
        // and returns its first destination; without one the mode sets no init sub-mode.
        for (int l=0; m.getTransitions() != null && l<m.getTransitions().size(); l++) {
            IRTransition t = (IRTransition)m.getTransitions().elementAt(l);
            if (location(subModes, t.getSrcModeName()).equals("this") && t.getChoicePointVectorSize() > 0
                && !location(subModes, t.getDstModeName(0)).equals("this"))
                return t.getDstModeName(0);
        }
        return null;
    }

    /** "this" for the mode's own control points, else the field of the sub-mode. */
    private String location(HashMap subModes, String modeName) {
        // A null name or one that is no sub-mode means the mode itself.
        if (modeName == null || subModes.get(modeName) == null) return "this";
        return modeName;
    }

    /**
     * The control point of a location: its point name, else (a name that is no sub-mode) one of
     * the mode's own points, else the default point.
     */
    private String point(String modeName, String name, String def) {
        // With no point name the mode name stands in. Example: a transition to sub-mode busy with
        // no point gives name busy, which is a sub-mode, so the default dE or dX is returned; a
        // point named p1 that is no sub-mode is returned as p1.
        if (name == null || name.length() == 0 || name.equals("default")) name = modeName;
        if (name == null || name.length() == 0 || name.equals("default") || name.equals(curMode.getName())
            || (curMode.getSubModes() != null && curMode.getSubModes().get(name) != null)) return def;
        return name;
    }

    private void writePoints(HashMap points, String kind) {
        if (points == null) return;
        // Sorted for a stable order; default points are skipped because the constructor always
        // adds dE and dX itself.
        Iterator itr = new TreeSet(points.keySet()).iterator();
        while (itr.hasNext()) {
            IRCtrlPoint p = (IRCtrlPoint)points.get(itr.next());
            String n = p.getName();
            if (!p.isDefault() && !n.equals("dE") && !n.equals("dX") && !n.equals("default"))
                outputFile.writeLine("    put" + kind + "Point(new " + kind + "Point(\"" + n + "\"));");
        }
    }

    private void writeInterface(Set names, String put) {
        Iterator itr = names.iterator();
        while (itr.hasNext()) {
            String v = (String)itr.next();
            String[] info = varInfo(v);
            // A name with no known type is skipped without a warning.
            if (info != null) outputFile.writeLine("    " + put + "(" + lookup(v, info) + ");");
        }
    }

    /**
     * Write a parameter vector for a sub-mode or sub-agent and return its name, or "new Vector()"
     * when there are no parameters.
     */
    private String writeParams(String inst, Vector formal, IRParamEvalList actual) {
        // One local vector per instance, named params$ plus the instance name ("top" for an
        // agent's top mode); without formals or actuals an empty vector expression is used.
        if (formal == null || formal.isEmpty() || actual == null || actual.size() == 0) return "new Vector()";
        String v = "params$" + inst;
        outputFile.writeLine("    Vector " + v + " = new Vector();");
        addParams(v, formal, actual);
        return v;
    }

    /** Add to the vector v each formal parameter that has an actual value. */
    private void addParams(String v, Vector formal, IRParamEvalList actual) {
        // Formals and actuals are paired by position and the loop stops at the shorter list; each
        // actual is translated in the current scope, that of the enclosing mode or agent.
        for (int i=0; formal != null && actual != null && i<formal.size() && i<actual.size(); i++) {
            IRParam p = (IRParam)formal.elementAt(i);
            outputFile.writeLine("    " + v + ".addElement(new " + getActualType(p.getType(), false) + "(\"" + p.getName() + "\", "
                                 + expr(actual.getExpression(i).getString()) + "));");
        }
    }

    /** A private variable: a new simulator variable named by the expression name, put into this object's vectors. */
    private void writePrivateVar(String decl, String field, String[] info, String name) {
        // The kind is lower-cased to "analog" or "discrete"; decl empty assigns an existing field,
        // decl with a type declares a local.
        outputFile.writeLine("    " + decl + field + " = new " + info[0] + "(\"private\", null, \"" + info[1].toLowerCase()
                             + "\", " + name + ");");
        // Both flags are set on every private variable before it is put into the private list and
        // its kind's vector.
        outputFile.writeLine("    " + field + ".shared = true;\n    " + field + ".controllable = true;");
        outputFile.writeLine("    putPrivateVar(" + field + ");\n    put" + info[1] + "Var(" + field + ");");
    }


    /******************************************************************
     * Agents
     ******************************************************************/

    private void writeAgent(String name, IRAgent agent, IRAgent body, boolean composite, boolean root) {
        outputFile = new TextFileWriter("CHARON" + fileSep + "simulator" + fileSep + "agents"
                                        + fileSep + name + ".java");
        // In an agent, renamed names come from its newNames map rather than from a referred agent.
        inMode = false;
        vars = new HashMap();
        // Only the agent's own analog and discrete variables are in scope here, plus the private
        // ones added below; other names fall back to allVars.
        addVars(vars, agent.getAnalogVarsMapping());
        addVars(vars, agent.getDiscreteVarsMapping());
        params = paramMap(agent.getParamVector());

        // private variables: hidden ones, and those that are no part of the interface
        HashMap priv = new HashMap();
        if (agent instanceof IRHidingAgent) addVars(priv, ((IRHidingAgent)agent).getHiddenVars());
        Set iface = flatNames(agent.getReadVarsMapping());
        iface.addAll(flatNames(agent.getWriteVarsMapping()));
        iface.addAll(flatNames(agent.getReadWriteVarsMapping()));
        Iterator itr = vars.keySet().iterator();
        while (itr.hasNext()) {
            Object v = itr.next();
            if (!iface.contains(v)) priv.put(v, vars.get(v));
        }
        vars.putAll(priv);
        // The root's private variables stay in vars so expressions still resolve them, but no
        // fields or objects are written for them here.
        if (root) priv.clear();         // declared by the global simulator
        Set privNames = new TreeSet(priv.keySet());

        outputFile.writeLine("package CHARON.simulator.agents;\n");
        outputFile.writeLine("import CHARON.simulator.*;");
        outputFile.writeLine("import CHARON.simulator.classes.*;");
        outputFile.writeLine("import CHARON.simulator.modes.*;");
        outputFile.writeLine("import CHARON.user.*;");
        outputFile.writeLine("import java.util.*;\n");
        outputFile.writeLine("public class " + name + " extends " + (composite ? "CompositeAgent" : "Agent") + " {");
        itr = privNames.iterator();
        while (itr.hasNext()) {
            String v = (String)itr.next();
            outputFile.writeLine("  public " + ((String[])priv.get(v))[0] + " " + v + ";");
        }
        outputFile.writeLine("\n  public " + name + "(HashMap newNames, Vector agentParams, Vector analogVars, Vector discreteVars, Vector assertions, String agentName, CHARONSystem system, Agent parent) {");
        outputFile.writeLine("    this(null, newNames, agentParams, analogVars, discreteVars, assertions, agentName, system, parent);\n  }");
        outputFile.writeLine("\n  public " + name + "(Simulation simulation, HashMap newNames, Vector agentParams, Vector analogVars, Vector discreteVars, Vector assertions, String agentName, CHARONSystem system, Agent parent) {");
        outputFile.writeLine("    super(simulation);");
        outputFile.writeLine("    this.system = system;");
        outputFile.writeLine("    setParent(parent);");
        outputFile.writeLine("    setAgentName(agentName);");
        outputFile.writeLine("    this.newNames = newNames;");
        outputFile.writeLine("    setAgentParams(agentParams);");
        outputFile.writeLine("    pathname = getPathName();");
        outputFile.writeLine("    setDiscreteVars(discreteVars);");
        outputFile.writeLine("    setAnalogVars(analogVars);");
        outputFile.writeLine("    setAssertions(assertions);");
        IRParamVector pv = agent.getParamVector();
        for (int i=0; pv != null && i<pv.size(); i++) {
            IRParam p = (IRParam)pv.elementAt(i);
            String type = getActualType(p.getType(), false);
            outputFile.writeLine("    " + javaType(type) + " param$" + p.getName() + " = ((" + type
                                 + ")agentParams.elementAt(" + i + ")).getValue();");
        }

        itr = privNames.iterator();
        while (itr.hasNext()) {
            String v = (String)itr.next();
            // A private variable takes its renamed name when newNames has one, else the agent's
            // path name plus its own name.
            writePrivateVar("", v, (String[])priv.get(v),
                            "(getNewName(\"" + v + "\")!=null ? getNewName(\"" + v + "\") : pathname+\"" + v + "\")");
        }
        writeInterface(flatNames(agent.getReadVarsMapping()), "putReadVar");
        writeInterface(flatNames(agent.getWriteVarsMapping()), "putWriteVar");
        writeInterface(flatNames(agent.getReadWriteVarsMapping()), "putReadWriteVar");

        // assertions of the agent, handed to its modes with getAssertions()
        String inner = "";
        for (int i=0; agent.getAssertions() != null && i<agent.getAssertions().size(); i++) {
            IRAssertion a = (IRAssertion)agent.getAssertions().elementAt(i);
            outputFile.writeLine("    putAssertion(new Assert(new Assert" + i + "()));");
            inner = inner + assertion("Assert" + i, a);
        }

        // the init block gives the variables their initial values
        Vector initVector = body.getInitVector() != null ? body.getInitVector() : agent.getInitVector();
        for (int i=0; initVector != null && i<initVector.size(); i++)
            outputFile.writeLine("    " + assignment((IRAssignment)initVector.elementAt(i)));

        if (!composite) {
            // The top mode is built with no parent mode and this agent as its referred agent,
            // sharing the agent's variable and assertion vectors.
            IRModeRef top = body.getTopMode();
            IRMode topMode = g.getMode(top.getOldName());
            String p = writeParams("top", topMode.getParams(), top.getParamEvalList());
            outputFile.writeLine("    setModeParams(" + p + ");");
            outputFile.writeLine("    setTopMode(new CHARON.simulator.modes." + top.getOldName() + "(simulation, \"" + top.getNewName()
                                 + "\", getModeParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), null, this));");
        }
        else {
            // One params vector is cleared and refilled for each sub-agent, while subagentNames is
            // replaced by a new map each time.
            outputFile.writeLine("    Vector params = new Vector();");
            outputFile.writeLine("    HashMap subagentNames = new HashMap();");
            IRAgentVector subs = ((IRParallelAgents)body).getParallelAgents();
            for (int i=0; i<subs.size(); i++) {
                IRAgentRef sub = (IRAgentRef)subs.elementAt(i);
                IRAgent referred = sub.getReferredAgent();
                String def = sub.getNameOfReferredAgent();
                outputFile.writeLine("\n    params.removeAllElements();");
                if (sub instanceof IRParametrizedAgent)
                    addParams("params", referred.getParamVector(), ((IRParametrizedAgent)sub).getParameterEvalList());
                outputFile.writeLine("    subagentNames = new HashMap();");
                if (sub instanceof IRRenamedAgent && ((IRRenamedAgent)sub).getRenamingFunction() != null) {
                    IRRenaming r = ((IRRenamedAgent)sub).getRenamingFunction();
                    Iterator rItr = new TreeSet(r.keySet()).iterator();
                    while (rItr.hasNext()) {
                        String oldName = (String)rItr.next();
                        // Each renamed name goes through newName in this agent's scope, so a
                        // sub-agent's name is resolved through this agent's own renaming at run
                        // time.
                        outputFile.writeLine("    subagentNames.put(\"" + oldName + "\", " + newName(r.get(oldName)) + ");");
                    }
                }
                // The sub-agent is an instance of its definition class, named by its reference and
                // parented by this agent.
                outputFile.writeLine("    putSubagent(new " + def + "(simulation, subagentNames, params, getAnalogVars(), getDiscreteVars(), getAssertions(), \""
                                     + sub.getAgentName() + "\", this.system, this));");
            }
        }
        // Closes the constructor, then appends the assertion classes and closes the class.
        outputFile.writeLine("  }\n" + inner + "}");
        outputFile.close();
    }
}
