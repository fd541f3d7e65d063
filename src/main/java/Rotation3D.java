/**
 * Turns a point by the Euler angles theta, phi and psi, in degrees: R = Rz(psi) Rx(theta) Rz(phi).
 * getx and gety give the first two components of the last point turned.
 */
public class Rotation3D {
	double theta, phi, psi, rx, ry;

	public Rotation3D(double theta, double phi, double psi) {
		this.theta = theta;
		this.phi = phi;
		this.psi = psi;
	}

	public void rotate(double x, double y, double z) {
		double th = Math.toRadians(theta), ph = Math.toRadians(phi), ps = Math.toRadians(psi);
		// Rz(phi), then Rx(theta); the last z is not needed.
		double x1 = x * Math.cos(ph) - y * Math.sin(ph);
		double y1 = x * Math.sin(ph) + y * Math.cos(ph);
		double y2 = y1 * Math.cos(th) - z * Math.sin(th);
		rx = x1 * Math.cos(ps) - y2 * Math.sin(ps);
		ry = x1 * Math.sin(ps) + y2 * Math.cos(ps);
	}

	public double getx() { return rx; }
	public double gety() { return ry; }
}
