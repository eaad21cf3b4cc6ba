/*
 * Highlights the given line in the first text area through SpotLite, records that value as the
 * spot offset and as a tracking document Position, then repaints at once so the highlight shows
 * without waiting for a normal repaint.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.FontMetrics;

/**
	CaretSpotTask class -- runnable to update caret spot
*/
class CaretSpotTask implements Runnable
{
	final int line;
	final FontMetrics metrics;
	final Color color;
	final DalsalioEditActs acts;

	CaretSpotTask (DalsalioEditActs acts,int line,FontMetrics metrics,Color color)
	{
		this.acts = acts;
		this.line = line;
		this.metrics = metrics;
		this.color = color;
	}

/*
	run -- update caret spot
*/

public void run()
{
	DalsalioEditActs.getComp(acts).SpotLite (DalsalioEditActs.getComp(acts).firstTextArea,line,metrics,color);
	DalsalioEditActs.getComp(acts).spotOffset = line;
	try
		{
		// A Position moves with later edits, unlike the plain int above; if createPosition throws,
		// the exception is swallowed and the earlier spotPosition is kept.
		DalsalioEditActs.getComp(acts).spotPosition = DalsalioEditActs.getComp(acts).firstDoc.createPosition (line);
		}
	catch (Exception e) {}
	DalsalioEditActs.getComp(acts).RePaint_Immed();
}

}
