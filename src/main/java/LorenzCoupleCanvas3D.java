/*
 * Animates a coupled Lorenz system on a background thread that starts on the first paint. Each
 * step draws the rotated point (x1, y1, x1 - x2) as a segment into the off-screen image, coloured
 * by speed and by how far the two systems differ. Every CMAX steps it copies the changed area to
 * the screen, shows g, and plots x1 - x2 against time on the GraphCanvas2D as a sweeping trace.
 * Drawing into goff is synchronized on this, shared with clear and drawAllAxis. cancelCalc ends
 * the loop.
 */
import java.awt.Color;
import java.awt.Graphics;

public class LorenzCoupleCanvas3D extends DrawCanvas3D implements Runnable {
	LorenzCouple lorenz;
	GraphCanvas2D gc2;
	double coefg;
	int count, CMAX;
	Thread thread;
	boolean threadActive = false, shouldStop = false, axisOn = true, gchanged = true, draw3D = true;
	Color bgColor;

	public LorenzCoupleCanvas3D(int xpix, int ypix, 
							double xmin, double xmax, double ymin, double ymax,
							double theta, double phi, double psi, int fgcolor, int bgcolor, 
							double coefg, GraphCanvas2D gc2) {
		super(xpix, ypix, xmin, xmax, ymin, ymax,  theta, phi,  psi, fgcolor, bgcolor);
		setSize(this.xpix, this.ypix);
		this.coefg = coefg;
		this.gc2 = gc2;
		double sig = 10.;
		double b = 8./3.;
		double r = 28.;
		double dt = .01;
		lorenz = new LorenzCouple(sig, b, r, this.coefg, dt);
		count = 0;
		// Steps per 2D-graph pixel column: xmax 100, xpix 500, dt 0.01 gives 20; it must be at
		// least 2, since run divides by CMAX and CMAX / 2.
		CMAX = (int)(this.gc2.getxmax() / (this.gc2.getxpix() * dt));
		bgColor = new Color(bgcolor);
		setBackground(bgColor);
	}

	public void paint(Graphics g) {
		// isFirst is cleared first, so only one thread is ever started here.
		if(isFirst) {
			isFirst = false;
			offimage = createImage(xpix, ypix);
			goff = offimage.getGraphics();
			clear();
			drawAllAxis();
			g.drawImage(offimage, 0, 0, this);
			thread = new Thread(this);
			threadActive = true;
			thread.start();
		} else { 
			g.drawImage(offimage, 0, 0, this);
		}
	}

	public void run() {
		double x1, y1, xdiff, diffpre = 0., diffprepre = 0.;
		double c, d;
		int minx = xpix - 1;
		int maxx = 0;
		int miny = ypix - 1;
		int maxy = 0;
		int px1, py1, px2, py2, minax, maxax, minay, maxay;
		// wait until the 2D graph has been painted once
		while(gc2.isFirst) {
			try {
				thread.sleep(40);
			} catch (InterruptedException e) {
			}
		}
		
		while(threadActive) {
			// The old point is read before iterate so each segment joins two consecutive states.
			x1 = lorenz.getx1();
			y1 = lorenz.gety1();
			xdiff = lorenz.getxdiff();
			lorenz.iterate();
			if(draw3D) synchronized(this) {
				rot.rotate(x1, y1, xdiff);
				px1 = x2pix(rot.getx());
				py1 = y2pix(rot.gety());
				rot.rotate(lorenz.getx1(), lorenz.gety1(), lorenz.getxdiff());
				px2 = x2pix(rot.getx());
				py2 = y2pix(rot.gety());
				if (px1 < px2) { minax = px1; maxax = px2; }
				else { minax = px2; maxax = px1; }
				if (py1 < py2) { minay = py1; maxay = py2; }
				else { minay = py2; maxay = py1; }
				// The box grows to cover every segment since the last refresh and is reset after
				// the copy.
				if (minax < minx) minx = minax;
				if (maxax > maxx) maxx = maxax;
				if (minay < miny) miny = minay;
				if (maxay > maxy) maxy = maxay;
				setFgColor(v2col(lorenz.getv1()));
				// Only segments with a one-pixel margin inside the area are drawn.
				if(inArea(minax - 1, minay - 1) && inArea(maxax + 1, maxay + 1))
					drawLine(px1, py1, px2, py2);
				if(shouldStop) { shouldStop = false; threadActive = false; return; }
			}
			if(count % CMAX == 0) {
				// Truncates g to three decimals: 0.12345 shows as 0.123.
				c = (int)(lorenz.g * 1000.) / 1000.;
				
				synchronized(this) {
					goff.setColor(bgColor);
					goff.fillRect(10, ypix - 20, 60, 20);
					goff.setColor(Color.white);
					
					goff.drawString("g=" + c, 10, ypix - 10);
				}
				Graphics g = getGraphics();
				g.drawImage(offimage, 10, ypix - 20, 70, ypix, 
							10, ypix - 20,  70, ypix, this);
				

				g.drawImage(offimage, minx - 1, miny - 1, maxx + 1, maxy + 1, 
							minx - 1, miny - 1,  maxx + 1, maxy + 1, this);
				g.dispose();
				minx = xpix - 1;
				maxx = 0;
				miny = ypix - 1;
				maxy = 0;
				// d is t modulo the graph's xmax, so the trace wraps: xmax 100 and t = 250 give d
				// = 50; c becomes one pixel's width in time.
				int wraps = (int)(lorenz.gett() / gc2.getxmax());
				d = lorenz.gett() - wraps * gc2.getxmax();
				c = gc2.getxmax() / gc2.getxpix();
				// Erases the column at d, draws red segments through the last samples, draws a
				// black cursor one column ahead, then copies that strip once.
				gc2.setFgColor(gc2.getbgcolor());
				gc2.drawLine(d, gc2.getymax(), d, gc2.getymin(), false);
				gc2.setFgColor(0xffff0000);
				gc2.drawLine(d - c, diffpre, d, diffprepre, false);
				gc2.drawLine(d, diffprepre, d, lorenz.getxdiff(), false);
				gc2.setFgColor(0xff000000);
				gc2.drawLine(d + c, gc2.getymax(), d + c, gc2.getymin(), false);
				gc2.drawUpdate(d - c, gc2.getymax(), d + c, gc2.getymin());
				try {
					thread.sleep(10);
				} catch (InterruptedException e) {
				}
				if(shouldStop) { shouldStop = false; threadActive = false; return; }
			}
			// Samples x1 - x2 every CMAX / 2 steps, keeping the two latest for the next refresh.
			if(count % (CMAX / 2) == 0) {
				diffpre = diffprepre;
				diffprepre = lorenz.getxdiff();
			}
			count++;
			if(shouldStop) { shouldStop = false; threadActive = false; return; }
		}
		shouldStop = false; 
		threadActive = false; 
		return;
	}

	public void cancelCalc() { 
		shouldStop = true; 
	}

	/**
	 * Green falls from 255 at speed 0 to 0 at speed 300, and blue rises with |x1 - x2| to 255 at
	 * 15, scaling red and green down. Speed 150 with no difference gives 0xffff8000; a difference
	 * of 15 gives pure blue.
	 */
	public int v2col(double v) {
		int col;
		double vmax = 300., vmin = 0.;
		double dmax = 15., dmin = 0.;
		int vstr, dstr;
		vstr = 255;
		col = 255 - (int)(255. * (v - vmin) / (vmax - vmin));
		if (col > 255) col = 255;
		else if (col < 0) col = 0;
		
		double a = lorenz.getxdiff();
		if (a < 0) a = -a;
		dstr = (int)(255. * (a - dmin) / (dmax - dmin));
		if (dstr > 255) dstr = 255;
		else if (dstr < 0) dstr = 0;
		
		col = col * (255 - dstr) / 255;
		vstr = vstr * (255 - dstr) / 255;

		return 0xff000000 | (vstr << 16) | (col << 8) | dstr;
	}

	public void drawXaxis(int color) {
		setFgColor(color);
		drawLine(0., 0., 0., 30., 0., 0.);
	}

	public void drawYaxis(int color) {
		setFgColor(color);
		drawLine(0., 0., 0., 0., 30., 0.);
	}

	public void drawZaxis(int color) {
		setFgColor(color);
		drawLine(0., 0., 0., 0., 0., 30.);
	}

	public synchronized void drawAllAxis() {
		drawXaxis(0xffff0000);
		drawYaxis(0xff00ff00);
		drawZaxis(0xff0000ff);
	}

	/**
	 * Used with the background colour to erase the axes.
	 */
	public synchronized void drawAllAxis(int c) {
		drawXaxis(c);
		drawYaxis(c);
		drawZaxis(c);
	}

	public synchronized void clear() {
		setFgColor(bgcolor);
		goff.fillRect(0, 0, xpix, ypix);
	}

	public void setg(double g) { 
		this.coefg = g;
		lorenz.setg(g);
	}

	/**
	 * While off, the model still advances and the 2D graph keeps updating.
	 */
	public void draw3DToggle() {
		if(draw3D) 
			draw3D = false;
		else
			draw3D = true;
	}

	public void forcethreadkill() {
		thread = null;
		lorenz = null;
	}
}
