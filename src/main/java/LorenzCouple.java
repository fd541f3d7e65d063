/*
 * Integrates two coupled Lorenz systems held in one six-element state array x, using a fixed step
 * dt. iterate calls nextStep, which evaluates the derivative at the current state into dxdt and
 * runs rk4a into xout. It then calls nextCopy, which commits xout to x and advances t. The getters
 * read the committed state, while getv1 and getv2 read dxdt, the derivative at the start of the
 * last step. main reads an end time and a coupling from standard input and prints a trajectory
 * table.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Lorenz attractor couple system
// dx1/dt = sig * (y1 - x1) + g * (x2 - x1)
// dy1/dt = - x1 * z1 + r * x1 - y1
// dz1/dt = x1 * y1 - b * z1
// dx2/dt = sig * (y2 - x2) + g * (x1 - x2)
// dy2/dt = - x2 * z2 + r * x2 - y2
// dz2/dt = x2 * y2 - b * z2
// solved with the 4th order Runge-Kutta method

public class LorenzCouple {
	/**
	 * x[0..2] hold x1, y1, z1 and x[3..5] hold x2, y2, z2.
	 */
	int N = 6;
	double sig, b, r, g, t, dt, 
			dxdt[], x[], xout[], dxm[], dxt[], xt[], dth, th, dt6;

	public LorenzCouple(double sig, double b, double r, double g, double dt) {
		this.sig = sig;
		this.r = r;
		this.b = b;
		this.g = g;
		this.dt = dt;
		t = 0.;
		x = new double[N];
		dxdt = new double[N];
		xout = new double[N];
		dxm = new double[N];
		dxt = new double[N];
		xt = new double[N];
		// The two systems start at different points, so getxdiff starts at -0.1.
		x[0] = .1;
		x[1] = .1;
		x[2] = 10.;
		x[3] = .2;
		x[4] = .2;
		x[5] = 15.;
		int i;
		for(i = 0; i < N; i++)
			dxdt[i] = 0.;
	}

	public void derivs(double t, double x[], double dxdt[]) {
		// Coupling enters only the x equations; g = 0 makes the systems independent.
		dxdt[0] = sig * (-x[0] + x[1]) + g * (x[3] - x[0]);
		dxdt[1] = - x[0] * x[2] + r * x[0] - x[1];
		dxdt[2] = x[0] * x[1] - b * x[2];
		dxdt[3] = sig * (-x[3] + x[4]) + g * (x[0] - x[3]);
		dxdt[4] = - x[3] * x[5] + r * x[3] - x[4];
		dxdt[5] = x[3] * x[4] - b * x[5];
	}

	public void nextStep() {
		derivs(t, x, dxdt);
		rk4a();
	}

	/**
	 * dxdt must already hold the derivative at (t, x); the result goes to xout and x is left
	 * unchanged.
	 */
	void rk4a() {
		int i;
		dth = dt * .5;
		dt6 = dt / 6.;
		th = t + dth;
		for(i = 0; i < N; i++)
            xt[i] = x[i] + dth * dxdt[i];
        derivs(th, xt, dxt);
        for(i = 0; i < N; i++)
            xt[i] = x[i] + dth * dxt[i];
        derivs(th, xt, dxm);
        for(i = 0; i < N; i++) {
            xt[i] = x[i] + dt * dxm[i];
            // After this sum, dxm holds k2 + k3, so the last loop forms dt/6 * (k1 + 2k2 + 2k3 +
            // k4).
            dxm[i] += dxt[i];
        }
        derivs(t + dt, xt, dxt);
        for(i = 0; i < N; i++)
            xout[i] = x[i] + dt6 * (dxdt[i] + dxt[i] + 2.0 * dxm[i]);
	}
 
	/**
	 * Commits the step computed by rk4a; calling it without a fresh nextStep repeats the old xout.
	 */
	public void nextCopy() {
		int i;
		for(i = 0; i < N; i++)
			x[i] = xout[i];
		t += dt;
	}

	public void iterate() {
		nextStep();
		nextCopy();
	}

	// for getting the outputs

	public double getx1() { return x[0]; }
	public double gety1() { return x[1]; }
	public double getz1() { return x[2]; }
	public double getx2() { return x[3]; }
	public double gety2() { return x[4]; }
	public double getz2() { return x[5]; }
	public double getxdiff() { return x[0] - x[3]; }
	public double getydiff() { return x[1] - x[4]; }
	public double getzdiff() { return x[2] - x[5]; }
	public double getsigma() { return sig; }
	public double getr() { return r; }
	public double getb() { return b; }
	public double gett() { return t; }
	public double getdt() { return dt; }
	/**
	 * Returns the live state array, not a copy.
	 */
	public double[] getout() { return x; }
 	/**
 	 * Speed of the first system from dxdt, taken at the state before the last step.
 	 */
 	public double getv1() { return Math.sqrt(dxdt[0] * dxdt[0] + dxdt[1] * dxdt[1] +
														dxdt[2] * dxdt[2]); }
	public double getv2() { return Math.sqrt(dxdt[3] * dxdt[3] + dxdt[4] * dxdt[4] +
														dxdt[5] * dxdt[5]); }
 	
	// for setting

	public void setg(double g) { this.g = g; }
	/**
	 * Perturbs x1 directly, between steps.
	 */
	public void addtox1(double dx) { x[0] += dx; }

	public static void main(String args[]) {
		System.err.print("TMAX ? :");
		System.err.flush();
		String ss = "";
		// One reader for both answers: a second one would miss what the first has buffered.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            ss = in.readLine();
        }
        catch(IOException e) {
			;
		}
		double tmax = Double.valueOf(ss).doubleValue();
		System.err.print("g ? :");
		System.err.flush();
        try {
            ss = in.readLine();
        }
        catch(IOException e) {
              ;
        }
		double g = Double.valueOf(ss).doubleValue();

		// Uses sigma 10, b 8/3, r 28 and dt 0.01.
		LorenzCouple lc = new LorenzCouple(10., 8./3., 28., g, .01);
		int step = 0;
        while(lc.gett() < tmax) {
			// Every 10th step (0.1 time units) it prints t, x1, y1 and x1 - x2, before iterating,
			// so the first row is t = 0.
			if(step % 10 == 0)
				System.out.print(lc.gett() + " " + lc.getx1() + " " + lc.gety1() + " " +
								lc.getxdiff() + "\n");
			lc.iterate();
			step++;
        }
	}
}
