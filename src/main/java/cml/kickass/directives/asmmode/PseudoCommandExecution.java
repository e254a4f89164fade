/*
 * Expands a call of a named pseudo command during pre-parsing. It looks up the command's
 * definition in the current scope and checks the argument count. It then wraps the command's
 * directives in an argument-assignment node and pre-parses that node in place of this one. If a
 * label was connected beforehand, its name is handed on as a namespace for the expansion. Plain
 * parsing of this node is not expected and throws.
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
import cml.kickass.values.AsmCommandArgumentValue;
import cml.kickass.values.NameSpaceValue;

import java.util.List;

public class PseudoCommandExecution extends AsmDirective implements LabelConnector {
	
	private String name;
	private List<ExprNode> argumentExprs;
	/**
	 * Set by connectToLabel and left null when no label is connected, in which case the namespace
	 * value passed to the expansion is null.
	 */
	private String nameSpaceId;
	
	public PseudoCommandExecution(String name, List<ExprNode> argumentExprs, DebugInfo debug) {
		super(debug);
		this.name = name;
		this.argumentExprs = argumentExprs;
	}
	
	@Override
	public boolean connectToLabel(Label label) {
		this.nameSpaceId = label.getName();
		return true;
	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) throws AsmException {
		ExecutableDirectives pseudoCmd = state.getCurrentScope().getPseudoCommands().get(name);
		if(pseudoCmd != null) {
			List<String> argumentNames = pseudoCmd.getArgumentNames();
			
			// Fewer expressions than declared names are accepted, with
			// AsmCommandArgumentValue.noArgument handed to the assignment node. A command with no
			// declared names still accepts one expression. For example, two names with zero, one
			// or two expressions pass, but three fail.
			if(argumentNames.size() >= argumentExprs.size() || (argumentNames.size() == 0 && argumentExprs.size() == 1)) {
				NameSpaceValue nameSpaceValue = this.nameSpaceId == null ? null : new NameSpaceValue(this.nameSpaceId, true);
				AsmNode n = new AsmNodeList(pseudoCmd.getCopyOfDirectives());	
				n = new ArgumentAssignmentNode(pseudoCmd.getArgumentNames(), argumentExprs, n, AsmCommandArgumentValue.noArgument, nameSpaceValue, debug);
				// The pre-parsed expansion is returned, so it takes this node's place in the tree.
				return n.preParse(state);
			}
			else {
				throw new AsmError("Too many arguments for pseudo command", debug);
			}
		}
		else {
			throw new AsmError("Pseudo command  '" + this.name + "' not defined", debug);
		}
	}
	
	@Override 
	public AsmNode parse(EvaluationState state) throws AsmException {
		throw ShouldNotBeHereException.instance;
	}
}
