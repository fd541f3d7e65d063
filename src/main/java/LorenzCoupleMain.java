/*
 * Lays out a 3D canvas and a 2D graph canvas, with five vertical scrollbars and three buttons, and
 * holds the parameter values those controls edit. The graph canvas is built first because the 3D
 * canvas takes it as a constructor argument. Each scrollbar gets a ParameterBarListener with its
 * bar number, and each button gets a LorenzCoupleButtonListener with its button number. Both kinds
 * of listener read and write this panel's fields directly. main puts the panel in a frame that
 * exits the program when closed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class LorenzCoupleMain extends Panel
{
   LorenzCoupleCanvas3D pc3;
   GraphCanvas2D gc2;

   Scrollbar bar0;
   Scrollbar bar1;
   Scrollbar bar2;
   Scrollbar bar3;
   Scrollbar bar4;
   Button button0;
   Button button1;
   Button button2;

   Panel panel0;
   Panel panel1;
   Panel panel2;
   Panel panel3;
   Panel panel4;

   boolean isFirst=true;

   /**
    * Start values: each is turned into its bar's starting position in the constructor, and the
    * listeners write them back.
    */
   double coefg = 3.82;
   double theta = 80;
   double phi = 90;
   double psi = -100;
   /**
    * Zoom factor: the 3D canvas gets the base bounds below times view, so 0.5 gives x from -30 to
    * 30 and y from -60 to 60.
    */
   double view = 0.5;
   double xmin = -60;
   double xmax = 60;
   double ymin = -120;
   double ymax = 120;

   /**
    * Each group gives a parameter's range and its bar's value range: bar values 0 to 1000 map
    * linearly onto that range.
    */
   final static double thmin = 0;
   final static double thmax = 180;
   final static int bar0size=100;
   final static int bar0min=0;
   final static int bar0max=1000;

   final static double phimin = -180;
   final static double phimax = 180;
   final static int bar1size=100;
   final static int bar1min=0;
   final static int bar1max=1000;

   final static double psimin = -180;
   final static double psimax = 180;
   final static int bar2size=100;
   final static int bar2min=0;
   final static int bar2max=1000;

   final static double viewmin = 1.0E-2;
   /**
    * The lower end is kept above zero, so view runs from 0.01 to 1.01 and the bounds never shrink
    * to zero.
    */
   final static double viewmax = 1.0+1.0E-2;
   final static int bar3size=100;
   final static int bar3min=0;
   final static int bar3max=1000;

   final static double gmin = 0;
   final static double gmax = 5;
   final static int bar4size=100;
   final static int bar4min=0;
   final static int bar4max=1000;

   public static void main(String[] args)
   {
     Component c2 = new LorenzCoupleMain();
     c2.setPreferredSize(new Dimension(1000,470));
     JFrame f = new JFrame("Blowout");
     f.getContentPane().add(c2);
     f.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
       {
         System.exit(0);
       }
     });
     f.pack();
     f.setVisible(true);
   }

   public LorenzCoupleMain()
   {
     int w=400,h=400;

     // colours are passed as ARGB ints: black and grey 0x777777
     gc2 = new GraphCanvas2D(  w,h,
      0,w,-30,+30,"t","x1-x2",2,2,0xff000000,
      0xff777777);

     // The bounds passed are the base bounds already scaled by view.
     pc3 = new LorenzCoupleCanvas3D(w,h,
      xmin*view,xmax*view,ymin*view,ymax*view,
      theta,phi,psi,
      0xff000000,0xff000000,coefg,gc2);

     // bars 0-3 are inverted: the top of the bar gives the largest value
     int theValue0;
     // Inverted mapping: theta 80 gives (0-1000)*80/180 = -444.4, which truncates to -444, plus
     // 1000 gives 556.
     theValue0 = (int)( (bar0min-bar0max)*( theta-thmin )/(thmax-thmin) ) + bar0max;
     // The maximum is bar0max+bar0size because an AWT Scrollbar only reaches maximum minus its
     // visible amount, so the value stays within 0 to 1000.
     bar0 = new Scrollbar(Scrollbar.VERTICAL, theValue0, bar0size, bar0min, bar0max+bar0size);
     bar0.addAdjustmentListener(new ParameterBarListener(this,0));

     int theValue1;
     theValue1 = (int)( (bar1min-bar1max)*( phi-phimin )/(phimax-phimin) ) + bar1max;
     bar1 = new Scrollbar(Scrollbar.VERTICAL, theValue1, bar1size, bar1min, bar1max+bar1size);
     bar1.addAdjustmentListener(new ParameterBarListener(this,1));

     int theValue2;
     theValue2 = (int)( (bar2min-bar2max)*( psi-psimin )/(psimax-psimin) ) + bar2max;
     bar2 = new Scrollbar(Scrollbar.VERTICAL, theValue2, bar2size, bar2min, bar2max+bar2size);
     bar2.addAdjustmentListener(new ParameterBarListener(this,2));

     int theValue3;
     // view 0.5 gives -1000*0.49/1.0 + 1000 = 510.
     theValue3 = (int)( (bar3min-bar3max)*( view-viewmin )/(viewmax-viewmin) ) + bar3max;
     bar3 = new Scrollbar(Scrollbar.VERTICAL, theValue3, bar3size, bar3min, bar3max+bar3size);
     bar3.addAdjustmentListener(new ParameterBarListener(this,3));

     int theValue4;
     // Bar 4 is not inverted: coefg 3.82 gives 1000*3.82/5 = 764.
     theValue4 = (int)( (bar4max-bar4min)*( coefg-gmin )/(gmax-gmin) ) + bar4min;
     bar4 = new Scrollbar(Scrollbar.VERTICAL, theValue4, bar4size, bar4min, bar4max+bar4size);
     bar4.addAdjustmentListener(new ParameterBarListener(this,4));

     button0 = new Button("Axis ON/OFF");
     button0.addActionListener(new LorenzCoupleButtonListener(this,0));

     button1 = new Button("Clear");
     button1.addActionListener(new LorenzCoupleButtonListener(this,1));

     button2 = new Button("3D Plane Draw ON/OFF");
     button2.addActionListener(new LorenzCoupleButtonListener(this,2));

     // Each BorderLayout panel wraps the previous one in Center and adds a bar on its East side,
     // so the bars 0, 1, 2 and 3 line up left to right beside the 3D canvas, with bar 4 on its
     // left.
     panel0 = new Panel();
     panel0.setLayout(new BorderLayout());
     panel0.add("Center",pc3);
     panel0.add("East",bar0);
     panel0.add("West",bar4);

     panel1 = new Panel();
     panel1.setLayout(new BorderLayout());
     panel1.add("Center",panel0);
     panel1.add("East",bar1);

     panel2 = new Panel();
     panel2.setLayout(new BorderLayout());
     panel2.add("Center",panel1);
     panel2.add("East",bar2);

     panel3 = new Panel();
     panel3.setLayout(new BorderLayout());
     panel3.add("Center",panel2);
     panel3.add("East",bar3);
     panel3.add("North",button0);
     panel3.add("South",button1);

     panel4 = new Panel();
     panel4.setLayout(new BorderLayout());
     panel4.add("Center",gc2);
     panel4.add("South",button2);

     setBackground(Color.white);
     // FlowLayout places the graph panel first and the 3D panel after it.
     setLayout(new FlowLayout());
     add(panel4);
     add(panel3);
   }

   /**
    * Draws nothing itself; the child components paint their own contents.
    */
   public void paint(Graphics g)
   {
   }

   public void stop()
   {
     // Calls cancelCalc on the 3D canvas before forcethreadkill.
     pc3.cancelCalc();
     pc3.forcethreadkill();
   }

}
