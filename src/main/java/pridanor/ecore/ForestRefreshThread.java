/*
 * Reruns the panel's comparison and re-expands both trees on a separate thread; panel must be
 * assigned before start.
 */
package pridanor.ecore;

class ForestRefreshThread extends Thread
{
  ForestPanel panel;
  
  public void run()
  {
    ForestPanel.runComparison(panel);
    ForestPanel.expandTreeOf(panel, ForestPanel.leftTreeOf(panel));
    ForestPanel.expandTreeOf(panel, ForestPanel.rightTreeOf(panel));
  }
}
