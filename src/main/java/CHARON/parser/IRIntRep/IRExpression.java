package CHARON.parser.IRIntRep;

import CHARON.parser.SimpleNode;

public class IRExpression extends IRObject 
	implements VisitorHost
{
	// This class represents any expression that one may find in a Charon program.
	// It roughly corresponds to boolean or integer expressions that are captured
	// by the root of the AST Syntree.
	private String wholeString;
	/**
	 * This stays null unless it is set through setASTRoot or copied from another expression.
	 */
	private SimpleNode astRoot;
	
	public IRExpression()
	{
		wholeString = new String();
		astRoot = null;
	}

	public IRExpression(String text)
	{
		wholeString = new String(text);
		astRoot = null;
	}
	
	public IRExpression(IRExpression other)
	{
		wholeString = new String(other.toString());
		// The AST node is shared with the other expression, not copied.
		astRoot = other.getASTRoot();
	}
	
	/** Copies an existing IR expression replacing by the renaming. */
	public IRExpression(IRExpression source, IRRenaming renaming)
	{
		// Splits on single spaces and replaces each whole token found in the renaming. For
		// example, "x + y" with x renamed to a gives "a + y". A name glued to other characters is
		// not renamed, and a double space gives an empty token, which is kept as it is.
		String text = source.getString();
		wholeString = new String();
		astRoot = null;
		int i = 0;
		while (true) {
			int j = text.indexOf(' ', i);
			if (j < 0) j = text.length();
			String sub = text.substring(i, j);
			if (renaming.containsKey(sub))  
				wholeString = wholeString.concat(renaming.get(sub)); 
			else
				wholeString = wholeString.concat(sub);
			// Puts the separator back only between tokens, so no trailing space is added.
			if (j < text.length()) wholeString = wholeString.concat(" ");
			else return;
			i = j+1;
		}
	}

	/**
	 * Prepends with one space. If the current string is empty, a trailing space is left.
	 */
	public void addLeft(IRExpression left)
	{
		String right = wholeString;
		wholeString = left.getString();
		wholeString = wholeString.concat(" ");
		wholeString = wholeString.concat(right);	
	}
	
	public void addRight(IRExpression right)
	{
		wholeString = wholeString.concat(" ");
		wholeString = wholeString.concat(right.getString());
	}
	
	public void addRight(String text)
	{
		wholeString = wholeString.concat(" ");
		wholeString = wholeString.concat(text);
	}
		
	public String toString()
	{
		return wholeString;		
	}

	public String getString()
	{
		return new String(wholeString);
	}
	
	public SimpleNode getASTRoot() { return astRoot; }
	
	public void setASTRoot(SimpleNode node) { astRoot = node; }
	
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
