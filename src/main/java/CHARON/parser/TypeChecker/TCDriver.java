/*
 * Translates a JJTree syntax tree into IR objects while type-checking it in the same walk, then
 * runs two deferred checks over queues filled during that walk. The fields sym and ch are replaced
 * with fresh tables at the start of each agent or mode visit. The helpers that declare or resolve
 * names use whichever pair is current, so they only give meaningful results inside such a visit.
 * Expression visits return TCType values that the statement helpers compare, while the IR built
 * from the same nodes keeps the source text and the AST root. build never resets errors, refs,
 * ends or the tables, so a second call on one instance would inherit the state of the first.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.*;
import CHARON.parser.IRIntRep.*;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Builds the internal representation of a parsed program and type-checks it. The walk starts at
 * ASTProgramInput: record types and extern declarations first, then agents, modes and assertions
 * in source order. Each agent and mode gets its own symbol table (its parameters and variables)
 * and channel table. Expressions are typed in the table of the definition they stand in; the
 * expression visits return a TCType. Instantiations (mode and agent references) and transition
 * ends that name a point of a sub-mode are checked once every definition is known.
 *
 * Errors and warnings are appended to the error list as ErrorHolder.TC entries, faults found
 * while building the IR as ErrorHolder.IR. build returns the IR only when no error was found.
 */
public class TCDriver extends SuperVisitor
{
    /**
     * Caller-owned list that only ever grows here; build also hands the same list to the IR
     * through setErrorList.
     */
    private Vector errorList;
    /**
     * Counts errors and IR faults but not warnings, so warnings alone never make build return
     * null.
     */
    private int errors = 0;
    private IRGlobalInfo g;
    /**
     * Node number (as a decimal string) -> node, filled by number before the walk and passed to
     * the IR.
     */
    private Hashtable ids = new Hashtable();

    /** extern objects and functions: name -> ExternEntry */
    private Hashtable globals = new Hashtable();
    /**
     * Agent name -> TCAgent, filled when an agent definition finishes; checkRef and visible read
     * it once the walk is over. A later definition with the same name replaces the earlier entry,
     * as Hashtable.put does.
     */
    private Hashtable agents = new Hashtable();
    /**
     * Mode name -> TCMode, filled like agents and read by checkRef.
     */
    private Hashtable modes = new Hashtable();
    /** instantiations: TCModeRef or TCAgentRef with its node, renaming and instantiating table */
    private Vector refs = new Vector();
    /** transition ends naming a point of a sub-mode, with the mode that holds them */
    private Vector ends = new Vector();

    /** tables of the definition being built */
    private Hashtable sym, ch;

    public TCDriver(Vector errorList)
    {
        // The list is kept by reference, so the caller sees every entry added during build.
        this.errorList = errorList;
    }

    /**
     * Returns the IR of the program, or null when an error was found.
     */
    public IRGlobalInfo build(ASTProgramInput root)
    {
        g = new IRGlobalInfo();
        g.setErrorList(errorList);
        // Numbering runs before the walk, in pre-order, so the root is always "0".
        number(root);
        g.setNodeIDTable(ids);
        // The walk fills g, the tables and both deferred queues.
        root.jjtAccept(this, null);
        // Instantiations are checked after the walk because a reference may name an agent or mode
        // defined later in the source.
        for (int i = 0; i < refs.size(); i++) checkRef((Object[]) refs.get(i));
        // Ends that name a point of a sub-mode need that sub-mode's definition, which may also
        // come later.
        for (int i = 0; i < ends.size(); i++) checkEnd((Object[]) ends.get(i));
        return errors == 0 ? g : null;
    }

    // ------------------------------------------
    // helpers
    // ------------------------------------------

    private void error(ChPosition p, String msg)
    {
        // Type errors are filed with the non-warning flag and counted, which decides what build
        // returns.
        errorList.add(new ErrorHolder(ErrorHolder.TC, p, false, msg));
        errors++;
    }

    private void error(SimpleNode n, String msg)
    {
        // getPosition reads the node's first token, so the parser must have set it for every node
        // that reports.
        error(n.getPosition(), msg);
    }

    private void irError(SimpleNode n, IRException e)
    {
        // Faults thrown while constructing IR objects are filed as IR entries but counted just
        // like type errors.
        errorList.add(new ErrorHolder(ErrorHolder.IR, n.getPosition(), false, e.getMessage()));
        errors++;
    }

    private void warning(SimpleNode n, String msg)
    {
        // Warnings carry the true flag and leave the error counter untouched.
        errorList.add(new ErrorHolder(ErrorHolder.TC, n.getPosition(), true, msg));
    }

    private static SimpleNode child(SimpleNode n, int i)
    {
        return (SimpleNode) n.jjtGetChild(i);
    }

    /** the name an object reference starts with */
    private static String head(ASTObjectRef o)
    {
        SimpleNode c = child(o, 0);
        // The first child of an object reference must be either a field reference or a method
        // call; any other class fails the cast.
        return c instanceof ASTFieldRef ? ((ASTFieldRef) c).name : ((ASTMethodCall) c).name;
    }

    /** an entry or exit point of a mode, null if it has none of that name */
    private static IRCtrlPoint point(IRMode m, String name, boolean entry)
    {
        // entry selects between the mode's entry and exit port tables.
        return entry ? m.getEntryPort(name) : m.getExitPort(name);
    }

    private TCType childType(SimpleNode n, int i)
    {
        // Every node reached through here must be one whose visit returns a TCType, or the cast
        // fails.
        return (TCType) child(n, i).jjtAccept(this, null);
    }

    private static IRObject at(IRObject o, SimpleNode n)
    {
        // Returning the same object lets construction and positioning be chained in one
        // expression.
        o.setPosition(n.getPosition());
        return o;
    }

    /** every node of the tree under a running number */
    private void number(SimpleNode n)
    {
        // The key is the table size before insertion, so numbers run 0, 1, 2 in pre-order: a root
        // with children A and B, where A has child C, numbers root 0, A 1, C 2, B 3.
        ids.put(String.valueOf(ids.size()), n);
        for (int i = 0; i < n.jjtGetNumChildren(); i++) number(child(n, i));
    }

    /** the source tokens of a node, joined by sep */
    private static String text(SimpleNode n, String sep)
    {
        String s = "";
        // The walk runs from the first to the last token inclusive, or to the end of the chain if
        // the last token is never met.
        for (Token t = n.getFirstToken(); t != null; t = t.next) {
            // The first image is taken without a separator; tokens a, ., b give "a.b" with "" and
            // "a . b" with " ".
            s = s.length() == 0 ? t.image : s + sep + t.image;
            if (t == n.getLastToken()) break;
        }
        return s;
    }

    private IRExpression expr(SimpleNode n)
    {
        // The IR expression keeps only the spaced source text plus the AST root; the type was
        // worked out separately by the visits.
        IRExpression e = (IRExpression) at(new IRExpression(text(n, " ")), n);
        e.setASTRoot(n);
        return e;
    }

    private void declare(Hashtable t, SimpleNode n, String name, Object e)
    {
        // The first declaration wins; a duplicate is reported at the later node and not stored.
        if (t.containsKey(name)) error(n, name + " is already declared");
        else t.put(name, e);
    }

    private IRType type(SimpleNode n)
    {
        if (n instanceof ASTStandardType) return new IRType(((ASTStandardType) n).type);
        if (n instanceof ASTUserDefinedType) return new IRType(TypeConstants.USERDEF, ((ASTUserDefinedType) n).name);
        // Wrapper nodes are unwrapped through their first child until a standard or user-defined
        // type node is reached.
        return type(child(n, 0));
    }

    private static TCType tcType(int code)
    {
        TCType r = new TCType(code);
        // The code is passed both to the constructor and to setType.
        r.setType(code);
        return r;
    }

    private static boolean bad(TCType t)
    {
        // Undetermined and error types mark operands whose fault was already reported or cannot be
        // checked; the checks below skip them so one fault yields one message.
        return t.getType() == TCType.UNDET || t.getType() == TCType.TYPE_ERROR;
    }

    private static boolean numeric(TCType t)
    {
        // Bad types count as numeric for the same reason, so checkNumeric stays silent on them.
        return bad(t) || t.getType() == TypeConstants.REAL || t.getType() == TypeConstants.INT;
    }

    private void checkBool(TCType t, SimpleNode n)
    {
        if (!bad(t) && t.getType() != TypeConstants.BOOL)
            error(n, "boolean expression expected, found " + t.getTypeStr());
    }

    private void checkNumeric(TCType t, SimpleNode n)
    {
        if (!numeric(t)) error(n, "numeric expression expected, found " + t.getTypeStr());
    }

    private IRParam param(ASTParamDecl n)
    {
        return (IRParam) at(new IRParam(type(child(n, 0)), n.name), n);
    }

    /** formal parameters, also entered in the current table */
    private Vector params(SimpleNode list)
    {
        // Each parameter is also declared in sym, so sym must already be the fresh table of the
        // current definition. A duplicate is reported but still added to the returned vector.
        Vector v = new Vector();
        for (int i = 0; i < list.jjtGetNumChildren(); i++) {
            IRParam p = param((ASTParamDecl) child(list, i));
            declare(sym, child(list, i), p.getName(), new VariableEntry(p));
            v.add(p);
        }
        return v;
    }

    /** actual parameters: their expressions into l, their types into types */
    private void evals(SimpleNode paramEval, LinkedList l, Vector types)
    {
        // An evaluation node with no children means no argument list; otherwise its first child
        // holds the arguments.
        if (paramEval.jjtGetNumChildren() == 0) return;
        SimpleNode list = child(paramEval, 0);
        for (int i = 0; i < list.jjtGetNumChildren(); i++) {
            // Each argument is added to both l and types, so the two stay aligned by index.
            l.add(expr(child(list, i)));
            types.add(childType(list, i));
        }
    }

    /**
     * Fills the four variable vectors of the declarations and the current tables; returns the
     * channels.
     */
    private IRChannelVector declarations(ASTDeclarations d)
    {
        // The four vectors are replaced on the AST node itself, so later stages find them there.
        d.reads = new IRVariableVector(5, 5);
        d.writes = new IRVariableVector(5, 5);
        d.readwrites = new IRVariableVector(5, 5);
        d.privates = new IRVariableVector(5, 5);
        IRChannelVector chans = new IRChannelVector(2, 2);
        for (int i = 0; i < d.jjtGetNumChildren(); i++) {
            SimpleNode rw = child(d, i);
            // Child 0 of each declaration gives the access kind; child 1 wraps either a variable
            // or a channel declaration.
            int access = ((ASTRwInterface) child(rw, 0)).type;
            SimpleNode vc = child(child(rw, 1), 0);
            if (vc instanceof ASTVarDecl) {
                int update = ((ASTUpdateSpecifier) child(vc, 0)).type;
                IRType ty = type(child(vc, 1));
                SimpleNode names = child(vc, 2);
                for (int j = 0; j < names.jjtGetNumChildren(); j++) {
                    ASTVarName vn = (ASTVarName) child(names, j);
                    IRVariable v = (IRVariable) at(new IRVariable(ty, vn.name, update, access), vn);
                    // Any access code other than READ, WRITE or READWRITE lands in privates.
                    IRVariableVector to = access == TypeConstants.READ ? d.reads : access == TypeConstants.WRITE ? d.writes
                        : access == TypeConstants.READWRITE ? d.readwrites : d.privates;
                    to.add(v);
                    VariableEntry e = new VariableEntry(v);
                    // A name already used for a channel is reported, yet the variable stays in its
                    // vector; a channel declared later under a variable's name is caught by the
                    // matching check on sym below.
                    if (ch.containsKey(vn.name)) error(vn, vn.name + " is already declared");
                    else declare(sym, vn, vn.name, e);
                    // checkEntry rejects the entry; the variable is still kept.
                    if (!e.checkEntry()) error(vn, vn.name + ": int and bool variables must be discrete");
                }
            } else {
                ASTBufSize size = (ASTBufSize) child(vc, 0);
                IRType ty = type(child(vc, 1));
                int full = ((ASTBufFullPolicy) child(vc, 2)).type;
                SimpleNode names = child(vc, 3);
                for (int j = 0; j < names.jjtGetNumChildren(); j++) {
                    ASTChannelName cn = (ASTChannelName) child(names, j);
                    // Only a size of the NUM kind supplies a size string; any other size kind uses
                    // the constructor without one.
                    IRChannel c = size.type == ASTBufSize.NUM ? new IRChannel(cn.name, ty, size.strVal, full)
                        : new IRChannel(cn.name, ty, full);
                    at(c, cn);
                    ChannelEntry e = new ChannelEntry(c);
                    e.setAccess(access);
                    chans.add(c);
                    if (sym.containsKey(cn.name)) error(cn, cn.name + " is already declared");
                    else declare(ch, cn, cn.name, e);
                }
            }
        }
        return chans;
    }

    private static IRVariableVector all(ASTDeclarations d)
    {
        // The result lists reads, writes, readwrites and privates in that order.
        IRVariableVector v = new IRVariableVector(10, 10);
        v.addAll(d.reads);
        v.addAll(d.writes);
        v.addAll(d.readwrites);
        v.addAll(d.privates);
        return v;
    }

    private IRRenaming renaming(SimpleNode io)
    {
        LinkedList l1 = new LinkedList(), l2 = new LinkedList();
        // Child 0 and child 1 of the renaming node hold the two name lists.
        for (int i = 0; i < child(io, 0).jjtGetNumChildren(); i++) l1.add(child(child(io, 0), i));
        for (int i = 0; i < child(io, 1).jjtGetNumChildren(); i++) l2.add(child(child(io, 1), i));
        try {
            return (IRRenaming) at(new IRRenaming(l1, l2), io);
        } catch (IRException e) {
            // A failed renaming is recorded, and a renaming built from null lists is returned so
            // the definition can still be finished.
            irError(io, e);
            return new IRRenaming(null, null);
        }
    }

    private IRModeRef modeRef(ASTModeReference n)
    {
        // Child 0 is the name given in this instantiation, child 1 the name of the defined mode,
        // child 2 the actual parameters and an optional child 3 the renaming.
        String newName = ((ASTModeName) child(n, 0)).name, old = ((ASTModeName) child(n, 1)).name;
        LinkedList l = new LinkedList();
        Vector types = new Vector();
        evals(child(n, 2), l, types);
        IRModeRef r = (IRModeRef) at(new IRModeRef(newName, old, new IRParamEvalList(l)), n);
        IRRenaming ren = null;
        if (n.jjtGetNumChildren() > 3) {
            ren = renaming(child(n, 3));
            // A renaming wraps the plain reference rather than replacing its data.
            r = (IRModeRef) at(new IRRenamedModeRef(r, ren), n);
        }
        // The current sym is queued with the reference, so checkRef compares the mode's variables
        // with the table of the definition that instantiates it.
        refs.add(new Object[] { new TCModeRef(newName, old, types), n, ren, sym });
        return r;
    }

    private IRAgent agentRef(ASTAgentReference n, Vector subs)
    {
        String newName = ((ASTAgentName) child(n, 0)).name, old = ((ASTAgentName) child(n, 1)).name;
        LinkedList l = new LinkedList();
        Vector types = new Vector();
        evals(child(n, 2), l, types);
        TCAgentRef tr = new TCAgentRef(newName, old, types);
        IRRenaming ren = null;
        IRAgentRef r;
        if (n.jjtGetNumChildren() > 3) {
            ren = renaming(child(n, 3));
            // With a renaming, the arguments travel inside IRRenamedAgent; otherwise arguments
            // choose IRParametrizedAgent and no arguments the plain IRAgentRef.
            r = new IRRenamedAgent(old, new IRParamEvalList(l), ren, g);
            // Keys and values are copied into two vectors aligned by index; a renaming with key x
            // and value y gives varList [x] and renamingList [y], which visible relies on.
            Vector inner = new Vector(ren.keySet()), outer = new Vector();
            for (int i = 0; i < inner.size(); i++) outer.add(ren.get(inner.get(i)));
            tr.setVarList(inner);
            tr.setRenamingList(outer);
        } else if (l.size() > 0) r = new IRParametrizedAgent(old, new IRParamEvalList(l), g);
        else r = new IRAgentRef(old, g);
        r.setAgentName(newName);
        // subs collects the sub-agent references of the composite for visible.
        subs.add(tr);
        refs.add(new Object[] { tr, n, ren, sym });
        return (IRAgent) at(r, n);
    }

    /** the target of an assignment, receive or equation: declared, writable and no extern */
    private SymTabEntry write(ASTObjectRef o)
    {
        String name = head(o);
        SymTabEntry e = (SymTabEntry) sym.get(name);
        // Locals are looked up before externs, so a local shadows an extern of the same name.
        if (e == null) e = (SymTabEntry) globals.get(name);
        TCObjectRef r = new TCObjectRef(name, e, text(o, ""));
        // A reference that is not a left expression is rejected before its declaration is
        // examined.
        if (!r.isLeftExpr()) {
            error(o, r.getFullName() + " cannot be written");
            return null;
        }
        if (e == null) {
            // With no entry, a channel name gets its own message so it is not reported as
            // undeclared.
            if (ch.get(name) != null) error(o, "channel " + name + " cannot be written");
            else error(o, name + " is not declared");
            return null;
        }
        try {
            // Any IRException raised by the entry here is reported as an attempt to write an
            // extern object.
            if (e.isParam()) error(o, "parameter " + name + " cannot be written");
            else if (e.getAccess() == TypeConstants.READ) error(o, name + " is read-only");
            else e.setW(true);
        } catch (IRException x) {
            error(o, "extern object " + name + " cannot be written");
        }
        // Callers treat null as already reported and skip further checks on the target.
        return e;
    }

    private IRAssertion assertion(ASTAssertStmt n, boolean check)
    {
        // check is false for top-level assertions, which stand outside any definition's table and
        // are not typed.
        if (check) checkBool(childType(n, 0), child(n, 0));
        return (IRAssertion) at(new IRAssertion(n.name, expr(child(n, 0))), n);
    }

    private IRAssignment assignment(ASTAssignStmt s)
    {
        ASTObjectRef o = (ASTObjectRef) child(s, 0);
        // An unwritable target gets the error type instead of being visited, which also silences
        // the mismatch message below.
        TCType lt = write(o) == null ? tcType(TCType.TYPE_ERROR) : (TCType) o.jjtAccept(this, null);
        TCType rt = childType(s, 1);
        if (!bad(lt) && !bad(rt) && !rt.convertsTo(lt))
            error(s, "cannot assign " + rt.getTypeStr() + " to " + text(o, "") + " of type " + lt.getTypeStr());
        IRAssignment a = (IRAssignment) at(new IRAssignment(text(o, ""), expr(child(s, 1))), s);
        // The AST of the target is kept with the assignment.
        a.setObjectReference(o);
        return a;
    }

    private String channel(ASTObjectRef o)
    {
        // The whole reference text is looked up, so a reference with fields or indexes must match
        // a channel name spelled exactly that way.
        String name = text(o, "");
        if (ch.get(name) == null) error(o, name + " is not a channel");
        return name;
    }

    private void actions(SimpleNode stmts, IRActionVector v)
    {
        for (int i = 0; i < stmts.jjtGetNumChildren(); i++) {
            // Each statement node wraps either an assignment or a node whose child 0 is the send
            // or receive action.
            SimpleNode s = child(child(stmts, i), 0);
            IRAction a;
            if (s instanceof ASTAssignStmt) a = new IRAction(assignment((ASTAssignStmt) s));
            else {
                s = child(s, 0);
                ASTObjectRef c = (ASTObjectRef) child(s, 0);
                IRChannelOperation op;
                if (s instanceof ASTSendAction) {
                    // The sent expression is typed only for the errors inside it; its type is not
                    // compared with the channel's type.
                    childType(s, 1);
                    op = new IRChannelOperation(channel(c), expr(child(s, 1)));
                } else {
                    ASTObjectRef to = (ASTObjectRef) child(s, 1);
                    // A receive writes its target, so the target must pass the same checks as an
                    // assignment target.
                    write(to);
                    op = new IRChannelOperation(channel(c), text(to, ""));
                }
                op.setObjectReference(c);
                a = new IRAction((IRChannelOperation) at(op, s));
            }
            v.add(at(a, s));
        }
    }

    private IRConstraint constraint(int kind, ASTObjectRef o, SimpleNode op, SimpleNode rhs, SimpleNode n)
    {
        SymTabEntry e = write(o);
        // A derivative is only allowed on analog variables; a null entry was already reported by
        // write and is skipped.
        if (kind == IRConstraint.DIFF && e != null && e.getUpdate() != TypeConstants.ANALOG && !e.isParam())
            error(o, "d(" + text(o, "") + "): only analog variables have a derivative");
        // The right side must be numeric; its type is not compared with the target's.
        checkNumeric((TCType) rhs.jjtAccept(this, null), rhs);
        IRConstraint c = new IRConstraint(kind, text(o, ""), ((ASTRelOp) op).type, expr(rhs));
        c.setObjectReference(o);
        return (IRConstraint) at(c, n);
    }

    /**
     * A transition end. default is the mode's own default entry (source) or exit (target); a
     * single name is a sub-mode, left by its default exit or entered by its default entry, or one
     * of the mode's own points; mode.point names a point of a sub-mode.
     */
    private IRLocationName loc(SimpleNode n, IRMode m, boolean source)
    {
        if (n instanceof ASTNameDefault)
            return (IRLocationName) at(new IRLocationName(m.getName(), source ? "dE" : "dX"), n);
        ASTLocName l = (ASTLocName) n;
        IRLocationName r = (IRLocationName) at(new IRLocationName(l.modeName, l.ctrlPointName), n);
        if (l.ctrlPointName == null) {
            // A sub-mode is checked first, so a sub-mode and a point of the same name resolve to
            // the sub-mode. A transition leaves a sub-mode by its default exit and enters it by
            // its default entry.
            if (m.getSubMode(l.modeName) != null) r.setCtrlPointName(source ? "dX" : "dE");
            else if (point(m, l.modeName, source) != null) {
                // An own point is rewritten as mode.point with this mode's name, so later code
                // sees one form.
                r.setModeName(m.getName());
                r.setCtrlPointName(l.modeName);
            } else
                error(n, l.modeName + " is neither a sub-mode nor " + (source ? "an entry" : "an exit")
                    + " point of mode " + m.getName());
        } else if (l.modeName.equals(m.getName())) {
            if (point(m, l.ctrlPointName, source) == null)
                error(n, l.str + " is no " + (source ? "entry" : "exit") + " point of mode " + m.getName());
        } else if (m.getSubMode(l.modeName) == null)
            error(n, "unknown mode " + l.modeName + " in mode " + m.getName());
        else
            ends.add(new Object[] { new TCLocName(l.modeName, l.ctrlPointName, r, n.getPosition()), m, Boolean.valueOf(source) });
        return r;
    }

    private IRTransition transition(ASTTransition t, IRMode m)
    {
        String name = ((ASTTransitionName) child(t, 0)).name;
        // Children are the name, the source and a list of alternating destinations and
        // guard-action groups.
        SimpleNode src = child(t, 1), to = child(t, 2);
        IRLocationName from = loc(src, m, true);
        IRChoicePointVector cps = new IRChoicePointVector(2, 2);
        // The loop takes pairs, so an unpaired trailing child is ignored.
        for (int i = 0; i + 1 < to.jjtGetNumChildren(); i += 2) {
            IRLocationName dst = loc(child(to, i), m, false);
            SimpleNode ga = child(to, i + 1);
            IRGuard guard = null;
            IRActionVector acts = new IRActionVector(2, 2);
            for (int j = 0; j < ga.jjtGetNumChildren(); j++) {
                SimpleNode c = child(ga, j);
                if (c instanceof ASTGuard) {
                    checkBool(childType(c, 0), child(c, 0));
                    // If a group holds several guards, the last one is kept; with none the guard
                    // stays null.
                    guard = (IRGuard) at(new IRGuard(expr(child(c, 0))), c);
                } else actions(child(c, 0), acts);
            }
            cps.add(new IRChoicePoint(dst, (IRGuardedAction) at(new IRGuardedAction(guard, acts), ga)));
        }
        // A transition from the default source is flagged as the initial one.
        return (IRTransition) at(new IRTransition(name, src instanceof ASTNameDefault, from, cps), t);
    }

    // ------------------------------------------
    // definitions
    // ------------------------------------------

    public Object visit(ASTProgramInput node, Object data)
    {
        // record types and externs first, so that every definition sees them
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < node.jjtGetNumChildren(); i++) {
                SimpleNode n = child(node, i);
                // Pass 0 handles only type and extern declarations, pass 1 everything else, so
                // every definition can use all record types and externs wherever they are written.
                if ((pass == 0) != (n instanceof ASTTypeDecl || n instanceof ASTExternDecl)) continue;
                try {
                    n.jjtAccept(this, data);
                } catch (IRException e) {
                    // An IRException from any definition is recorded at that node and the walk
                    // goes on with the next child.
                    irError(n, e);
                }
            }
        return data;
    }

    public Object visit(ASTTypeDecl node, Object data)
    {
        IRTypeDecl t = (IRTypeDecl) at(new IRTypeDecl(node.name), node);
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            IRParam p = param((ASTParamDecl) child(node, i));
            // A duplicate field is reported but still put into the type.
            if (t.getField(p.getName()) != null) error(child(node, i), "field " + p.getName() + " is already declared");
            t.putField(p);
        }
        // A redefined type is reported but still registered.
        if (g.getTypeDecl(node.name) != null) error(node, "type " + node.name + " is already defined");
        g.registerType(t);
        return data;
    }

    public Object visit(ASTExternDecl node, Object data)
    {
        // Child 0 is the return type, child 1 the name, child 2 the parameter type list, read only
        // for functions; objects keep a null list.
        IRType ret = type(child(node, 0));
        String name = ((ASTExternName) child(node, 1)).name;
        IRTypeVector ps = null;
        if (node.objtype == ASTExternDecl.FUNC) {
            ps = new IRTypeVector(5, 5);
            for (int i = 0; i < child(node, 2).jjtGetNumChildren(); i++) ps.add(type(child(child(node, 2), i)));
        }
        IRExternFunction f = (IRExternFunction) at(new IRExternFunction(ret, name, ps), node);
        // The extern is registered in g, where object references look functions up, and declared
        // in globals for name resolution.
        g.registerExternalFunction(f);
        declare(globals, node, name, new ExternEntry(f));
        return data;
    }

    public Object visit(ASTAssertStmt node, Object data)
    {
        // Top-level assertions are built without a type check.
        g.registerAssertion(assertion(node, false));
        return data;
    }

    public Object visit(ASTAgentDef node, Object data)
    {
        String name = ((ASTAgentName) child(node, 0)).name;
        // Fresh tables for each definition; the previous agent's tables stay reachable through its
        // TCAgent.
        sym = new Hashtable();
        ch = new Hashtable();
        // Parameters are declared before the variables, so a variable named like a parameter is
        // caught as a duplicate.
        Vector params = params(child(node, 1));
        ASTDeclarations d = (ASTDeclarations) child(node, 2);
        IRChannelVector chans = declarations(d);
        ASTAgentStmts stmts = (ASTAgentStmts) child(node, 3);
        Vector subs = new Vector();
        IRAgent a;
        if (stmts.type == ASTAgentStmts.LEAF) {
            a = new IRAgent();
            // A leaf agent has one child statement, the reference to its top mode.
            a.setTopMode(modeRef((ASTModeReference) child(stmts, 0)));
        } else {
            IRAgent first = agentRef((ASTAgentReference) child(stmts, 0), subs);
            // the constructor takes two agents, a composite may have only one
            IRParallelAgents p = new IRParallelAgents(first, first);
            p.getParallelAgents().remove(1);
            // The remaining references are appended in source order.
            for (int i = 1; i < stmts.jjtGetNumChildren(); i++) p.putAgent(agentRef((ASTAgentReference) child(stmts, i), subs));
            a = p;
        }
        at(a, node);
        a.setAgentName(name);
        // Only read, write and read-write variables get their own agent lists; privates are placed
        // only through the discrete/analog split and, for composites, the hiding wrapper below.
        for (int i = 0; i < params.size(); i++) a.putAgentParam((IRParam) params.get(i));
        for (int i = 0; i < d.reads.size(); i++) a.putReadVar((IRVariable) d.reads.get(i));
        for (int i = 0; i < d.writes.size(); i++) a.putWriteVar((IRVariable) d.writes.get(i));
        for (int i = 0; i < d.readwrites.size(); i++) a.putReadWriteVar((IRVariable) d.readwrites.get(i));
        IRVariableVector vars = all(d);
        for (int i = 0; i < vars.size(); i++) {
            IRVariable v = (IRVariable) vars.get(i);
            // Variables from all four groups are split by isDiscrete.
            if (v.isDiscrete()) a.putDiscreteVar(v);
            else a.putAnalogVar(v);
        }
        for (int i = 0; i < chans.size(); i++) a.putChannel((IRChannel) chans.get(i));
        // Children from index 4 on are init blocks or assertions; each init block calls
        // setInitVector, and assertions here are type-checked against the agent's tables.
        for (int i = 4; i < node.jjtGetNumChildren(); i++) {
            SimpleNode n = child(node, i);
            if (n instanceof ASTAgentInit) {
                // Init assignments are type-checked in the agent's tables like any other
                // assignment.
                IRAssignmentVector init = new IRAssignmentVector();
                for (int j = 0; j < n.jjtGetNumChildren(); j++) init.add(assignment((ASTAssignStmt) child(n, j)));
                a.setInitVector(init);
            } else a.getAssertions().add(assertion((ASTAssertStmt) n, true));
        }
        // the private variables of a composite agent are hidden from its environment
        if (stmts.type != ASTAgentStmts.LEAF && !d.privates.isEmpty()) {
            // The wrapper takes the agent's place, so g and the TCAgent receive the hiding agent.
            IRHidingAgent h = (IRHidingAgent) at(new IRHidingAgent(a), node);
            for (int i = 0; i < d.privates.size(); i++) h.putHiddenVar((IRVariable) d.privates.get(i));
            a = h;
        }
        // A redefinition is reported but still registered.
        if (g.getAgent(name) != null) error(node, "agent " + name + " is already defined");
        g.registerAgent(a);
        TCAgent tc = new TCAgent();
        tc.setIRAgent(a);
        tc.setTable(sym);
        tc.setChTable(ch);
        // The sub-agent references let visible search through the composition.
        tc.setAgents(subs);
        agents.put(name, tc);
        return data;
    }

    public Object visit(ASTModeDef node, Object data)
    {
        String name = ((ASTModeName) child(node, 0)).name;
        sym = new Hashtable();
        ch = new Hashtable();
        // The mode is built in step with its tables and stored with them at the end.
        IRMode m = (IRMode) at(new IRMode(), node);
        m.setModeName(name);
        Vector params = params(child(node, 1));
        for (int i = 0; i < params.size(); i++) m.putParam((IRParam) params.get(i));
        // The default points are entered before the user's points, so a user point named dE or dX
        // is reported as a duplicate.
        m.putEntryPort(new IRCtrlPoint(true, IRCtrlPoint.ENTRY, "dE"));
        m.putExitPort(new IRCtrlPoint(true, IRCtrlPoint.EXIT, "dX"));
        int i = 2;
        // Groups of control points start at child 2 and run until the first child of another
        // class; the declarations follow, then the statements.
        for (; child(node, i) instanceof ASTCtrlPoints; i++) {
            int kind = ((ASTCtrlPointType) child(child(node, i), 0)).type;
            SimpleNode list = child(child(node, i), 1);
            for (int j = 0; j < list.jjtGetNumChildren(); j++) {
                ASTCtrlPointName cn = (ASTCtrlPointName) child(list, j);
                // Entry and exit points share one namespace; a duplicate is reported but still
                // entered.
                if (m.getEntryPort(cn.name) != null || m.getExitPort(cn.name) != null)
                    error(cn, "point " + cn.name + " is already declared");
                IRCtrlPoint c = new IRCtrlPoint(false, kind, cn.name);
                // The point's kind decides which port table receives it.
                if (c.isEntry()) m.putEntryPort(c);
                else m.putExitPort(c);
            }
        }
        ASTDeclarations d = (ASTDeclarations) child(node, i);
        IRChannelVector chans = declarations(d);
        m.setReadVars(d.reads);
        m.setWriteVars(d.writes);
        m.setReadWriteVars(d.readwrites);
        m.setPrivateVars(d.privates);
        IRVariableVector vars = all(d);
        for (int j = 0; j < vars.size(); j++) {
            IRVariable v = (IRVariable) vars.get(j);
            if (v.isDiscrete()) m.putDiscreteVar(v);
            else m.putAnalogVar(v);
        }
        m.setChannels(chans);
        // The statement list is the child right after the declarations.
        SimpleNode stmts = child(node, i + 1);
        Vector trans = new Vector();
        for (int j = 0; j < stmts.jjtGetNumChildren(); j++) {
            SimpleNode s = child(stmts, j);
            if (s instanceof ASTModeReference) {
                IRModeRef r = modeRef((ASTModeReference) s);
                // A duplicate sub-mode name is reported but still put.
                if (m.getSubMode(r.getNewName()) != null) error(s, "sub-mode " + r.getNewName() + " is already declared");
                m.putSubMode(r);
            } else if (s instanceof ASTModeInvariant) {
                ASTInvName in = (ASTInvName) child(s, 0);
                checkBool(childType(s, 1), child(s, 1));
                // Unnamed invariants are numbered by the current invariant count, named ones
                // included: with one invariant already present an unnamed one becomes inv1.
                String n = in.type == ASTInvName.ID ? in.name : "inv" + m.getInvariants().size();
                m.addInvariant((IRInvariant) at(new IRInvariant(n, expr(child(s, 1))), s));
            } else if (s instanceof ASTDiffEqns) {
                ASTDiffEqnName en = (ASTDiffEqnName) child(s, 0);
                LinkedList l = new LinkedList();
                for (int k = 1; k < s.jjtGetNumChildren(); k++) {
                    SimpleNode e = child(s, k);
                    // In a differential equation the object reference sits one level deeper
                    // (inside child 0) than in an algebraic one; child 1 is the operator and child
                    // 2 the right side.
                    l.add(constraint(IRConstraint.DIFF, (ASTObjectRef) child(child(e, 0), 0), child(e, 1), child(e, 2), e));
                }
                String n = en.type == ASTDiffEqnName.ID ? en.name : "diff" + m.getDiffEqns().size();
                m.putDiffEqn((IRDifferentialEquations) at(new IRDifferentialEquations(n, l), s));
            } else if (s instanceof ASTAlgeEqns) {
                ASTAlgeEqnName en = (ASTAlgeEqnName) child(s, 0);
                LinkedList l = new LinkedList();
                for (int k = 1; k < s.jjtGetNumChildren(); k++) {
                    SimpleNode e = child(s, k);
                    l.add(constraint(IRConstraint.ALGE, (ASTObjectRef) child(e, 0), child(e, 1), child(e, 2), e));
                }
                ((ASTAlgeEqns) s).algeEqns = l;
                String n = en.type == ASTAlgeEqnName.ID ? en.name : "alge" + m.getContEqns().size();
                m.putContEqn((IRAlgebraicEquations) at(new IRAlgebraicEquations(n, l), s));
            } else if (s instanceof ASTTransition) trans.add(s);
            else m.addAssertion(assertion((ASTAssertStmt) s, true));
        }
        // transitions last, once every sub-mode of the mode is known
        String init = null;
        // Transitions run only now because loc resolves names through getSubMode, which knows only
        // sub-modes already put.
        for (int j = 0; j < trans.size(); j++) {
            IRTransition t = transition((ASTTransition) trans.get(j), m);
            m.putTransition(t);
            // The first default-source transition whose first destination is a sub-mode picks the
            // initial sub-mode; one that targets an own point was rewritten with this mode's name
            // and is skipped.
            if (init == null && t.isInit() && m.getSubMode(t.getDstModeName(0)) != null)
                m.setInitSubModeName(init = t.getDstModeName(0));
        }
        // A redefined mode is reported but still registered.
        if (g.getMode(name) != null) error(node, "mode " + name + " is already defined");
        g.registerMode(m);
        TCMode tc = new TCMode();
        tc.setIRMode(m);
        tc.setTable(sym);
        tc.setChTable(ch);
        modes.put(name, tc);
        return data;
    }

    // ------------------------------------------
    // checks once all definitions are known
    // ------------------------------------------

    /** is var visible outside the agent, directly or through one of its sub-agents */
    private boolean visible(String agent, String var, int depth)
    {
        // An agent absent from the table counts as exposing everything, so this check adds no
        // error for it; depth beyond 50 stops cyclic composition.
        TCAgent a = (TCAgent) agents.get(agent);
        if (a == null || depth > 50) return true;
        // The agent's own tables hold its parameters, variables of every access kind and channels.
        if (a.getTable().containsKey(var) || a.getChTable().containsKey(var)) return true;
        for (int i = 0; i < a.getAgents().size(); i++) {
            TCAgentRef r = (TCAgentRef) a.getAgents().get(i);
            String inner = var;
            // A name that is a renaming value is followed under its key; a name that is a renaming
            // key is hidden by that sub-agent and skipped. With key x and value y, "y" is sought
            // as "x" inside, while "x" is not sought there.
            if (r.getRenamingList() != null && r.getRenamingList().contains(var))
                inner = (String) r.getVarList().get(r.getRenamingList().indexOf(var));
            else if (r.getVarList() != null && r.getVarList().contains(var)) continue;
            if (visible(r.getName(), inner, depth + 1)) return true;
        }
        return false;
    }

    /** an instantiation: the definition exists, the actual parameters fit, the renaming and the
     *  variables of a mode fit the table it is instantiated in */
    private void checkRef(Object[] f)
    {
        // Entries are laid out as modeRef and agentRef queue them; TCAgentRef passes this cast as
        // a TCModeRef.
        TCModeRef r = (TCModeRef) f[0];
        SimpleNode n = (SimpleNode) f[1];
        IRRenaming ren = (IRRenaming) f[2];
        Hashtable outer = (Hashtable) f[3];
        boolean agent = r instanceof TCAgentRef;
        String kind = agent ? "agent " : "mode ";
        Vector formals;
        Hashtable table;
        if (agent) {
            TCAgent a = (TCAgent) agents.get(r.getName());
            // An unknown definition is reported once and its other checks are skipped.
            if (a == null) {
                error(n, "unknown agent " + r.getName());
                return;
            }
            formals = a.getParamList();
            table = a.getTable();
        } else {
            TCMode m = (TCMode) modes.get(r.getName());
            if (m == null) {
                error(n, "unknown mode " + r.getName());
                return;
            }
            formals = m.getParamList();
            table = m.getTable();
        }
        Vector actual = r.getParamList();
        // A count mismatch is reported once, with no per-parameter checks.
        if (actual.size() != formals.size())
            error(n, kind + r.getName() + " takes " + formals.size() + " parameters, not " + actual.size());
        else
            for (int i = 0; i < actual.size(); i++) {
                TCType at = (TCType) actual.get(i);
                IRParam p = (IRParam) formals.get(i);
                // Actuals of a bad type were already reported and are skipped.
                if (!bad(at) && !at.convertsTo(p.getType()))
                    error(n, "parameter " + p.getName() + " of " + kind + r.getName() + ": " + at.getTypeStr()
                        + " given, " + p.getTypeStr() + " expected");
            }
        if (ren != null)
            for (Object o : ren.keySet()) {
                String v = (String) o;
                // For agents the name must be visible through the composition; for modes it must
                // be in the mode's variable or channel table.
                if (agent ? !visible(r.getName(), v, 0) : table.get(v) == null && ((TCMode) modes.get(r.getName())).getChTable().get(v) == null)
                    error(n, kind + r.getName() + " has no variable " + v + " to rename");
            }
        // Agents are checked no further.
        if (agent) return;
        // every variable a mode shares must be declared where the mode is instantiated
        for (Enumeration e = table.elements(); e.hasMoreElements(); ) {
            // Every entry of a mode's sym is a VariableEntry, since params and declarations only
            // store those.
            VariableEntry v = (VariableEntry) e.nextElement();
            if (v.isParam() || v.getAccess() == TypeConstants.PRIVATE) continue;
            // The mode's name is mapped through the renaming before looking it up where the mode
            // is instantiated.
            String name = ren != null && ren.containsKey(v.getName()) ? ren.get(v.getName()) : v.getName();
            Object o = outer.get(name);
            if (o == null) error(n, "variable " + name + " of mode " + r.getName() + " is not declared here");
            else if (o instanceof VariableEntry && !((VariableEntry) o).isParam()) {
                VariableEntry w = (VariableEntry) o;
                if (!v.compareTypes(w))
                    error(n, "variable " + name + " of mode " + r.getName() + " does not match its declaration here");
                else if (v.getAccess() != TypeConstants.READ && w.getAccess() == TypeConstants.READ)
                    error(n, "mode " + r.getName() + " writes " + name + ", which is read-only here");
            }
        }
    }

    /** a transition end mode.point in a sub-mode: the point exists there */
    private void checkEnd(Object[] f)
    {
        TCLocName l = (TCLocName) f[0];
        boolean source = ((Boolean) f[2]).booleanValue();
        // The reference in the enclosing mode gives the defined mode's name.
        IRMode sub = g.getMode(((IRMode) f[1]).getSubMode(l.getMode()).getOldName());
        // An undefined sub-mode is skipped here because checkRef already reports it.
        if (sub == null) return;
        // Leaving a sub-mode as a transition source needs one of its exits, entering it as a
        // target one of its entries.
        if (point(sub, l.getPoint(), !source) == null)
            error(l.getPosition(), l + " is no " + (source ? "exit" : "entry") + " point of mode " + sub.getName());
    }

    // ------------------------------------------
    // expressions: each visit returns the TCType
    // ------------------------------------------

    public Object visit(ASTExpression n, Object data)
    {
        TCType c = childType(n, 0);
        // One child is a plain expression; three children form cond ? a : b.
        if (n.jjtGetNumChildren() == 1) return c;
        checkBool(c, child(n, 0));
        TCType a = childType(n, 1), b = childType(n, 2);
        // A bad branch defers to the other one, so no further message follows.
        if (bad(a)) return b;
        if (bad(b) || a.equals(b) && a.getType() == b.getType()) return a;
        // Mixed numeric branches, such as int and real, yield real.
        if (numeric(a) && numeric(b)) return tcType(TypeConstants.REAL);
        error(n, "both branches of ?: must have one type, found " + a.getTypeStr() + " and " + b.getTypeStr());
        return tcType(TCType.TYPE_ERROR);
    }

    private TCType logic(SimpleNode n)
    {
        // One child passes its type through; with more, every child is an operand that must be
        // boolean.
        if (n.jjtGetNumChildren() == 1) return childType(n, 0);
        for (int i = 0; i < n.jjtGetNumChildren(); i++) checkBool(childType(n, i), child(n, i));
        return tcType(TypeConstants.BOOL);
    }

    public Object visit(ASTBoolExpr n, Object data)
    {
        return logic(n);
    }

    public Object visit(ASTSimpleExpr n, Object data)
    {
        return logic(n);
    }

    public Object visit(ASTRelExpr n, Object data)
    {
        if (n.jjtGetNumChildren() == 1) return childType(n, 0);
        TCType a = childType(n, 0), b = childType(n, 2);
        // Operator codes below EQ are ordering comparisons and need numbers; EQ and above need
        // operands of equal type.
        if (((ASTRelOp) child(n, 1)).type < ASTRelOp.EQ) {
            checkNumeric(a, child(n, 0));
            checkNumeric(b, child(n, 2));
        } else if (!bad(a) && !bad(b) && !a.equals(b))
            error(n, "cannot compare " + a.getTypeStr() + " with " + b.getTypeStr());
        // The result is bool even after an error, so enclosing checks do not repeat it.
        return tcType(TypeConstants.BOOL);
    }

    /** operands at even, operators at odd positions */
    private TCType arith(SimpleNode n)
    {
        if (n.jjtGetNumChildren() == 1) return childType(n, 0);
        // The result starts as int and becomes real once any operand is real: int, real, int gives
        // real. A bad operand passes the check silently and leaves the result unchanged.
        TCType r = tcType(TypeConstants.INT);
        for (int i = 0; i < n.jjtGetNumChildren(); i += 2) {
            TCType a = childType(n, i);
            checkNumeric(a, child(n, i));
            if (a.getType() == TypeConstants.REAL) r = a;
        }
        return r;
    }

    public Object visit(ASTArithExpr n, Object data)
    {
        return arith(n);
    }

    public Object visit(ASTTerm n, Object data)
    {
        return arith(n);
    }

    public Object visit(ASTFactor n, Object data)
    {
        // Negation needs a boolean; unary plus and minus keep their operand's type; a channel
        // factor yields bool once the channel name is checked; any other kind takes its first
        // child's type.
        switch (n.type) {
            case ASTFactor.INT: return tcType(TypeConstants.INT);
            case ASTFactor.REAL: return tcType(TypeConstants.REAL);
            case ASTFactor.TRUE:
            case ASTFactor.FALSE: return tcType(TypeConstants.BOOL);
            case ASTFactor.NEG:
                checkBool(childType(n, 0), child(n, 0));
                return tcType(TypeConstants.BOOL);
            case ASTFactor.PLUS:
            case ASTFactor.MINUS:
                TCType a = childType(n, 0);
                checkNumeric(a, child(n, 0));
                return a;
            case ASTFactor.CHANNEL:
                channel((ASTObjectRef) child(n, 0));
                return tcType(TypeConstants.BOOL);
            default: return childType(n, 0);
        }
    }

    private void args(SimpleNode call, Vector formals, String name)
    {
        // Null formals mean unchecked; a count mismatch is reported once and turns the
        // per-argument checks off.
        if (formals != null && formals.size() != call.jjtGetNumChildren()) {
            error(call, name + " takes " + formals.size() + " arguments, not " + call.jjtGetNumChildren());
            formals = null;
        }
        for (int i = 0; i < call.jjtGetNumChildren(); i++) {
            // Every argument is still typed so errors inside it are reported.
            TCType a = childType(call, i);
            if (formals != null && !bad(a) && !a.convertsTo(formals.get(i)))
                error(child(call, i), "argument " + (i + 1) + " of " + name + ": " + a.getTypeStr() + " given, "
                    + ((IRType) formals.get(i)).getTypeStr() + " expected");
        }
    }

    public Object visit(ASTObjectRef n, Object data)
    {
        SimpleNode c = child(n, 0);
        String name = head(n);
        if (c instanceof ASTMethodCall) {
            // Functions are looked up in g, not in the name tables, and only the declared return
            // type is reported.
            IRExternFunction f = g.getFunc(name);
            if (f == null) error(c, "unknown function " + name);
            args(c, f == null ? null : f.getParamList(), name);
            return f == null ? tcType(TCType.TYPE_ERROR) : new TCType(f.getRetType());
        }
        // Children of the head (such as indexes) must be numeric.
        for (int i = 0; i < c.jjtGetNumChildren(); i++) checkNumeric(childType(c, i), child(c, i));
        TCType t;
        // Lookup order is locals, then channels, then externs, so a local shadows an extern of the
        // same name.
        Object e = sym.get(name);
        if (e == null) e = ch.get(name);
        if (e == null) e = globals.get(name);
        if (e instanceof SymTabEntry) t = ((SymTabEntry) e).getTCType();
        else if (e instanceof ChannelEntry) t = ((ChannelEntry) e).getTCType();
        else {
            error(c, name + " is not declared");
            return tcType(TCType.TYPE_ERROR);
        }
        for (int i = 1; i < n.jjtGetNumChildren(); i++) {
            c = child(n, i);
            // For a user-defined type the type string is the type's name.
            IRTypeDecl td = t.getType() == TypeConstants.USERDEF ? g.getTypeDecl(t.getTypeStr()) : null;
            if (c instanceof ASTFieldRef && td != null) {
                IRParam p = td.getField(((ASTFieldRef) c).name);
                if (p == null) {
                    error(c, "type " + td.getName() + " has no field " + ((ASTFieldRef) c).name);
                    return tcType(TCType.TYPE_ERROR);
                }
                for (int j = 0; j < c.jjtGetNumChildren(); j++) checkNumeric(childType(c, j), child(c, j));
                // A field of a record replaces the running type with the field's declared type.
                t = new TCType(p.getType());
            } else {
                args(c, null, null);
                // Only the first unresolvable part warns; the type becomes undetermined and later
                // parts stay silent. With a record a whose field f is int, a.f.g resolves f to
                // int, then g warns.
                if (!bad(t)) warning(c, "the type of " + text(n, "") + " cannot be checked");
                t = tcType(TCType.UNDET);
            }
        }
        return t;
    }
}
