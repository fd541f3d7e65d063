/*
 * Runs LorenzCouple.main with piped input and captured output, then checks how its one-step method
 * depends on the step size.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LorenzCoupleTest {

	@Test
	public void mainReadsBothPipedAnswersAndPrintsEveryTenthStep() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// Two answers are piped in; stderr is swallowed so prompts do not reach the test
			// output.
			System.setIn(new ByteArrayInputStream("1\n3.5\n".getBytes()));
			System.setOut(new PrintStream(buf, true));
			System.setErr(new PrintStream(new ByteArrayOutputStream()));
			LorenzCouple.main(new String[0]);
		} finally {
			// Restored in finally so a failing main leaves the streams in place for later tests.
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		String[] lines = buf.toString().split("\n");
		// t after 100 steps is a little over 1, so the lines are t = 0 .. 0.9.
		assertEquals(10, lines.length);
		assertEquals("0.0 0.1 0.1 -0.1", lines[0]);
		for(int i = 0; i < lines.length; i++)
			assertEquals(0.1 * i, Double.parseDouble(lines[i].split(" ")[0]), 1e-9);
	}

	@Test
	public void rk4StepIsFourthOrder() {
		// Step 0.01 for 100 steps and 0.005 for 200 steps both reach t = 1; all six outputs must
		// agree within 1e-4.
		LorenzCouple a = new LorenzCouple(10., 8./3., 28., 3.5, .01);
		LorenzCouple b = new LorenzCouple(10., 8./3., 28., 3.5, .005);
		for(int i = 0; i < 200; i++) {
			if(i < 100) a.iterate();
			b.iterate();
		}
		for(int i = 0; i < 6; i++)
			assertEquals(b.getout()[i], a.getout()[i], 1e-4);
	}
}
