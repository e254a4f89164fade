package cml.kickass.libraries;

import static org.junit.Assert.*;

import cml.kickass.constant.Constant;
import cml.kickass.misc.MnemonicTable;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class MnemonicsLibraryTest {

	@Test
	public void opcodeConstantsAndCommandSize() {
		MnemonicsLibrary library = new MnemonicsLibrary();
		// addLibrary fails on a clashing name
		new EvaluationState().addLibrary(library);
		Map<String, Double> constants = new HashMap<>();
		for (Constant constant : library.getConstants())
			constants.put(constant.getName(), constant.getValue().getDouble(null));
		assertEquals(151 + 3, constants.size());
		assertEquals(0xa9, constants.get("LDA_IMM"), 0);
		assertEquals(0x9d, constants.get("STA_ABSX"), 0);
		assertEquals(0x0a, constants.get("ASL_NONE"), 0);
		assertEquals(3, library.getFunctions().get(0).execute(new Value[] { new NumberValue(0xad) }, null, null).getInt(null));
	}

	@Test
	public void lexerTellsDtvMnemonicsFromTheTable() {
		assertTrue(MnemonicTable.isMnemonic("lda"));
		assertFalse(MnemonicTable.isMnemonic("bra"));
		assertTrue(MnemonicTable.isDtvMnemonic("bra"));
	}

}
