package cml.kickass.misc;

import cml.kickass.state.scope.Scope;
import cml.kickass.values.LabelReferenceValue;
import cml.kickass.values.NameSpaceValue;
import cml.kickass.values.SymbolScopeValue;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes the labels of a scope as source that can be read back with '.import source', e.g.
 * '.label start=$1000'. A namespace becomes '.namespace ns {' ... '}', and a namespace that is also
 * a label becomes '.label ns=$1000 {' ... '}'.
 */
public class SymbolFile {
	private Scope scope;

	public SymbolFile(Scope scope) {
		this.scope = scope;
	}

	public void writeFile(String filename) throws IOException {
		// Try-with-resources closes the file even when writing throws.
		try (PrintWriter out = new PrintWriter(new FileWriter(filename))) {
			write(out, scope, "");
		}
	}

	private void write(PrintWriter out, Scope scope, String indent) {
		for (Map.Entry<String, SymbolScopeValue> entry : sortedSymbols(scope).entrySet()) {
			Integer value = getLabelValue(entry.getValue());
			// The magnitude is written after '-$' rather than in two's complement, e.g. -16 gives
			// '-$10'. Integer.toHexString gives lower case, e.g. '$c000'.
			String label = value == null ? null
					: ".label " + entry.getKey() + "=" + (value < 0 ? "-$" : "$") + Integer.toHexString(Math.abs(value));
			// A namespace is written even without a label value, so its labels keep their nesting;
			// an empty one gives an empty block.
			if (entry.getValue() instanceof NameSpaceValue) {
				out.println(indent + (label == null ? ".namespace " + entry.getKey() : label) + " {");
				write(out, ((NameSpaceValue) entry.getValue()).getScope(), indent + "\t");
				out.println(indent + "}");
			} else if (label != null) {
				out.println(indent + label);
			}
		}
	}

	/**
	 * The symbols defined directly in the scope, sorted by name so the files come out the same
	 * each time.
	 */
	static Map<String, SymbolScopeValue> sortedSymbols(Scope scope) {
		// This is a copy in natural String order, so 'end' comes before 'start' and upper case
		// sorts before lower case.
		return new TreeMap<String, SymbolScopeValue>(scope.getSymbols().getLocalDefinedEntities());
	}

	/**
	 * The address of a label (a namespace counts only when it is also a label), or null for any
	 * other symbol and for labels that are still invalid.
	 */
	static Integer getLabelValue(SymbolScopeValue value) {
		// Every symbol must be a LabelReferenceValue; a NameSpaceValue must in addition report
		// isAlsoLabel.
		boolean isLabel = value instanceof LabelReferenceValue
				&& !(value instanceof NameSpaceValue && !((NameSpaceValue) value).isAlsoLabel());
		if (!isLabel || value.isInvalid()) return null;
		return value.deReference().getInt(null);
	}
}
