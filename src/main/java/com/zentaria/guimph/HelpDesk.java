package com.zentaria.guimph;

import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.methods.HtmlFilter;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.util.methods.UrlFileCopier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import org.eclipse.help.IHelpContentProducer;

/**
 * Help content producer for the Eclipse help system.
 * It creates a temp html file from the original html file 
 * with use of {@link com.zentaria.util.methods.UrlFileCopier} and {@link com.zentaria.util.methods.HtmlFilter}.
 * 
 */
public class HelpDesk implements IHelpContentProducer
{

	/**
	 * Generates temp html file (from original html file) and returns an InputStream to its html content.
	 * 
	 * @param unused not used
	 * @param href path to the help html file
	 * @param locale not used
	 * @return the stream of the generated file, or null if it could not be generated
	 */
	@Override 
	public InputStream getInputStream(String unused, String href, Locale locale)
	{
		URL url = PluginUtil.getUrl("com.zentaria.guimph", href);
		InputStream in = null;
		try {
			// The URL content goes to its own temp file first so HtmlFilter reads and writes local
			// files; each call leaves two temp .html files behind.
			File uncommentedFile = SystemUtil.createTempFile(".html");
			UrlFileCopier.copy(url, uncommentedFile);
			File tmpFile = SystemUtil.createTempFile(".html");
			HtmlFilter.filter(uncommentedFile, tmpFile);
			in = new FileInputStream(tmpFile);
		} catch (IOException exc) {
			// Failures are logged only at debug level, and in stays null, so the caller gets null
			// instead of an exception.
			CsPlugin.log(CsAbstractPlugin.LogLevel.DEBUG, "Error generating helpdesk.html.", exc);
		}
		return(in);
	}
	
}
