/*
 * Plain 400 by 300 Swing frame whose close button ends the program.
 */
package testApp;

import java.awt.Dimension;

import javax.swing.JFrame;

public class Frame1 extends JFrame {

  //Construct the frame
  public Frame1() {
    setSize(new Dimension(400, 300));
    setTitle("Frame Title");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
  }
}
