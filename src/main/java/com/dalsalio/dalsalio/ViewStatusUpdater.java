package com.dalsalio.dalsalio;

import java.text.MessageFormat;

/**
 * Updates view status label
 */
class	ViewStatusUpdater implements Runnable {
final DalsalioViewActs	acts;
private static final String	messageKey = "".intern();

/**
 * Creates a ViewStatusUpdater with the given DalsalioViewActs
 *
 * @param	edActs		the DalsalioViewActs that this tasks acts upon
 */
ViewStatusUpdater(DalsalioViewActs edActs){
	super();
	acts = edActs;
}

/**
 * The run method for the ViewStatusUpdater class.
 * Formats the status message with the component's four status values and shows it at once.
 */
@Override
public	void run(){
	String		message = ReBu.grbGet(messageKey);
	Object[]	arguments = new Object[4];
	arguments[0] = new Integer(DalsalioViewActs.getComp(acts).firstStatusValue);
	arguments[1] = new Integer(DalsalioViewActs.getComp(acts).secondStatusValue);
	arguments[2] = new Integer(DalsalioViewActs.getComp(acts).thirdStatusValue);
	arguments[3] = new Integer(DalsalioViewActs.getComp(acts).fourthStatusValue);

	DalsalioViewActs.getComp(acts).statusLabel.setText(MessageFormat.format(message, arguments));
	DalsalioViewActs.getComp(acts).statusLabel.paintImmediately(0, 0, DalsalioViewActs.getComp(acts).statusLabel.getWidth(), DalsalioViewActs.getComp(acts).statusLabel.getHeight());
}
}
