/*
 * Opens the application window through LorenzCoupleMain.main on the event thread, finds the frame
 * titled "Blowout" and waits until its computing thread is running and past t = 2. Most tests then
 * call halt so the offscreen buffers stop changing. They drive scroll bars and buttons by calling
 * their registered listeners on the event thread, and judge the result by reading pixels out of
 * the 3D and 2D offscreen images. The after-method halts the thread and disposes the frame after
 * every test. One test builds the applet instead, and one checks Rotation3D and the pixel mapping
 * with no window.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Runs under a display (xvfb-run): opens the window as LorenzCoupleMain.main does and drives its
 * controls through their registered listeners.
 */
public class BlowoutTest {
	/**
	 * Opaque ARGB values, as BufferedImage.getRGB returns them.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, BLACK = 0xff000000;
	Frame f;
	LorenzCoupleMain m;

	void open() throws Exception {
		EventQueue.invokeAndWait(() -> LorenzCoupleMain.main(new String[0]));
		// The last displayable frame with this title wins, so frames disposed by earlier tests are
		// passed over.
		for(Frame fr : Frame.getFrames())
			if(fr.isDisplayable() && "Blowout".equals(fr.getTitle())) f = fr;
		// Relies on the main panel being the first component of the frame's content pane.
		m = (LorenzCoupleMain)((JFrame)f).getContentPane().getComponent(0);
		waitFor(() -> m.pc3.threadActive && m.pc3.lorenz.gett() > 2);
	}

	@After
	public void close() throws Exception {
		if(m != null) halt();
		if(f != null) f.dispose();
	}

	static void waitFor(BooleanSupplier c) throws InterruptedException {
		// Polls up to 300 times at 50 ms, about 15 seconds, then checks once more so a timeout
		// fails the test.
		for(int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(c.getAsBoolean());
	}

	/** Ends the computing thread, so the pictures stay still. */
	void halt() throws Exception {
		// The thread is read before cancelling so it can be joined; a null thread means there is
		// nothing to wait for.
		Thread t = m.pc3.thread;
		m.pc3.cancelCalc();
		if(t != null) t.join(5000);
	}

	void move(Scrollbar bar, int value) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Scrollbar.setValue fires no AdjustmentEvent, so each listener is called by hand with
			// a TRACK event carrying the same value.
			bar.setValue(value);
			for(AdjustmentListener l : bar.getAdjustmentListeners())
				l.adjustmentValueChanged(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
						AdjustmentEvent.TRACK, value));
		});
	}

	void press(Button b) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for(ActionListener l : b.getActionListeners())
				l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
		});
	}

	static int[] pixels(Image img, int x, int y, int w, int h) {
		// Works only when the image is a BufferedImage; the array is row-major, so pixel (x, y) is
		// at index y * w + x.
		return ((BufferedImage)img).getRGB(x, y, w, h, null, 0, w);
	}

	/** The 3D picture above the g label. */
	int[] view3D() {
		return pixels(m.pc3.offimage, 0, 0, m.pc3.xpix, m.pc3.ypix - 20);
	}

	static int count(int[] px, int rgb) {
		int n = 0;
		for(int p : px) if(p == rgb) n++;
		return n;
	}

	/** Pixels in v2col's colours (red + blue = 255, green at most red) other than pure red and blue. */
	static int trajectory(int[] px) {
		int n = 0;
		for(int p : px) {
			int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
			// Example: r 200, g 100, b 55 counts, since 200 + 55 = 255 and 100 <= 200; pure red
			// and blue are left out because the axes use them.
			if(r + b == 255 && g <= r && p != RED && p != BLUE) n++;
		}
		return n;
	}

	static int others(int[] px) {
		// Counts pixels that are none of the four pure colours, so 0 means only background and
		// axes remain.
		return px.length - count(px, BLACK) - count(px, RED) - count(px, GREEN) - count(px, BLUE);
	}

	/** The column of the 2D plot that is black from top to bottom, or -1. */
	int cursor() {
		GraphCanvas2D g = m.gc2;
		// The plot area starts at yaxispos, so the row width is the plot width plus that offset.
		int w = g.xpix + g.yaxispos;
		int[] px = pixels(g.offimage, 0, 0, w, g.ypix);
		for(int x = g.yaxispos; x < w; x++) {
			int y = 0;
			while(y < g.ypix && px[y * w + x] == BLACK) y++;
			if(y == g.ypix) return x;
		}
		return -1;
	}

	@Test
	public void windowIntegratesAndDrawsBothViews() throws Exception {
		open();
		assertEquals("Blowout", f.getTitle());
		// Past t = 402 the 2D trace has wrapped at least once.
		waitFor(() -> m.pc3.lorenz.gett() > 402);
		halt();
		assertTrue(trajectory(view3D()) > 1000);
		// The label, drawn as the thread draws it, on a background of the same image type.
		Image label = m.pc3.createImage(60, 20);
		Graphics g = label.getGraphics();
		g.setFont(m.pc3.goff.getFont());
		g.setColor(java.awt.Color.white);
		g.drawString("g=3.82", 0, 10);
		// The 60 by 20 box at x 10 in the bottom strip must match the reference label pixel for
		// pixel.
		assertArrayEquals(pixels(label, 0, 0, 60, 20), pixels(m.pc3.offimage, 10, m.pc3.ypix - 20, 60, 20));
		int[] graph = pixels(m.gc2.offimage, 0, 0, m.gc2.mywidth, m.gc2.ypix);
		assertTrue(count(graph, RED) > 400);
		// The trace has wrapped: the cursor stands one unit past t - 400.
		double d = m.pc3.lorenz.gett() - 400;
		assertEquals(m.gc2.x2pix(d + 1) + m.gc2.yaxispos, cursor(), 2);
	}

	@Test
	public void viewBarsTurnTheAxes() throws Exception {
		open();
		halt();
		// A view bar redraws the 3D view, and the trajectory is not redrawn with it.
		move(m.bar0, 500);
		assertEquals(0, trajectory(view3D()));
		move(m.bar1, 500);
		move(m.bar2, 500);
		assertEquals(90, m.theta, 1e-9);
		assertEquals(0, m.phi, 1e-9);
		assertEquals(0, m.psi, 1e-9);
		// Rx(90) alone: the x axis points right, z points down and y at the viewer.
		int[] px = view3D();
		assertEquals(0, others(px));
		// Indices are row * 400 + column: (300, 199) lies on the x axis right of centre and (199,
		// 250) on the z axis below it.
		assertEquals(RED, px[199 * 400 + 300]);
		assertEquals(BLUE, px[250 * 400 + 199]);
		assertEquals(BLACK, px[250 * 400 + 300]);
		assertEquals(0, count(px, GREEN));
	}

	@Test
	public void zoomBarScalesTheBaseBounds() throws Exception {
		open();
		halt();
		move(m.bar3, 0);
		// Bar value 0 scales the base bounds of 60 and 120 by 1.01.
		assertEquals(-60 * 1.01, m.pc3.xmin, 1e-9);
		assertEquals(60 * 1.01, m.pc3.xmax, 1e-9);
		assertEquals(-120 * 1.01, m.pc3.ymin, 1e-9);
		assertEquals(120 * 1.01, m.pc3.ymax, 1e-9);
		int[] px = view3D();
		assertEquals(0, others(px));
		assertTrue(count(px, GREEN) > 0);
	}

	@Test
	public void gBarSetsCouplingAndNudgesX1() throws Exception {
		open();
		halt();
		double x1 = m.pc3.lorenz.getx1();
		move(m.bar4, 500);
		// Bar value 500 gives a coupling of 2.5, both in the panel and in the integrator.
		assertEquals(2.5, m.coefg, 1e-9);
		assertEquals(2.5, m.pc3.lorenz.g, 1e-9);
		assertEquals(x1 + 0.01, m.pc3.lorenz.getx1(), 1e-12);
	}

	@Test
	public void axisButtonHidesAndShowsTheAxes() throws Exception {
		open();
		halt();
		// Clearing first removes the trajectory, so with the axes off the whole view is
		// background.
		press(m.button1);
		press(m.button0);
		assertFalse(m.pc3.axisOn);
		assertEquals(view3D().length, count(view3D(), BLACK));
		press(m.button0);
		int[] px = view3D();
		assertTrue(count(px, RED) > 0 && count(px, GREEN) > 0 && count(px, BLUE) > 0);
	}

	@Test
	public void clearButtonLeavesOnlyTheAxes() throws Exception {
		open();
		// Pressed while the thread draws, the fill keeps the background colour.
		for(int i = 0; i < 10000; i++) {
			press(m.button1);
			assertEquals(BLACK, pixels(m.pc3.offimage, 0, 0, 1, 1)[0]);
		}
		waitFor(() -> trajectory(view3D()) > 0);
		halt();
		assertTrue(trajectory(view3D()) > 0);
		press(m.button1);
		int[] px = view3D();
		assertEquals(0, others(px));
		assertTrue(count(px, RED) > 0);
	}

	@Test
	public void drawToggleStopsOnlyThe3DView() throws Exception {
		open();
		// The sleep lets the thread take up the toggle before the clear, so no later trajectory
		// pixel reaches the 3D view while the 2D graph keeps changing.
		press(m.button2);
		Thread.sleep(100);
		press(m.button1);
		double t = m.pc3.lorenz.gett();
		int[] graph = pixels(m.gc2.offimage, 0, 0, m.gc2.mywidth, m.gc2.ypix);
		waitFor(() -> m.pc3.lorenz.gett() > t + 3);
		assertEquals(0, others(view3D()));
		assertFalse(java.util.Arrays.equals(graph, pixels(m.gc2.offimage, 0, 0, m.gc2.mywidth, m.gc2.ypix)));
		press(m.button2);
		// Pressing the toggle again resumes drawing in the 3D view.
		waitFor(() -> trajectory(view3D()) > 0);
	}

	@Test
	public void appletShowsOneWindowAndStopEndsItsThread() throws Exception {
		LorenzCoupleApp app = new LorenzCoupleApp();
		EventQueue.invokeAndWait(() -> {
			app.init();
			f = new JFrame();
			((JFrame)f).getContentPane().add(app);
			f.pack();
			f.setVisible(true);
		});
		LorenzCoupleMain lm = (LorenzCoupleMain)app.getContentPane().getComponent(0);
		waitFor(() -> lm.pc3.threadActive && lm.pc3.count > 0);
		Thread t = lm.pc3.thread;
		// stop must end the computing thread within the 5-second join.
		app.stop();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void rotationAndPixelMapping() {
		Rotation3D r = new Rotation3D(0, 0, 0);
		r.rotate(1, 2, 3);
		assertEquals(1, r.getx(), 1e-12);
		assertEquals(2, r.gety(), 1e-12);
		// Rz(psi) Rx(theta) Rz(phi) with theta 90, phi 90, psi -90.
		r = new Rotation3D(90, 90, -90);
		// With phi 90, (0, 1, 0) gives x1 = -1 and y2 = 0; psi -90 then gives rx = 0 and ry = 1.
		r.rotate(0, 1, 0);
		assertEquals(0, r.getx(), 1e-12);
		assertEquals(1, r.gety(), 1e-12);
		r.rotate(0, 0, 1);
		assertEquals(-1, r.getx(), 1e-12);
		assertEquals(0, r.gety(), 1e-12);

		// x2pix(30) = 399 * 60 / 60 = 399 and y2pix(-60) = -399 * -120 / 120 = 399.
		DrawCanvas3D c = new DrawCanvas3D(400, 400, -30, 30, -60, 60, 0, 0, 0, BLACK, BLACK);
		assertEquals(0, c.x2pix(-30));
		assertEquals(399, c.x2pix(30));
		assertEquals(0, c.y2pix(60));
		assertEquals(399, c.y2pix(-60));
		// The bounds are read at every call, as the zoom bar writes them.
		c.xmax = 90;
		assertEquals(399, c.x2pix(90));
		assertTrue(c.inArea(0, 0) && c.inArea(399, 399));
		assertFalse(c.inArea(400, 0) || c.inArea(0, -1) || c.inArea(-1, 0) || c.inArea(0, 400));
	}
}
