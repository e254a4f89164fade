/*
 * Expands a macro call during preParse. The macro is looked up by name in the current scope, and
 * the number of arguments must match its declared argument names. A copy of its directives is
 * wrapped in an ArgumentAssignmentNode that binds the arguments, and this expanded tree is
 * preParsed and returned in place of this node. If a label is connected to the call, its name is
 * used to create a namespace for the expansion.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.ArgumentAssignmentNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.directives.Label;
import cml.kickass.directives.LabelConnector;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NameSpaceValue;

import java.util.List;

public class MacroExecution extends AsmDirective implements LabelConnector {
	private String name;
	private List<ExprNode> argumentExprs;
    private String nameSpaceId;

	public MacroExecution(String name, List<ExprNode> argumentExprs,
	    DebugInfo debug) {
		super(debug);
		this.name = name;
		this.argumentExprs = argumentExprs;
	}

	@Override
	public AsmNode copy() {
		return this;
	}

	/**
	 * The label is always accepted. Its name becomes the namespace id used later in preParse.
	 */
	public boolean connectToLabel(Label label) {
	    nameSpaceId = label.getName();
		return true;
	}

	@Override
	public AsmNode preParse(EvaluationState state) throws AsmException {
		ExecutableDirectives macro = state.getCurrentScope().getMacros().get(name);
		if (macro == null) {
			throw new AsmError("Macro command  '" + this.name + "' not defined", debug);
		}
		List<String> argumentNames = macro.getArgumentNames();
		// A mismatch in either direction is an error; for example, a macro declared with two
		// arguments but called with three.
		if (argumentNames.size() != this.argumentExprs.size()) {
			throw new AsmError("Invalid number of arguments for macro", debug);
		}

		// Make a syntetic nameSpace if needed
		NameSpaceValue nameSpaceValue = (this.nameSpaceId == null) ? null: 
			new NameSpaceValue(this.nameSpaceId, true);

		// Make the node tree that should be used
		AsmNode node = new AsmNodeList(macro.getCopyOfDirectives());
		node = new ArgumentAssignmentNode(macro.getArgumentNames(), this.argumentExprs, node, null, nameSpaceValue, debug);

        // The result of preParsing the expanded tree replaces this node, so parse is not expected
        // to run on it.
        return node.preParse(state);
	}

	@Override
	public AsmNode parse(EvaluationState state) throws AsmException {
		throw ShouldNotBeHereException.instance;
	}
	
}
