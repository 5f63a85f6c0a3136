/*
 * Checks that a new Cell starts with state -1 and that setKindAndState sets both kind and state.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CellTest{
	@Test
	public void theStateIsMinusOneUntilSet(){
		Cell cell = new Cell();
		assertEquals(-1, cell.state);
		cell.setKindAndState((byte)2, (byte)3);
		assertEquals(2, cell.kind);
		assertEquals(3, cell.state);
	}
}
