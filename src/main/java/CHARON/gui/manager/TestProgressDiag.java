/*
 * Shows a dialog that reports counts and coverage percentages while random test generation runs.
 * Callers push numbers in through the public setters, each of which writes decimal text into one
 * label, and through two progress-bar setters that accept only 0 to 100. startTimer records a
 * wall-clock start, and each later updateTimer call refreshes an hours:minutes:seconds label once
 * at least one more whole second has passed. setRandomTestHandler supplies the RandomTest instance
 * that the Stop button signals. setOk and setStop switch which of the two buttons is enabled.
 */
package CHARON.gui.manager;

import CHARON.simulator.RandomTest;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * The window close box is set to do nothing in jbInit, so the Ok button's dispose call is the
 * dialog's only built-in way to close.
 */
public class TestProgressDiag extends JDialog {
  /**
   * Passed to the JDialog super constructor as the owner window, so it must be non-null for the
   * dialog to be parented to the manager window.
   */
  public CharonPM charonPM;
  /**
   * startingTime holds epoch milliseconds set by startTimer; timeElapsed holds whole seconds since
   * then, and updateTimer only ever raises it.
   */
  long startingTime, timeElapsed;
  JPanel panel1 = new JPanel();
  FlowLayout flowLayout11 = new FlowLayout();
  JProgressBar progressBarModeCovered = new JProgressBar();
  JPanel modeStatusPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JLabel modeBarMinLabel = new JLabel();
  JPanel modeBarPanel = new JPanel();
  JLabel modeBarMaxLabel = new JLabel();
  JLabel modeCoverLabel = new JLabel();
  JPanel infoPanel = new JPanel();
  JButton stopButton = new JButton();
  FlowLayout flowLayout13 = new FlowLayout();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel transBarPanel = new JPanel();
  JPanel transStatusPanel = new JPanel();
  JProgressBar progressBarTransCovered = new JProgressBar();
  FlowLayout flowLayout12 = new FlowLayout();
  JLabel transBarMinLabel = new JLabel();
  JLabel transCoverLabel = new JLabel();
  JLabel transBarMaxLabel = new JLabel();
  JLabel timeLabel = new JLabel();
  JLabel timeUsedTextLabel = new JLabel();
  JPanel timePanel = new JPanel();
  FlowLayout timeFlowLayout = new FlowLayout();
  VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
  JPanel rightTextInfoPanel = new JPanel();
  JPanel totalModePanel = new JPanel();
  JPanel totalTransPanel = new JPanel();
  JPanel nonAtomicAgentPanel = new JPanel();
  JLabel traceExamedLabel = new JLabel();
  JLabel totalAgentText = new JLabel();
  JLabel totalModeLabel = new JLabel();
  JLabel transCoveredText = new JLabel();
  BorderLayout borderLayout11 = new BorderLayout();
  BorderLayout borderLayout10 = new BorderLayout();
  JPanel leftTextInfoPanel = new JPanel();
  JLabel totalTransText = new JLabel();
  JPanel textInfoPanel = new JPanel();
  JPanel totalAgentPanel = new JPanel();
  JPanel traceExamedPanel = new JPanel();
  JLabel totalTransLabel = new JLabel();
  JLabel totalAtomicAgent = new JLabel();
  JLabel modeCoveredText = new JLabel();
  JLabel totalNonAtomicAgentText = new JLabel();
  JLabel totalModeText = new JLabel();
  JPanel actionCoveredPanel = new JPanel();
  JPanel transCoveredPanel = new JPanel();
  JLabel transCoveredLabel = new JLabel();
  JLabel totalAgentLabel = new JLabel();
  JLabel traceGeneratedLabel = new JLabel();
  BorderLayout borderLayout9 = new BorderLayout();
  JLabel actionCoveredText = new JLabel();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel actionCoveredLabel = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel totalTracesGenerated = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel modeCoveredLabel = new JLabel();
  JLabel totalNonAtomicAgent = new JLabel();
  JLabel totalAtomicAgentText = new JLabel();
  JPanel atomicAgentPanel = new JPanel();
  JPanel traceGeneratedPanel = new JPanel();
  GridLayout gridLayout3 = new GridLayout();
  JPanel modeCoveredPanel = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout1 = new GridLayout();
  JLabel totalTracesExamed = new JLabel();
  /**
   * Stays null until setRandomTestHandler is called, and while it is null the Stop button only
   * prints an error.
   */
  RandomTest randomTest = null;
  GridLayout gridLayout4 = new GridLayout();

  /**
   * The frame argument is ignored and thisCharonPM becomes the owner. The title set here is
   * replaced by jbInit's fixed title. An exception from jbInit is printed and leaves the dialog
   * partly built.
   */
  public TestProgressDiag(Frame frame, String title, boolean modal, CharonPM thisCharonPM) {
    super(thisCharonPM, modal);
    this.setTitle(title);
    try {
      charonPM = thisCharonPM;
      jbInit();
      pack();
      // Must come after jbInit, which forces modal on. Reapplying the argument here lets the
      // caller's modal choice win.
      this.setModal(modal);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds a non-modal dialog with no frame. The empty title is overwritten by jbInit.
   */
  public TestProgressDiag(CharonPM thisCharonPM) {
    this(null, "", false, thisCharonPM);
  }

  public TestProgressDiag(Frame frame, boolean modal, CharonPM thisCharonPM) {
    this(frame, "", modal, thisCharonPM);
  }

  /**
   * Builds the widget tree. The content pane's south area holds panel1, whose north holds
   * infoPanel. infoPanel stacks, top to bottom: the two five-row count columns, the transition
   * bar, the mode bar with the timer, and the buttons. Each count row is a bordered panel with its
   * text on the left or centre and its value label on the east edge.
   */
  void jbInit() throws Exception {
    modeStatusPanel.setBorder(BorderFactory.createEtchedBorder());
    modeStatusPanel.setLayout(verticalFlowLayout3);
    modeBarMinLabel.setText("0%");
    modeBarPanel.setLayout(flowLayout11);
    modeBarPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    modeBarMaxLabel.setText("100%");
    modeCoverLabel.setText("Percent. Mode Covered:");
    infoPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    infoPanel.setLayout(gridLayout4);
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
        stopButton_actionPerformed(e);
        }
      });
    buttonPanel.setBorder(BorderFactory.createEtchedBorder());
    buttonPanel.setLayout(flowLayout13);
    okButton.setSelected(true);
    okButton.setText("Ok");
    okButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
        }
      });
    // Ignoring the close box keeps the dialog open while tests run, so the user must press Ok to
    // close it.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    this.setEnabled(true);
    // Forces modal and replaces the constructor's title. The constructor then restores its own
    // modal argument after this method returns.
    this.setModal(true);
    this.setTitle("Progress of Test Generation");
    progressBarModeCovered.setRequestFocusEnabled(true);
    timePanel.setLayout(timeFlowLayout);
    timePanel.setRequestFocusEnabled(false);
    timePanel.add(timeLabel, null);
    timePanel.add(timeUsedTextLabel, null);
    timeLabel.setText("Time Elapsed:");
    timeUsedTextLabel.setText("0");
    panel1.setLayout(borderLayout7);
    transBarPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    transBarPanel.setLayout(flowLayout12);
    transStatusPanel.setBorder(BorderFactory.createEtchedBorder());
    transStatusPanel.setLayout(verticalFlowLayout5);
    progressBarTransCovered.setRequestFocusEnabled(false);
    transBarMinLabel.setText("0%");
    transCoverLabel.setRequestFocusEnabled(false);
    transCoverLabel.setText("Percent. Trans. Covered:");
    transBarMaxLabel.setText("100%");
    rightTextInfoPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    rightTextInfoPanel.setLayout(gridLayout3);
    totalModePanel.setBorder(BorderFactory.createLineBorder(Color.black));
    totalModePanel.setLayout(borderLayout4);
    totalTransPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    totalTransPanel.setLayout(borderLayout2);
    nonAtomicAgentPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    nonAtomicAgentPanel.setLayout(borderLayout5);
    traceExamedLabel.setText("     Traces Examined");
    traceExamedLabel.setToolTipText("");
    totalAgentText.setText("0");
    totalAgentText.setToolTipText("");
    totalModeLabel.setText("Total Modes");
    transCoveredText.setText("0");
    transCoveredText.setToolTipText("");
    leftTextInfoPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    leftTextInfoPanel.setLayout(gridLayout2);
    totalTransText.setText("0");
    totalTransText.setToolTipText("");
    textInfoPanel.setLayout(gridLayout1);
    totalAgentPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    totalAgentPanel.setLayout(borderLayout3);
    traceExamedPanel.setLayout(borderLayout8);
    traceExamedPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    totalTransLabel.setRequestFocusEnabled(false);
    totalTransLabel.setText("Total Trans.");
    totalAtomicAgent.setText("      Atomic");
    totalAtomicAgent.setToolTipText("");
    totalAtomicAgent.setRequestFocusEnabled(false);
    modeCoveredText.setToolTipText("");
    modeCoveredText.setText("0");
    totalNonAtomicAgentText.setText("0");
    totalNonAtomicAgentText.setToolTipText("");
    totalModeText.setToolTipText("");
    totalModeText.setText("0");
    actionCoveredPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    actionCoveredPanel.setLayout(borderLayout11);
    transCoveredPanel.setLayout(borderLayout10);
    transCoveredPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    transCoveredLabel.setText("Trans. Covered");
    transCoveredLabel.setToolTipText("");
    totalAgentLabel.setRequestFocusEnabled(false);
    totalAgentLabel.setToolTipText("");
    totalAgentLabel.setText("Total Agents");
    traceGeneratedLabel.setToolTipText("");
    traceGeneratedLabel.setText("Traces Generated");
    actionCoveredText.setText("0");
    actionCoveredText.setToolTipText("");
    actionCoveredLabel.setToolTipText("");
    actionCoveredLabel.setText("Action Covered");
    totalTracesGenerated.setToolTipText("");
    totalTracesGenerated.setText("0");
    modeCoveredLabel.setToolTipText("");
    modeCoveredLabel.setText("Mode Covered");
    totalNonAtomicAgent.setRequestFocusEnabled(false);
    totalNonAtomicAgent.setToolTipText("");
    totalNonAtomicAgent.setText("      Compositional");
    totalAtomicAgentText.setToolTipText("");
    totalAtomicAgentText.setText("0");
    atomicAgentPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    atomicAgentPanel.setLayout(borderLayout1);
    traceGeneratedPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    traceGeneratedPanel.setLayout(borderLayout6);
    // Five rows match the five count panels added to rightTextInfoPanel below; gridLayout2 does
    // the same for the left column.
    gridLayout3.setRows(5);
    modeCoveredPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    modeCoveredPanel.setLayout(borderLayout9);
    gridLayout2.setRows(5);
    totalTracesExamed.setText("0");
    totalTracesExamed.setToolTipText("");
    panel1.setMinimumSize(new Dimension(450, 400));
    panel1.setOpaque(false);
    panel1.setPreferredSize(new Dimension(450, 400));
    // Gives one column with equal-height rows, filled in the order the children are added to
    // infoPanel.
    gridLayout4.setRows(5);
    gridLayout4.setColumns(1);
    // "South" is the string value of BorderLayout.SOUTH.
    this.getContentPane().add(panel1, "South");
    panel1.add(infoPanel, "North");
    infoPanel.add(textInfoPanel, null);
    textInfoPanel.add(leftTextInfoPanel, null);
    leftTextInfoPanel.add(totalAgentPanel, null);
    totalAgentPanel.add(totalAgentText, BorderLayout.EAST);
    totalAgentPanel.add(totalAgentLabel, BorderLayout.WEST);
    leftTextInfoPanel.add(atomicAgentPanel, null);
    atomicAgentPanel.add(totalAtomicAgent, BorderLayout.CENTER);
    atomicAgentPanel.add(totalAtomicAgentText, BorderLayout.EAST);
    leftTextInfoPanel.add(nonAtomicAgentPanel, null);
    nonAtomicAgentPanel.add(totalNonAtomicAgent, BorderLayout.CENTER);
    nonAtomicAgentPanel.add(totalNonAtomicAgentText, BorderLayout.EAST);
    leftTextInfoPanel.add(totalModePanel, null);
    totalModePanel.add(totalModeLabel, BorderLayout.CENTER);
    totalModePanel.add(totalModeText, BorderLayout.EAST);
    leftTextInfoPanel.add(totalTransPanel, null);
    totalTransPanel.add(totalTransText, BorderLayout.EAST);
    totalTransPanel.add(totalTransLabel, BorderLayout.CENTER);
    textInfoPanel.add(rightTextInfoPanel, null);
    rightTextInfoPanel.add(traceGeneratedPanel, null);
    traceGeneratedPanel.add(traceGeneratedLabel, BorderLayout.CENTER);
    traceGeneratedPanel.add(totalTracesGenerated, BorderLayout.EAST);
    rightTextInfoPanel.add(traceExamedPanel, null);
    traceExamedPanel.add(traceExamedLabel, BorderLayout.CENTER);
    traceExamedPanel.add(totalTracesExamed, BorderLayout.EAST);
    rightTextInfoPanel.add(modeCoveredPanel, null);
    modeCoveredPanel.add(modeCoveredLabel, BorderLayout.CENTER);
    modeCoveredPanel.add(modeCoveredText, BorderLayout.EAST);
    rightTextInfoPanel.add(transCoveredPanel, null);
    transCoveredPanel.add(transCoveredLabel, BorderLayout.CENTER);
    transCoveredPanel.add(transCoveredText, BorderLayout.EAST);
    rightTextInfoPanel.add(actionCoveredPanel, null);
    actionCoveredPanel.add(actionCoveredLabel, BorderLayout.CENTER);
    actionCoveredPanel.add(actionCoveredText, BorderLayout.EAST);
    infoPanel.add(transStatusPanel, null);
    transStatusPanel.add(transCoverLabel, null);
    transStatusPanel.add(transBarPanel, null);
    transBarPanel.add(transBarMinLabel, null);
    transBarPanel.add(progressBarTransCovered, null);
    transBarPanel.add(transBarMaxLabel, null);
    infoPanel.add(modeStatusPanel, null);
    modeStatusPanel.add(modeCoverLabel, null);
    modeStatusPanel.add(modeBarPanel, null);
    modeStatusPanel.add(timePanel, null);
    modeBarPanel.add(modeBarMinLabel, null);
    modeBarPanel.add(progressBarModeCovered, null);
    modeBarPanel.add(modeBarMaxLabel, null);
    infoPanel.add(buttonPanel, null);
    buttonPanel.add(okButton, null);
    buttonPanel.add(stopButton, null);
    // Adding the label a second time removes it from the panel and re-inserts it under CENTER. As
    // a result it ends up in the centre slot, not WEST.
    totalAgentPanel.add(totalAgentLabel, BorderLayout.CENTER);
  }

  /**
   * Resets the count so the next updateTimer measures from now. The label shows the zero state in
   * the same format updateTimeLabel uses.
   */
  public void startTimer() {
    startingTime = System.currentTimeMillis();
    timeElapsed = 0;
    timeUsedTextLabel.setText("0:0:0");
  }

  /**
   * Splits timeElapsed seconds into fields with no zero padding. For example, 3725 gives hours
   * 3725/3600 = 1, minutes (3725-3600)/60 = 2, seconds 3725-3600-120 = 5, and the label reads
   * "1:2:5".
   */
  void updateTimeLabel() {
    long hours, minutes, seconds;

    hours = timeElapsed/3600;
    minutes = (timeElapsed-hours*3600)/60;
    seconds = timeElapsed-hours*3600-minutes*60;
    timeUsedTextLabel.setText(Long.toString(hours)+":"+Long.toString(minutes)+":"+Long.toString(seconds));
  }

  /**
   * Requires startTimer to have run first, otherwise startingTime is 0 and the result counts from
   * the epoch. Integer division truncates to whole seconds: a start of 1000 ms and a current time
   * of 4999 ms gives 3. The label is redrawn only when that count grows, so repeated calls within
   * one second do no label work, and a clock that moves backward leaves the shown time unchanged.
   */
  public void updateTimer() {
    long currentTime;
    long curTimeElapsed;

    currentTime = System.currentTimeMillis();
    curTimeElapsed = (currentTime-startingTime)/1000;
    if (curTimeElapsed > timeElapsed) {
      timeElapsed = curTimeElapsed;
      updateTimeLabel();
    }
  }

  /**
   * Releases the dialog's window resources. No check is made that generation has stopped.
   */
  void okButton_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * This setter and the other count setters below write Integer.toString of the argument without
   * validation, so a negative value is shown as given.
   */
  public void setTotalAgents(int numAgents) {
    totalAgentText.setText(Integer.toString(numAgents));
  }

  public void setTotalModes(int numModes) {
    totalModeText.setText(Integer.toString(numModes));
  }

  public void setTotalAtomicAgents(int numAgents) {
    totalAtomicAgentText.setText(Integer.toString(numAgents));
  }

  public void setTotalTrans(int numTrans) {
    totalTransText.setText(Integer.toString(numTrans));
  }

  public void setTotalNonAtomicAgents(int numAgents) {
    totalNonAtomicAgentText.setText(Integer.toString(numAgents));
  }

  public void setModeCovered(int numModes) {
    modeCoveredText.setText(Integer.toString(numModes));
  }

  public void setTransCovered(int numTrans) {
    transCoveredText.setText(Integer.toString(numTrans));
  }

  public void setActionsCovered(int numActions) {
    actionCoveredText.setText(Integer.toString(numActions));
  }

  public void setTraceGenerated(int traces) {
    totalTracesGenerated.setText(Integer.toString(traces));
  }

  public void setTraceExamed(int traces) {
    totalTracesExamed.setText(Integer.toString(traces));
  }

  /**
   * Sets the finished state: Ok is enabled and Stop is disabled.
   */
  public void setOk() {
    okButton.setEnabled(true);
    stopButton.setEnabled(false);
  }

  /**
   * Sets the running state, the reverse of setOk, and prints a console line each time.
   */
  public void setStop() {
    System.out.println("Set OK box");
    stopButton.setEnabled(true);
    okButton.setEnabled(false);
  }

  /**
   * The inclusive 0..100 check matches JProgressBar's default range, so the value equals the
   * percentage drawn. Any value outside it leaves the bar unchanged and prints an error, for
   * example 101 or -1.
   */
  public void setProgressBarModeCovered(int percentage) {
    if (percentage >= 0 && percentage <= 100)
      progressBarModeCovered.setValue(percentage);
    else
      System.out.println("Error: Invalid Value for Progress Bar");
  }

  /**
   * Same range rule as the mode bar, applied to the transition coverage bar.
   */
  public void setProgressBarTransCovered(int percentage) {
    if (percentage >= 0 && percentage <= 100)
      progressBarTransCovered.setValue(percentage);
    else
      System.out.println("Error: Invalid Value for Progress Bar");
  }

  /**
   * Sets the instance's stop flag, then the two static finished and reset flags on RandomTest. It
   * neither closes the dialog nor changes the button states; setOk does that.
   */
  void stopButton_actionPerformed(ActionEvent e) {
    if (randomTest != null) {
      randomTest.stopRandomTestFlag = true;
      RandomTest.setFinishedFlag(true);
      RandomTest.setResetFlag(true);
    }
    else
      System.out.println("Error: Cannot stop the random test generator");
  }

  /**
   * Replaces any earlier handler. Passing null returns Stop to its error-printing behaviour.
   */
  public void setRandomTestHandler(RandomTest randomTestHandler) {
    randomTest = randomTestHandler;
  }
}
