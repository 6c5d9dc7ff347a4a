/*
 * Declares a tagged log to which styled lines and text are appended.
 */
package com.zentaria.guimph.views;

public interface MessageLog
{
	public String getMessageLogTag();

	public void appendMessage(String line, String style);

	public void appendLogText(String text, String style);
}
