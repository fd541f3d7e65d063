/*
 * Turns a scrollbar move into a new parameter value. Each listener holds the main panel and a bar
 * number from 0 to 4. On each change it maps the bar's value back onto that parameter's range and
 * stores the result on the main panel. It then passes the value to the 3D canvas and redraws.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ParameterBarListener implements AdjustmentListener
{
  LorenzCoupleMain lor;
  int BarID;

  public ParameterBarListener(LorenzCoupleMain pblor,int id)
  {
   	lor = pblor;
    BarID=id;
  }

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    if(BarID==0)
    {
      // Each branch clears the canvas first, then sets the new value, then redraws the axes if
      // they are on, then repaints.
      lor.pc3.clear();
      // This reverses the constructor's inverted mapping: value 556 gives 556*(0-180)/1000 + 180 =
      // 79.92, so the starting 80 comes back slightly off because of integer truncation.
      lor.theta =
       ( lor.bar0.getValue()-lor.bar0min )*( lor.thmin-lor.thmax )/(lor.bar0max-lor.bar0min) + lor.thmax;
      lor.pc3.setTheta(lor.theta);
      if(lor.pc3.axisOn) lor.pc3.drawAllAxis();
      lor.pc3.repaint();
    }
    else if(BarID==1)
    {
      lor.pc3.clear();
      lor.phi =
       ( lor.bar1.getValue()-lor.bar1min )*( lor.phimin-lor.phimax )/(lor.bar1max-lor.bar1min) + lor.phimax;
      lor.pc3.setPhi(lor.phi);
      if(lor.pc3.axisOn) lor.pc3.drawAllAxis();
      lor.pc3.repaint();
    }
    else if(BarID==2)
    {
      lor.pc3.clear();
      lor.psi =
       ( lor.bar2.getValue()-lor.bar2min )*( lor.psimin-lor.psimax )/(lor.bar2max-lor.bar2min) + lor.psimax;
      lor.pc3.setPsi(lor.psi);
      if(lor.pc3.axisOn) lor.pc3.drawAllAxis();
      lor.pc3.repaint();
    }
    else if(BarID==3)
    {
      lor.pc3.clear();
      // There is no setter for view, so the canvas bounds are recomputed from the unscaled base
      // bounds: value 510 gives view 0.5.
      lor.view =
       ( lor.bar3.getValue()-lor.bar3min )*( lor.viewmin-lor.viewmax )/(lor.bar3max-lor.bar3min) + lor.viewmax;
      lor.pc3.xmin = lor.xmin*lor.view;
      lor.pc3.xmax = lor.xmax*lor.view;
      lor.pc3.ymin = lor.ymin*lor.view;
      lor.pc3.ymax = lor.ymax*lor.view;
      if(lor.pc3.axisOn) lor.pc3.drawAllAxis();
      lor.pc3.repaint();
    }
    else if(BarID==4)
    {
      lor.pc3.clear();
      // This mapping is not inverted: value 764 gives 764*5/1000 = 3.82.
      lor.coefg =
       ( lor.bar4.getValue()-lor.bar4min )*( lor.gmax-lor.gmin )/(lor.bar4max-lor.bar4min) + lor.gmin;
      lor.pc3.setg(lor.coefg);
      // After the new g is set, addtox1 is called with 0.01.
      lor.pc3.lorenz.addtox1(1.0E-2);
      if(lor.pc3.axisOn) lor.pc3.drawAllAxis();
      lor.pc3.repaint();
    }
  }

} // ParameterBarListener
