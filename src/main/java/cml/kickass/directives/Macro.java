/*
 * Holds a body and its parameter names. Macro and pseudo command definitions build it, and
 * executions read it to bind arguments by position.
 */
package cml.kickass.directives;

import java.util.List;

/**
 * This class holds information of a macro
 */
public class Macro {

    private List<String> arguments;

    private AsmDirective directive;

    public Macro(List<String> arguments, AsmDirective directive) {
        this.arguments = arguments;
        this.directive = directive;
    }

    public List<String> getArguments() {
        return arguments;
    }

    public AsmDirective getDirective() {
        return directive;
    }

}
