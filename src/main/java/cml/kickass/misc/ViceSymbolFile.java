package cml.kickass.misc;

import cml.kickass.state.scope.Scope;
import cml.kickass.values.NameSpaceValue;
import cml.kickass.values.SymbolScopeValue;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

/**
 * Writes the labels of a scope as VICE monitor commands, one 'al C:1000 .start' line per label.
 * Labels in a namespace get the namespace as a dotted prefix, e.g. '.ns.start'.
 */
public class ViceSymbolFile {
	private Scope scope;

	public ViceSymbolFile(Scope scope) {
		this.scope = scope;
	}

	public void writeFile(String filename) throws IOException {
		try (PrintWriter out = new PrintWriter(new FileWriter(filename))) {
			write(out, scope, "");
		}
	}

	private void write(PrintWriter out, Scope scope, String prefix) {
		for (Map.Entry<String, SymbolScopeValue> entry : SymbolFile.sortedSymbols(scope).entrySet()) {
			Integer value = SymbolFile.getLabelValue(entry.getValue());
			// %04x gives at least four lower-case hex digits, e.g. 4096 gives 'al C:1000'; a
			// negative value such as -16 prints as 'fffffff0'.
			if (value != null) out.println(String.format("al C:%04x .%s%s", value, prefix, entry.getKey()));
			// Every namespace is recursed into, labelled or not, and a namespace's own label line
			// comes before its contents.
			if (entry.getValue() instanceof NameSpaceValue) {
				// The prefix grows by 'name.' per level, e.g. '.a.b.start'.
				write(out, ((NameSpaceValue) entry.getValue()).getScope(), prefix + entry.getKey() + ".");
			}
		}
	}
}
