/*
 * Maps button IDs to actions on the 3D canvas: 0 toggles the axes, 1 clears, 2 toggles 3D drawing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LorenzCoupleButtonListener implements ActionListener {
	LorenzCoupleMain lor;
	int ButtonID;

	public LorenzCoupleButtonListener(LorenzCoupleMain lor, int ID) {
		this.lor = lor;
		this.ButtonID = ID;
	}

	public void actionPerformed(ActionEvent e) {
		if (ButtonID == 0) {
			if (lor.pc3.axisOn) {
				// Hiding the axes redraws them in the background colour.
				lor.pc3.drawAllAxis(lor.pc3.bgcolor);
				lor.pc3.repaint();
				lor.pc3.axisOn = false;
			} else {
				lor.pc3.drawAllAxis();
				lor.pc3.repaint();
				lor.pc3.axisOn = true;
			}
		} else if (ButtonID == 1) {
			lor.pc3.clear();
			// After a clear, the axes are redrawn if they are on.
			if (lor.pc3.axisOn) lor.pc3.drawAllAxis();
			lor.pc3.repaint();
		} else if (ButtonID == 2) {
			lor.pc3.draw3DToggle();
		}
	}
}
