/*
 * Groups a list of directives so they act as one. Each assembly pass is handed to AssemblerToolbox
 * for the whole list, and inside functions the children are evaluated in list order.
 */
package cml.kickass.directives;

import cml.kickass.AssemblerToolbox;
import cml.kickass.exceptions.AsmException;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;
import java.util.List;

public class BlockDirective implements AsmDirective {
	private List<AsmDirective> directives;

	public BlockDirective(List<AsmDirective> directives) {
		this.directives = directives;
	}

	@Override
	public AsmDirective deepClone() {
		// Children are cloned one by one so the copy shares no directive objects with this block.
		List<AsmDirective> clonedDirectives = new ArrayList<AsmDirective>();
		for (AsmDirective d : directives) {
			clonedDirectives.add(d.deepClone());
		}
		return new BlockDirective(clonedDirectives);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
		AssemblerToolbox.runParse0(directives, state);
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
		AssemblerToolbox.runParse1(directives, state);
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		AssemblerToolbox.runParse2(directives, state);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		AssemblerToolbox.runParse3(directives, state);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		// Evaluation stops at the first child that throws.
		for (AsmDirective directive : directives) {
			directive.evaluate(state);
		}
	}
}
