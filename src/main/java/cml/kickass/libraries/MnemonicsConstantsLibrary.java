package cml.kickass.libraries;

import cml.kickass.exceptions.AsmException;
import cml.kickass.misc.MnemonicTable;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

import java.util.List;

public class MnemonicsConstantsLibrary extends AbstractLibrary {

	public List<Constant> getConstants() {
		return MnemonicTable.getOpcodeConstants();
	}

	/**
	 * Only asmCommandSize is handled, taking one argument read as an int. Any other name returns
	 * null.
	 */
	public Value callFunction(String name, EvaluationState state, Value[] arguments) throws AsmException {
		if (name.equals("asmCommandSize")) {
			nrOfArgs(1, arguments);
			return new NumberValue(MnemonicTable.getCommandSize(arguments[0].getInt(null)));
		}
		return null;
	}

}
