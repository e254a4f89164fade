/*
 * Expands a macro call site. parse1 looks up the macro and stores per-call state in the caller's
 * scope. Each of passes 1 to 3 then rebinds the arguments and runs that pass on the macro body
 * inside a child scope. The stored state is a deep clone of the body, the parameter names and a
 * new child scope, kept as system variables keyed by this execution, so two call sites of one
 * macro never share a body or scope. Because that state is created in parse1, parse1 must run
 * before parse2 or parse3 in the same caller scope.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.UnresolvedIdError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.Scope;
import cml.kickass.state.StdScope;
import cml.kickass.values.UnresolvedLabelValue;
import cml.kickass.values.Value;

import java.util.List;

/**
 *  Executes a macro
 */
public class MacroExecution implements AsmDirective {

    private DebugInfo debug;

    private String name;

    private List<ExprNode> argumentExprs;

    /**
     * Keys for the per-call values stored in the caller scope. Each call passes this instance
     * alongside the key, so the same strings serve every call site.
     */
    private final static String directiveId = "directiveId";

    private final static String argumentNamesId = "argumentNames";

    private final static String scopeId = "scope";

    public MacroExecution(String name, List<ExprNode> argumentExprs, DebugInfo debug) {
        this.name = name;
        this.argumentExprs = argumentExprs;
        this.debug = debug;
    }

    public AsmDirective deepClone() {
        return new MacroExecution(name, argumentExprs, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // The execution at this stage is unknown
    }

    public void parse1(EvaluationState state) throws AsmException {
        // The macro is looked up by name in the current scope; a null result means no definition
        // was found, and the call fails in pass 1.
        Macro macro = state.getCurrentScope().getMacro(name, debug);

        if (macro == null) {
            throw new AsmError("Macro '" + name + "' not defined", debug);
        }

        Scope parrentScope = state.getCurrentScope();

        parrentScope.setSystemVariabel(this, directiveId, macro.getDirective().deepClone());
        parrentScope.setSystemVariabel(this, argumentNamesId, macro.getArguments());
        // The StdScope is built from the current scope, which executeParse later returns to
        // through getParrent.
        parrentScope.setSystemVariabel(this, scopeId, new StdScope(state.getCurrentScope()));

        // First run parse1
        executeParse(1, state);
    }

    public void parse2(EvaluationState state) throws AsmException {
        executeParse(2, state);
    }

    public void parse3(EvaluationState state) throws AsmException {
        executeParse(3, state);
    }

    private void executeParse(int parseNr, EvaluationState state) throws AsmException {
        Scope parrentScope = state.getCurrentScope();

        AsmDirective directive = (AsmDirective) parrentScope.getSystemVariabel(this, directiveId);

        @SuppressWarnings("unchecked")
        List<String> argumentNames = (List<String>) parrentScope.getSystemVariabel(this, argumentNamesId);
        
        Scope scope = (Scope) parrentScope.getSystemVariabel(this, scopeId);

        // Every pass resets the child scope and then reserves all parameters again, with values
        // evaluated in that pass.
        scope.resetBeforePass();

        // The arity is checked on every pass. For a macro declared with (a, b), a call with three
        // arguments fails here.
        if (argumentNames.size() != argumentExprs.size()) {
            throw new AsmError("Wrong number of arguments for macro", debug);
        }

        for (int i = 0; i < argumentNames.size(); i++) {
            String name = argumentNames.get(i);

            Value value;

            try {
                value = argumentExprs.get(i).evaluate(state, debug);
            } catch (UnresolvedIdError ae) {
                // Before the last pass, an unresolved name becomes a placeholder value, so
                // references to labels that are set later can still be bound. In the last pass the
                // error is rethrown.
                if (state.isLastParse()) {
                    throw ae;
                } else {
                    value = new UnresolvedLabelValue(ae);
                }
            }

            scope.reserveVariable(name, value, debug);
        }

        // The arguments are evaluated in the caller's scope, so a parameter bound above cannot
        // shadow a caller's name in a later argument.
        state.setCurrentScope(scope);

        switch (parseNr) {
        case 0:
            directive.parse0(state);
            break;

        case 1:
            directive.parse1(state);
            break;

        case 2:
            directive.parse2(state);
            break;

        case 3:
            directive.parse3(state);
            break;
        }

        // The scope is restored only when no exception is thrown; pass 0 never calls this method.
        state.setCurrentScope(state.getCurrentScope().getParrent());

    }

    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }
}
