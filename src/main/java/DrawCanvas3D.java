import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws 3D points, turned by rot and projected onto x and y, into an offscreen image. The
 * subclass builds the image on its first paint and copies it to the screen.
 */
public class DrawCanvas3D extends Canvas {
	double xmin, xmax, ymin, ymax;
	int xpix, ypix;
	int fgcolor, bgcolor;
	Image offimage;
	Graphics goff;
	boolean isFirst = true;
	Rotation3D rot;

	public DrawCanvas3D(int xpix, int ypix, 
						double xmin, double xmax, double ymin, double ymax, 
						double theta, double phi, double psi, int fgcolor, int bgcolor) {
		this.xpix = xpix;
		this.ypix = ypix;
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
		this.fgcolor = fgcolor;
		this.bgcolor = bgcolor;
		rot = new Rotation3D(theta, phi, psi);
	}

	/**
	 * Pixel 0 is xmin and pixel xpix - 1 is xmax.
	 */
	public int x2pix(double x) {
		return (int)((xpix - 1) * (x - xmin) / (xmax - xmin));
	}

	/**
	 * Screen y grows downward: pixel 0 is ymax and pixel ypix - 1 is ymin.
	 */
	public int y2pix(double y) {
		return (int)((1 - ypix) * (y - ymax) / (ymax - ymin));
	}

	public boolean inArea(int mx, int my) {
		return mx >= 0 && mx < xpix && my >= 0 && my < ypix;
	}

	/**
	 * Only the buffer changes; the caller copies it to the screen.
	 */
	public void drawLine(int p1, int q1, int p2, int q2) {
		goff.drawLine(p1, q1, p2, q2);
	}

	public void drawLine(double x1, double y1, double z1, double x2, double y2, double z2) {
		int p1, q1;
		rot.rotate(x1, y1, z1);
		p1 = x2pix(rot.getx());
		q1 = y2pix(rot.gety());
		rot.rotate(x2, y2, z2);
		drawLine(p1, q1, x2pix(rot.getx()), y2pix(rot.gety()));
	}

	public void setFgColor(int c) {
		fgcolor = c;
		goff.setColor(new Color(c));
	}

	public void setTheta(double theta) { rot.theta = theta; }
	public void setPhi(double phi) { rot.phi = phi; }
	public void setPsi(double psi) { rot.psi = psi; }
}
