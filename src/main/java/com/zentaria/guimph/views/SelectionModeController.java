package com.zentaria.guimph.views;

import com.zentaria.guimph.SettingsViewController.ExternalSelectStateModeHandler;
import com.zentaria.guimph.SettingsViewController.FeatureModeAvailableListener;

import java.util.ArrayList;
import java.util.List;

/** A handler that never provides feature selection mode */
public class SelectionModeController implements ExternalSelectStateModeHandler
{
	/**
	 * Holds each listener only once; addListener skips duplicates.
	 */
	private List<FeatureModeAvailableListener> listeners = new ArrayList<FeatureModeAvailableListener>();

	/**
	 * @throws IllegalStateException
	 *         always, as this handler cannot activate the mode
	 */
	@Override
	public void start()
	{
		// start and stop always throw, so callers must check isActive or the listener state first.
		throw new IllegalStateException("Cannot activate preselection mode.");
	}

	/**
	 * @throws IllegalStateException
	 *         always, as this handler cannot activate the mode
	 */
	@Override
	public void stop()
	{
		throw new IllegalStateException("Cannot activate feature selection mode.");
	}

	@Override
	public void addListener(FeatureModeAvailableListener listener)
	{
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(FeatureModeAvailableListener listener)
	{
		listeners.remove(listener);
	}

	@Override
	public void refresh()
	{
		// Always reports unavailable, matching isActive.
		for (FeatureModeAvailableListener listener : listeners)
			listener.availableChanged(false);
	}

	@Override
	public boolean isActive()
	{
		return false;
	}
}
