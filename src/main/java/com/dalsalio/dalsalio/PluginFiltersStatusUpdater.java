package com.dalsalio.dalsalio;

/**
 * Updates the status label of the plugin filters' component
 */
class	PluginFiltersStatusUpdater implements Runnable {
final PluginFilters	filters;
private static final String	messageKey = "".intern();

/**
 * Creates a PluginFiltersStatusUpdater with the given PluginFilters
 */
PluginFiltersStatusUpdater(PluginFilters filters){
	super();
	this.filters = filters;
}

/**
 * The run method for the PluginFiltersStatusUpdater class.
 * Shows the status message in the component's status label at once.
 */
@Override
public	void run(){
	PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(messageKey));
	PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0, PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
}
}
