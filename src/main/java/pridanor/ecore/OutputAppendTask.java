/*
 * Runnable that hands the given text buffer to the forest panel's showResultsOf when it runs.
 */
package pridanor.ecore;

class OutputAppendTask implements Runnable
{
	final StringBuffer text;
	final ForestPanel panel;
	
    OutputAppendTask(ForestPanel panel, StringBuffer text)
    {
    	this.panel = panel;
        this.text = text;
    }
    
    public void run()
    {
    	ForestPanel.showResultsOf(panel, text);
    }
}
