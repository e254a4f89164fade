/*
 * Contract for assembler statements: four ordered passes over a shared evaluation state, evaluate
 * for running inside a function, and deepClone for copying a directive tree.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.state.EvaluationState;

public interface AsmDirective {
	public AsmDirective deepClone();

	public void parse0(EvaluationState state) throws AsmException;

	public void parse1(EvaluationState state) throws AsmException;

	public void parse2(EvaluationState state) throws AsmException;

	public void parse3(EvaluationState state) throws AsmException;

	public void evaluate(EvaluationState state) throws AsmException;
}
