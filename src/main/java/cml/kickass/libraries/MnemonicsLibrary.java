/*
 * Exposes the opcode constants from `MnemonicTable` and a single function, `asmCommandSize`. The
 * function's `execute` delegates by name to `callFunction`, which checks for exactly one argument
 * and returns the command size for its integer value as a `NumberValue`.
 */
package cml.kickass.libraries;

import cml.kickass.constant.Constant;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.MnemonicTable;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

import java.util.List;

public class MnemonicsLibrary extends AbstractLibrary {

	public List<Constant> getConstants() {
		return MnemonicTable.getOpcodeConstants();
	}

	public List<Function> getFunctions() {
		return List.of(new Function("asmCommandSize", 1, NumberValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				return callFunction(getName(), state, arguments);
			}
		});
	}

	public Value callFunction(String name, EvaluationState state, Value[] arguments) throws AsmException {
		if (name.equals("asmCommandSize")) {
			nrOfArgs(1, arguments);
			// The argument is read with null debug info.
			return new NumberValue(MnemonicTable.getCommandSize(arguments[0].getInt(null)));
		}
		// Names other than `asmCommandSize` yield null rather than an error.
		return null;
	}

}
