/*
 * Plots data on a 2D graph with axis labels, drawing through an off-screen image. The plot area is
 * xpix by ypix pixels. It sits right of a left margin of yaxispos pixels and above a bottom strip
 * of xaxispos pixels that hold the labels. The first paint creates the image and draws the axes,
 * and later paints only copy the image. Each drawLine maps data coordinates to pixels, draws into
 * the image, and copies just the changed rectangle to the screen. goff stays null until that first
 * paint, so setFgColor and the drawing methods may only be called after it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class GraphCanvas2D extends Canvas {
	double xmin, xmax, ymin, ymax;
	String xlabel, ylabel;
	int xdigits, ydigits, yaxispos;
	Image offimage;
	Graphics goff;
	int xpix, ypix, mywidth, myheight;
	boolean isFirst = true;
	int fgcolor, bgcolor;
	/**
	 * Pixel size assumed for one character when placing labels; xaxispos makes the bottom label
	 * strip one character high.
	 */
	static final int charwidth = 8;
	static final int charheight = 12;
	public static final int xaxispos = charheight;

	public GraphCanvas2D(int xpix, int ypix, 
						double xmin, double xmax, double ymin, double ymax, 
						String xlabel, String ylabel, int xdigits, int ydigits,
						int fgcolor, int bgcolor) {
		this.xpix = xpix;
		this.ypix = ypix;
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
		this.xlabel = xlabel;
		this.ylabel = ylabel;
		this.xdigits = xdigits;
		this.ydigits = ydigits;
		// digits + "." + 1mark + "-"
		yaxispos = charwidth * (ydigits + 3);
		// With ydigits 2, yaxispos is 8 * 5 = 40, so the canvas is xpix + 40 pixels wide.
		mywidth  = this.xpix + yaxispos;
		myheight = this.ypix + xaxispos;
		setSize(mywidth, myheight);
		this.fgcolor = fgcolor;
		this.bgcolor = bgcolor;
		setBackground(Color.white);
	}

	public void paint(Graphics g) {
		// createImage needs a displayable component, so the buffer is built on the first paint and
		// reused afterwards.
		if(isFirst) {
			offimage = createImage(mywidth, myheight);
			goff = offimage.getGraphics();

			// The whole canvas is first filled opaque white, and then only the plot area is filled
			// in bgcolor; setFgColor also sets goff's colour.
			setFgColor(0xffffffff);
			goff.fillRect(0, 0, mywidth, myheight);
			setFgColor(bgcolor);
			goff.fillRect(yaxispos, 0, xpix, ypix);

			drawAxis(goff);

			g.drawImage(offimage, 0, 0, this);
			isFirst = false;
		} else
			g.drawImage(offimage, 0, 0, this);
	}

	/**
	 * Painting without the default clear avoids flicker, because the buffer covers the whole
	 * canvas.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * p = 0 gives xmin and p = xpix - 1 gives xmax; with xmin 0, xmax 10, xpix 101, p = 50 gives
	 * 5.
	 */
	public double pix2x(int p) {
		return xmin + (xmax - xmin) * p / (xpix - 1);
	}

	/**
	 * Rows grow downward, so p = 0 gives ymax and p = ypix - 1 gives ymin.
	 */
	public double pix2y(int p) {
		return (ymax - ymin) * p / (1 - ypix) + ymax;
	}

	/**
	 * The result is relative to the plot area and truncated toward zero; callers add yaxispos.
	 */
	public int x2pix(double x) {
		return (int)((xpix - 1) * (x - xmin) / (xmax - xmin));
	}

	/**
	 * With ymin -10, ymax 10, ypix 201, y = 0 gives (-200 * -10) / 20 = 100, the middle row.
	 */
	public int y2pix(double y) {
		return (int)((1 - ypix) * (y - ymax) / (ymax - ymin));
	}

	public void drawLine(double x1, double y1, double x2, double y2) {
		int p1, q1, p2, q2, minx, maxx, miny, maxy;
		p1 = x2pix(x1) + yaxispos;
		q1 = y2pix(y1);
		p2 = x2pix(x2) + yaxispos;
		q2 = y2pix(y2);

		// A segment with either end outside the plot area is dropped whole, not clipped.
		if(!(inArea(p1, q1) && inArea(p2, q2)))
			return;
		goff.drawLine(p1, q1, p2, q2);
		if (p1 < p2) { minx = p1; maxx = p2; }
		else { minx = p2; maxx = p1; }
		if (q1 < q2) { miny = q1; maxy = q2; }
		else { miny = q2; maxy = q1; }
		// The copied rectangle is one pixel larger on each side; the nudge keeps its left edge at
		// or right of yaxispos and its top edge at or below row 0.
		if (minx - 1 < yaxispos) minx++;
		if (miny - 1 < 0) miny++;
		// Copies only that rectangle straight to the screen rather than waiting for a repaint.
		Graphics g = getGraphics();
		g.drawImage(offimage, minx - 1, miny - 1, maxx + 1, maxy + 1, 
								minx - 1, miny - 1,  maxx + 1, maxy + 1, this);
		g.dispose();
	}

	/**
	 * With draw false, only the buffer changes; drawUpdate or a later paint shows it.
	 */
	public void drawLine(double x1, double y1, double x2, double y2, boolean draw) {
		int p1, q1, p2, q2, minx, maxx, miny, maxy;
		p1 = x2pix(x1) + yaxispos;
		q1 = y2pix(y1);
		p2 = x2pix(x2) + yaxispos;
		q2 = y2pix(y2);

		if(!(inArea(p1, q1) && inArea(p2, q2)))
			return;
		goff.drawLine(p1, q1, p2, q2);
		if (p1 < p2) { minx = p1; maxx = p2; }
		else { minx = p2; maxx = p1; }
		if (q1 < q2) { miny = q1; maxy = q2; }
		else { miny = q2; maxy = q1; }
		if (minx - 1 < yaxispos) minx++;
		if (miny - 1 < 0) miny++;
		if(draw) {
			Graphics g = getGraphics();
			g.drawImage(offimage, minx - 1, miny - 1, maxx + 1, maxy + 1, 
								minx - 1, miny - 1,  maxx + 1, maxy + 1, this);
			g.dispose();
		}
	}

	/**
	 * Copies the same rectangle as drawLine without drawing anything, to show buffered drawing.
	 */
	public void drawUpdate(double x1, double y1, double x2, double y2) {
		int p1, q1, p2, q2, minx, maxx, miny, maxy;
		p1 = x2pix(x1) + yaxispos;
		q1 = y2pix(y1);
		p2 = x2pix(x2) + yaxispos;
		q2 = y2pix(y2);

		if(!(inArea(p1, q1) && inArea(p2, q2)))
			return;
		if (p1 < p2) { minx = p1; maxx = p2; }
		else { minx = p2; maxx = p1; }
		if (q1 < q2) { miny = q1; maxy = q2; }
		else { miny = q2; maxy = q1; }
		if (minx - 1 < yaxispos) minx++;
		if (miny - 1 < 0) miny++;
		Graphics g = getGraphics();
		g.drawImage(offimage, minx - 1, miny - 1, maxx + 1, maxy + 1, 
								minx - 1, miny - 1,  maxx + 1, maxy + 1, this);
		g.dispose();
	}
	
	/**
	 * The plot area is x in [yaxispos, mywidth) and y in [0, ypix).
	 */
	public boolean inArea(int mx, int my) {
		if (mx < yaxispos || mx >= mywidth || my < 0 || my >= myheight - xaxispos)  
			return false;
		else
			return true;
	}

	public void drawAxis(Graphics g) {
		// The bounds are cut to the given decimals by truncation: xmin 1.2345 with xdigits 2
		// becomes 123, shown as 1.23.
		int xprec = intpower(10, xdigits);
		int yprec = intpower(10, ydigits);
		int xmini = (int)(xmin * xprec);
		int xmaxi = (int)(xmax * xprec);
		float fxmin = (float)xmini / xprec;
		float fxmax = (float)xmaxi / xprec;
		String xmins = "" + fxmin;
		String xmaxs = "" + fxmax;
		g.setColor(Color.black);
		g.drawLine(0, myheight - xaxispos, 
					 mywidth - 1, myheight - xaxispos);
		g.drawString(xmins, yaxispos + charwidth, myheight - 1);
		// Centres the label in the plot width using the assumed character width.
		int xp = yaxispos + (mywidth - yaxispos) / 2 - xlabel.length() * charwidth / 2;
		g.drawString(xlabel, xp, myheight - 1);
		g.drawString(xmaxs, mywidth - xmaxs.length() * charwidth, myheight - 1);
		int ymini = (int)(ymin * yprec);
		int ymaxi = (int)(ymax * yprec);
		float fymin = (float)ymini / yprec;
		float fymax = (float)ymaxi / yprec;
		String ymins = "" + fymin;
		String ymaxs = "" + fymax;
		// The y axis line is one pixel left of the plot area.
		g.drawLine(yaxispos - 1, 0, yaxispos - 1, myheight - 1);
		int yp = (int)(myheight / 2.);
		g.drawString(ymaxs, 0, charheight);
		g.drawString(ylabel, 0, yp);
		g.drawString(ymins, 0, myheight - xaxispos);
	}

	/**
	 * Returns 1 when n <= 0; the int overflows past 10^9.
	 */
	public int intpower(int x, int n) {
		int p = 1;
		int i;
		for(i = 0; i < n; i++)
			p *= x;
		return p;
	}

	/**
	 * Both setters change goff's current colour; new Color(int) ignores the top alpha byte.
	 */
	public void setFgColor(int c) {
		fgcolor = c;
		goff.setColor(new Color(c));
	}

	public void setBgColor(int c) {
		bgcolor = c;
		goff.setColor(new Color(c));
	}
	
	public double getxmin() { return xmin; }
	public double getxmax() { return xmax; }
	public double getymin() { return ymin; }
	public double getymax() { return ymax; }
	public double getxpix() { return xpix; }	
	public double getypix() { return ypix; }
	public int getfgcolor() { return fgcolor; }
	public int getbgcolor() { return bgcolor; }
}
