/*
 * Applet that adds a LorenzCoupleMain panel and forwards stop to it.
 */
import javax.swing.JApplet;

public class LorenzCoupleApp extends JApplet {
	LorenzCoupleMain m;

	public void init() {
		m = new LorenzCoupleMain();
		getContentPane().add(m);
	}

	public void stop() {
		m.stop();
	}
}
