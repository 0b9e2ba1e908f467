package CHARON.gui.simulator;

import java.awt.Color;

/**
 * Shared colors and pen widths for drawing the simulator panel, hyperboxes, boxes, legends and
 * automata. Pen values are stroke widths in pixels.
 */
public class Outlook{

    public final static Color PANELBACK_COLOR = Color.white; // background color of panel
    
    public final static Color HBOXLINE_COLOR = Color.darkGray; // line color for hyperbox
    public final static Color HBOXBACK_COLOR = Color.lightGray; // background color for hyperbox
    public final static Color HBOXTEXT_COLOR = Color.black; // text color for hyperbox
    /**
     * The middle line uses a wider pen (4) than the hyperbox outline (2), so it stands out inside
     * the box.
     */
    public final static int HBOXLINE_PEN = 2; // pen for hyperbox
    public final static Color MIDDLELINE_COLOR = Color.gray; // middle line color in hyperbox
    public final static int MIDDLELINE_PEN = 4; // pen for middle line

    public final static Color BOXLINE_COLOR = Color.darkGray; // line color for boxes
    public final static int BOXLINE_PEN = 3; // pen for boxes
    public final static Color BOXSTRING_COLOR = Color.black; // color for box strings
    public final static Color BOXBACK_COLOR = Color.white; // background color for boxes

    public final static Color DEPENDBOX_COLOR = Color.blue; // dependency box color
    public final static Color CLICKBOX_COLOR = Color.red; // click box color
    /**
     * One pen width serves both dependency and click boxes; they differ only by color.
     */
    public final static int DEPENDBOX_PEN = 3; // pen for dependency and click boxes

    public final static Color CHOICELGD_COLOR = Color.gray; // color of open legend
    public final static Color CHOSENLGD_COLOR = Color.red; // color of chosen legend

    public final static Color COUNTLGD_COLOR = Color.red; // color of count legend

    public final static Color STATEBOX_COLOR = Color.red; // state box color
    public final static int STATEBOX_PEN = 3; // pen for state box

    public final static Color COUNTOUTLINE_COLOR = Color.red; // line color for outline of counting

    public final static Color CHOSENOUTLINE_COLOR = Color.red; // line color for outline of chosen
    
    public final static Color ENDINGPT_COLOR = Color.black; // ending point color in automaton
    /**
     * Gap in pixels kept between a text string and the base it is drawn against.
     */
    public final static int TEXT_BASEMARGIN = 2; // Declare basemargin for text string
}
