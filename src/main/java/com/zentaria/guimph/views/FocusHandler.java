package com.zentaria.guimph.views;

/**
 * An interface for handlers of focused selection inputs.
 */
public interface FocusHandler
{
	public SelectionInputView getHost();

	public void start();

	public void stop();

	/** Beware, this method indicates whether selection events are handled, and not if the user is selecting. */
	public boolean isSelected();

	public boolean isEnabled();

	/**
	 * Sets whether selection events are handled. This is the counterpart of isSelected, not the
	 * user's selection.
	 */
	public void setSelected(boolean focus);

	public void setActive(boolean selectMode);

	/**
	 * Paired with detach.
	 */
	public void attach();

	/**
	 * Sets the new host for this focus handler.
	 * 
	 * @param newHost
	 *        The new host that this focus handler is set to attach to.
	 */
	public void setOwner(SelectionInputView newHost);

	public void detach();

	public void refreshState();

	public boolean isFocused();

	/**
	 * Triggers the selection action and updates the selection display.
	 */
	public void triggerActionAndUpdateSelect();
}
