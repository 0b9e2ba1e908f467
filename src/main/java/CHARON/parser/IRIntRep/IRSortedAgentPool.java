/*
 * Splits a collection of agents into six vectors by runtime class in one pass at construction; the
 * getters then return those vectors.
 */
package CHARON.parser.IRIntRep;

import java.util.Collection;
import java.util.Iterator;

/**
 * The agents of a model filed by kind. Each agent goes under its most specific class, tested in
 * the order renamed, parametrized, reference, hiding, parallel, defined.
 */
public class IRSortedAgentPool implements VisitorHost {
	/**
	 * Each vector starts with capacity 10 and grows by 10; agents keep the iteration order of the
	 * given collection.
	 */
	private IRAgentVector hiding = new IRAgentVector(10,10);
	private IRAgentVector parallel = new IRAgentVector(10,10);
	private IRAgentVector renamed = new IRAgentVector(10,10);
	private IRAgentVector parametrized = new IRAgentVector(10,10);
	private IRAgentVector references = new IRAgentVector(10,10);
	private IRAgentVector defined = new IRAgentVector(10,10);

	/**
	 * The first matching test wins, so an agent of two kinds lands in one vector only; a null
	 * element fails every instanceof test and goes to defined.
	 */
	public IRSortedAgentPool(Collection agents) {
		for (Iterator it = agents.iterator(); it.hasNext(); ) {
			Object a = it.next();
			if (a instanceof IRRenamedAgent) renamed.add(a);
			else if (a instanceof IRParametrizedAgent) parametrized.add(a);
			else if (a instanceof IRAgentRef) references.add(a);
			else if (a instanceof IRHidingAgent) hiding.add(a);
			else if (a instanceof IRParallelAgents) parallel.add(a);
			else defined.add(a);
		}
	}

	/**
	 * Getters return the pool's own vectors, so a caller adding or removing agents changes the
	 * pool.
	 */
	public IRAgentVector getHidingAgents() { return hiding; }

	public IRAgentVector getParallelAgents() { return parallel; }

	public IRAgentVector getRenamedAgents() { return renamed; }

	public IRAgentVector getParametrizedAgents() { return parametrized; }

	public IRAgentVector getAgentReferences() { return references; }

	public IRAgentVector getDefinedAgents() { return defined; }

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
