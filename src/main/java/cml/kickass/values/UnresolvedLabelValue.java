package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.UnresolvedIdError;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.lexvalues.DebugInfo;

public class UnresolvedLabelValue extends ImmutableValue {
    private UnresolvedIdError unresolvedIdError;

    @Override
    public String getType() {
        return "Unresolved label";
    }

    public UnresolvedLabelValue(UnresolvedIdError unresolvedIdError) {
        this.unresolvedIdError = unresolvedIdError;
    }

    protected Value localCallFunction(String calling, Value[] arguments, DebugInfo di) throws AsmException {
        // Calls, function lookups and representation requests all rethrow this one stored error,
        // so any use reports the original unresolved label.
        throw unresolvedIdError;
    }

    @Override
    public FunctionTable getFunctions() {
        throw unresolvedIdError;
    }

    @Override
    public Object getRepresentation(int representation) throws AsmException {
        throw unresolvedIdError;
    }
}
