package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.gui.views.ViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.nativeutil.properties.ActionSideEffect;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.DescribedChoices;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.IntLowerBound;
import com.zentaria.nativeutil.properties.IntProp;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.SideEffect;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.nativeutil.properties.StringTableProp;
import com.zentaria.nativeutil.properties.ValueConstraint;
import com.zentaria.propwidgets.PropFactory;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.ResourceUrl;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.InputTreeNode;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.HtmlUtil;
import com.zentaria.widgets.CsButtonPanel;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class SvnHttpsClient
{
    /** The names of the two views for SVN operations **/
    private static final String CONNECT_VIEW_ID = "connect_to_svn";
    private static final String BROWSE_VIEW_ID  = "browse_svn_history";

    /** The names of the properties refering to the connect dialog **/
    private static final String HOST_PROP     = "svn.connect.host";
    private static final String USERNAME_PROP = "svn.connect.username";
    private static final String PASSWORD_PROP = "svn.connect.password";
    private static final String REMEMBER_PROP = "svn.connect.rememberpassword";

    /** This is our view settings **/
    private final Settings settings = new Settings();      

    /** This is the sub-dir of our SVN repository where we store changesets **/
    private static final String CHANGESET_BASE = "/mjolnir/svn/code/changeset/";
    
    /** This is the sub-dir of our SVN repository where we store our source code on trunk **/
    private static final String TRUNK_PATH = "/code/trunk/java/";
    
    /** Enumeration of the access modes for the SVN tool **/
    public enum SvnAccess
    {
    	LocalCopyLatest ("Latest_change"),
    	LocalCopyRevision ("Specify_revision"),
    	RevisionRevision ("Specify_two_revisions_to_compare");

    	private SvnAccess (String description) { this.description = description; }
    	
    	/**
    	 * Every mode except LocalCopyLatest pins a revision. getFileUrl and getRevisionedPath then
    	 * add it, as long as the revision string is non-empty.
    	 */
    	boolean isSpecificRevision() { return this != LocalCopyLatest; }
    	
        private final String description;
    }


    /** Choices for the style of comparisons between revisions or the latest local copy **/
    private static final DescribedChoices ACCESS_CHOICES;

    /** The same choices without the last one, the comparison of two revisions **/
    private static final DescribedChoices REVISION_CHOICES;

    /**
     * Choice names and descriptions follow the declaration order of SvnAccess. REVISION_CHOICES
     * removes the last entry, so RevisionRevision must stay the last constant.
     */
    static
    {
    	SvnAccess[] accesses = SvnAccess.values();
    	String[] names = new String[accesses.length];
    	String[] descriptions = new String[accesses.length];
    	for (int i = 0; i < accesses.length; i++)
    	{
    		names[i] = accesses[i].name();
    		descriptions[i] = accesses[i].description;
    	}

    	ACCESS_CHOICES = new DescribedChoices (names, descriptions);
    	REVISION_CHOICES = new DescribedChoices (names, descriptions)
    			{
    	            // Returns the full list, unshortened by the overrides below.
    	            public String[] getAllPossibleAllowedValues() { return super.getAllowedValues(); }

    	            @Override
					public String[] getAllowedValues() 
					{
						String[] allowedValues = super.getAllowedValues();
						// With three constants this leaves LocalCopyLatest and LocalCopyRevision.
						return (String[]) ArrayUtil.resize (allowedValues, allowedValues.length - 1);
					}

					@Override
					public String[] getDescriptions() 
					{
						String[] descriptions = super.getDescriptions();
						return (String[]) ArrayUtil.resize (descriptions, descriptions.length - 1);
					}
            };
    }


    /** Encapsulation of the settings for the SVN connection 
     **/
    private static class Settings implements SideEffect
    {
    	/** Start with the server and trunk URLs, not in development mode give a 
    	 * default empty original settings, in development use the default server URL 
    	 **/
        String serverUrl = System.getProperty ("cs.svnserver", SystemUtil.isDevelop() ? "https://svn.example" : "");        

        /** Create a default trunk URL based on the settings */
        String trunkUrl  = serverUrl.length() > 0 ? serverUrl + TRUNK_PATH : ""; 
        
        /** The revision on trunk that we want to see */
        String remoteRevision = "";
        
        /** Whether the comparison of two revisions is offered as a choice */
        boolean localMode = false;
        
        /** In 'two revision' mode, this keeps track of the local revision to be considered for
         * the diff operation
         */
        String localRevision = "";
        
        /** The path for changesets, not in development mode give a default empty original settings **/
		String changesetPath = SystemUtil.isDevelop() ? CHANGESET_BASE : "";

        /** Length of the history **/
        int maxRevisions = 25;

        /** How many wrong passwords in a row can you give? **/
        private static final int MAX_FAILED_ATTEMPTS = 2;

        SvnAccess useRevision = SvnAccess.LocalCopyLatest;
        
        /**
         * Null means preInit defaults it to the operating system user name.
         */
        transient String username = null;

        /** The password is stored encrypted **/
    	private transient String encryptedPassword = "";

    	transient boolean rememberPassword = false;
    	
        private int failedAttempts = 0;

        /** The set of changesets **/
        Map<Integer, ChangesetInfo> changesets = new HashMap<>();         
        
        /**
         * The password is held only encrypted and is decrypted on each call.
         */
        String getPassword() { return FlStringUtil.decryptString (encryptedPassword, 1); }
    	
        /** Set the password, reset the failed attempts and return this instance
         */
        Settings setPassword (String newPassword) { failedAttempts = 0; 
        											encryptedPassword = FlStringUtil.encryptString (newPassword, 1);
        											return this; }

		/**
		 * Called when any bound property changes. It re-reads every known property from the
		 * containing set, not only the changed one. "revision" and "localRevision" are looked up
		 * with getFromAllProperty because they are registered under the useRevision choice rather
		 * than directly in the set.
		 */
		@Override
		public void activate (Property prop) 
        {        	
        	// The parent property set holding the properties we want
        	PropSet propSet = prop.getContainingPropSet();
        	
        	Property property;
        	
			// The cache is only cleared on a real change, since this runs for every bound
			// property. Changing serverUrl here does not recompute trunkUrl.
			if ((property = propSet.getProperty (HOST_PROP)) != null 
					&& ! property.getString().equals (serverUrl))
			{	
				// Update the server URL
				serverUrl = property.getString();
				
				// And clear all changesets
				changesets.clear();
			}
			
			if ((property = propSet.getProperty ("changesetPath")) != null 
					&& ! property.getString().equals (changesetPath))
			{	
				changesetPath = property.getString();
				
				// We have to forget all previous changesets now, we might be on a different branch
				changesets.clear();
			}

			if ((property = propSet.getProperty (USERNAME_PROP)) != null)
			{				
				username = property.getString();
			}

			// Runs on every activation, so editing any bound property also resets failedAttempts
			// through setPassword.
			if ((property = propSet.getProperty (PASSWORD_PROP)) != null)
			{				
				setPassword (property.getString());
			}

			if ((property = propSet.getProperty (REMEMBER_PROP)) != null)
			{				
				rememberPassword = property.getBoolean();
			}
	
			if ((property = propSet.getProperty ("useRevision")) != null)
			{				
				// valueOf throws IllegalArgumentException for anything but an SvnAccess constant
				// name. The choices offered are exactly those names.
				useRevision = SvnAccess.valueOf (property.getString());
			}

			if ((property = propSet.getFromAllProperty ("revision")) != null)
			{				
				remoteRevision = property.getString();
			}

			if ((property = propSet.getFromAllProperty ("localRevision")) != null)
			{				
				localRevision = property.getString();
			}

			if ((property = propSet.getProperty ("maxRevisions")) != null)
			{				
				maxRevisions = property.getInt();
			}
		}

		/**
		 * Authenticator.setDefault is process wide. After this, no credentials are supplied until
		 * a dialog's preShow installs a new CredentialsAuthenticator.
		 */
		private void reset ()
		{
			// Reset the logon state 
            failedAttempts = 0;
            Authenticator.setDefault (null);
            
            // and unless we are supposed to remember the password, invalidate the password
            if (! rememberPassword) setPassword ("");
		}

    }

    /**
     * A wrapper class capturing an 'apply/discard' operation: apply runs all delegates
     * and then resets the logon state, discard only resets the logon state
     */
    private class ApplyAndDiscard implements ApplyOperation, DiscardOperation
    {
        private final ApplyOperation[] delegates;

		public ApplyAndDiscard (Settings prefs, ApplyOperation... ops) { delegates = ops; }

        @Override
        public final void apply () 
        {
    		// When a delegate throws, reset is skipped and the exception propagates. Only the
    		// remember flag is dropped, so the next reset clears the password.
    		boolean passed = false;
    		
    		try
    		{    		
	    		// Delegates run in the given order. In the connect view the dialog comes first and
	    		// copies its fields into settings, so the callback sees the updated values.
	    		for (ApplyOperation delegate : delegates) delegate.apply();
	    		
	    		// Successfully applied, settings might be remembered
	    		settings.reset();
	    		
	    		passed = true;
    		}
            finally
            {
            	if (! passed) settings.rememberPassword = false;
            }
        }
        
        @Override
        public final void discard () { settings.reset(); }
        
    }
    
    /**
     * A view allowing to connect to a Subversion server
     */
    private static class ConnectDialog extends DialogViewInfo implements ApplyOperation
    {
    	/**
    	 * Null until setSettings, and cleared again on hide or kill. createConnectView sets it
    	 * before every show, since preInit and preShow dereference it.
    	 */
    	private Settings settings = null;
    	
        public ConnectDialog ()
        {
			super (CONNECT_VIEW_ID, "Connect_to_SVN_repository", CsButtonPanel.OkCancelType.OK_CANCEL);
        }
                
		private ConnectDialog setSettings (Settings settings) { this.settings = settings; return this; }
		
		private void clearPassword() 
		{
			// Forget about this password
			if (settings != null) settings.reset();
			
    		if (getProperties() != null)
    	    {
        		// Remove the password from the plain properties...
                PropertyBinding propPw = getProperties().getPropEditorRegistry().getProperty (PASSWORD_PROP);

                // Unmuting in finally keeps a failing set from leaving the property muted.
                try
                {
                	((Property)propPw).mute();
                	propPw.set ("");
                }
                finally
                {
                	((Property)propPw).unmute();
                }
    	    }
    		
    		settings = null;
		}
		
        @Override
        public void preShow()
        {
        	super.preShow();
        	// Set the default authenticator
            Authenticator.setDefault (new CredentialsAuthenticator (settings));
        }
        
		@Override
        public void preInit()
        {
            // This set of parameters configures the credentials to access the server
            PropSet propSet = new PropSet (CONNECT_VIEW_ID, "Connect_to_SVN_repository");

            // The server host
            Property propHost = new StringProp (HOST_PROP, "URL", settings.trunkUrl);
            propHost.annotate().setWidgetSize (IAnnotation.WidgetSize.LARGE);
            propSet.registerProp (propHost);

            // Outside local mode the two-revision comparison is not offered.
            ValueConstraint revisionChoices = settings.localMode ? ACCESS_CHOICES : REVISION_CHOICES;
            String selectedRevision = settings.useRevision.name();
            
            // If our choices don't contain this revision (yet), fall back to default
            if (! revisionChoices.isValid (selectedRevision)) selectedRevision = SvnAccess.LocalCopyLatest.name();
            
			DescribedProperty useRevision = new DescribedProperty ("useRevision", "Use_revision", selectedRevision, revisionChoices);
            
	        Property svnRevision = new StringProp ("revision", "Revision_for_remote", settings.remoteRevision);
	        StringProp localRevision = new StringProp ("localRevision", "Revision_for_local", settings.localRevision);
	        
	        // The remote revision field is shared by both revision modes. The local revision field
	        // appears only when two revisions are compared.
	        useRevision.registerProp (SvnAccess.LocalCopyRevision.name(), svnRevision);
	        useRevision.registerProp (SvnAccess.RevisionRevision.name(), localRevision);
	        useRevision.registerProp (SvnAccess.RevisionRevision.name(), svnRevision);

	        svnRevision.annotate().setWidgetSize (IAnnotation.WidgetSize.MEDIUM);

	        propSet.registerProp (useRevision);
            
            // Default to the user name of the currently logged in user of the operating system 
            if (settings.username == null) settings.username = System.getProperty ("user.name");
			Property propUser = new StringProp (USERNAME_PROP, "Username", settings.username);
            propSet.registerProp (propUser);
            
            Property propPass = new StringProp (PASSWORD_PROP, "Password", settings.getPassword());
            propPass.annotate().setWidgetType (IAnnotation.WidgetType.PASSWORD);
            propSet.registerProp (propPass);

            BooleanProp propRemember = new BooleanProp (REMEMBER_PROP, "Remember_password_during_session", settings.rememberPassword);
            propSet.registerProp (propRemember);

            // These are the properties for the panel in the dialog
            PropFactory props = new PropFactory (propSet);
            setProperties (props);
            
            super.preInit();                        
        }

		@Override
		public void apply () throws FlException 
		{
	        PropEditorRegistry propEdReg = getProperties().getPropEditorRegistry();
	                
            // HOST_PROP sets trunkUrl in this dialog, whereas in the history dialog the same
            // property updates serverUrl through activate.
            settings.trunkUrl = propEdReg.getProperty (HOST_PROP).getString();
            settings.username = propEdReg.getProperty (USERNAME_PROP).getString();
            settings.rememberPassword = propEdReg.getProperty (REMEMBER_PROP).getBoolean();
            settings.useRevision = SvnAccess.valueOf (propEdReg.getProperty ("useRevision").getString());
            settings.remoteRevision = propEdReg.getFromAllProperty ("revision").getString();
            settings.localRevision = propEdReg.getFromAllProperty ("localRevision").getString();
            // The password is set last, which also resets failedAttempts for the new credentials.
            settings.setPassword (propEdReg.getProperty (PASSWORD_PROP).getString());
		}
		
        /**
         * Forget about this password if the user forgets to hit that forget button called 'Cancel' 
         */
        @Override
        public void onHide () 
        {
        	clearPassword();
        	super.onHide();        	
        }

		/**
         * Forget about this password if the user forgets to hit that forget button called 'Cancel' 
         */
        @Override
        public void onKill () 
        {
        	clearPassword();
        	super.onKill();        	
        }
        
        protected void fillPanel (PropPanel panel)
        {
            PropEditorRegistry propEdReg = getProperties().getPropEditorRegistry();
                        
            PropPanel hostPanel = new PropPanel ("hostpanel", "SVN_repository_location");
            PropWidgetFactory.addProperties (getDesktop(), hostPanel, propEdReg, new String[] {  HOST_PROP, "useRevision" });
            
            PropPanel userPanel = new PropPanel ("userpanel", "User_credentials");
            PropWidgetFactory.addProperties (getDesktop(), userPanel, propEdReg, 
            		new String[] {  USERNAME_PROP, PASSWORD_PROP, REMEMBER_PROP });
            
            // Add the two panels to our panel
            panel.setColumnCount (1);
            panel.addPanel (hostPanel, 0, 0);
            panel.addPanel (userPanel, 1, 0);
        }
    }
    
    /**
     * A dialog allowing to browse the history of a file or folder
     */
    private static class HistoryDialog extends DialogViewInfo implements ApplyOperation
    {
        /**
         * Set by setup and cleared by release. preInit, preShow and buildRows need it.
         */
        private SvnHttpsClient owner = null;
        private SvnAccess savedAccess = SvnAccess.LocalCopyLatest;
        
		private Predicate<ChangesetInfo> filter;
		/**
		 * Keyed by revision so the table is ordered.
		 */
		private Map<Integer, ChangesetInfo> changesets = new TreeMap<>();       

        public HistoryDialog ()
        {
			super (BROWSE_VIEW_ID, "Browse_SVN_history", CsButtonPanel.OkCancelType.OK);
        }
        
        /** Setup this dialog on behalf of a given SVN-client with a filter on which revisions to show 
         * @param client This dialog will pull settings from that client
         * @param filter This dialog will apply that filter to each changeset before showing its content
         * @return This dialog instance for inline usage 
         **/
        private HistoryDialog setup (SvnHttpsClient client, Predicate<ChangesetInfo> filter)
        {
        	owner = client;
    		this.filter = filter;

    		// The access mode is forced to LocalCopyLatest while browsing, and release restores
    		// the saved one. setup and release must pair: a second setup before release would save
    		// LocalCopyLatest.
    		savedAccess = client.settings.useRevision; 
    		client.settings.useRevision = SvnAccess.LocalCopyLatest;
    		
    		return this;
        }
        

        @Override
        public void preShow()
        {
        	super.preShow();
        	// Set the default authenticator
            Authenticator.setDefault (new CredentialsAuthenticator (owner.settings));        	
        }
        
		@Override
        public void preInit()
        {
            // This set of parameters configures the credentials to access the server
            PropSet propSet = new PropSet (CONNECT_VIEW_ID, "Browse_SVN_history");

            Settings settings = owner.settings;

			// The server host
            Property propHost = new StringProp (HOST_PROP, "SVN_server", settings.serverUrl);
            propHost.annotate().setWidgetSize (IAnnotation.WidgetSize.LARGE);
            // Host, path, user, remember flag and maxRevisions update settings immediately through
            // activate, not on apply. The password carries no side effect but is read whenever
            // activate runs.
            propHost.addSideEffect (settings);
            propSet.registerProp (propHost);
            
			// The changeset folder

			Property propPath = new StringProp ("changesetPath", "Path_to_changesets", settings.changesetPath);
            propPath.annotate().setWidgetSize (IAnnotation.WidgetSize.LARGE);
            propPath.addSideEffect (settings);
            propSet.registerProp (propPath);

            // Default to the user name of the currently logged in user of the operating system 
            if (settings.username == null) settings.username = System.getProperty ("user.name");
            
            Property propUser = new StringProp (USERNAME_PROP, "Username", settings.username);
			propUser.addSideEffect (settings);
            propSet.registerProp (propUser);

            Property propPass = new StringProp (PASSWORD_PROP, "Password", settings.getPassword());
            propPass.annotate().setWidgetType (IAnnotation.WidgetType.PASSWORD);
            propSet.registerProp (propPass);

            Property propRemember = new BooleanProp (REMEMBER_PROP, "Remember_password_during_session", settings.rememberPassword);
            propRemember.addSideEffect (settings);
            propSet.registerProp (propRemember);
            
            // Default to the number of revisions in the settings
            Property propMaxRevisions = new IntProp ("maxRevisions", "Number_of_revisions", settings.maxRevisions, new IntLowerBound (1));
            propMaxRevisions.addSideEffect (settings);
            propSet.registerProp (propMaxRevisions);
                        
            // The refresh action fetches up to maxRevisions more changesets beyond the current
            // cache and then re-reads the widget values. It is excluded from undo.
            propMaxRevisions.addSideEffect (new ActionSideEffect()
            {                
				@Override
				public void activate (Property prop)
                {/* Nothing here */}
    
                public UndoType getUndoType (PropertyBinding prop)
                {
                    return UndoType.NONE;
                }

                public String getActionName (PropertyBinding prop)
                {
                    return "Update_history";
                }

				public void action (PropertyBinding prop) 
				{
					// Grab the parent property set
					PropSet parent = prop.getContainingPropSet();
					
					int maxRevisions = parent.getProperty ("maxRevisions").getInt();

					String[][] history = buildRows (maxRevisions);

					Property propHistory = parent.getProperty ("history");
	                propHistory.set (history);

			        readValues();
				}
				@Override
				public boolean isToggle() { return false; }
				@Override
				public String getIconName () { return "refresh.png"; }
            });             

            changesets.clear();
            
            // With 0, max equals the cache size. This walks only cached changesets, and with an
            // empty cache the table starts empty until the refresh action is used.
            String[][] rows = buildRows (0 /* No need to reload those we have already */);
            Property propHistory = new StringTableProp ("history", "History", rows);
            
            // Five columns, matching the five fields of each row built by buildRows. All the
            // column arrays must keep length 5.
            PropAnnotationInfo.TableInfo tableInfo = new PropAnnotationInfo.TableInfo (new String[] {"Revision", "Date", "User", "Changes", "Comment"});
            
            tableInfo.setEditable (new boolean[] {false, false, false, false, false});
            
            // The column widths and which columns stretch
            tableInfo.setColumnWidths (new int[] {60, 100, 60, 60, 120});
            tableInfo.setColumnStretch (new boolean[] {false, true, true, false, true});
            tableInfo.setHeight (250);
            
            PropAnnotationInfo annotation = propHistory.annotate();
            annotation.setTableInfo (tableInfo);
            
            propSet.registerProp (propHistory);

            // These are the properties for the panel in the dialog
            WindowPropFactory props = new WindowPropFactory (propSet);
            props.setDesktop ((MphDesktopWindow)getDesktop());

            setProperties (props);
            
            super.preInit();                        
        }

        /** Release all references to the plain passwords of this view and restore the access method **/
        private void release ()
        {
	        if (getProperties() != null)
    	    {
        		// Remove the password from the plain properties...
                PropertyBinding propPw = getProperties().getPropEditorRegistry().getProperty (PASSWORD_PROP);

                // Mute this property while we are clearing it
                try 
                {
                	((Property)propPw).mute();
                	propPw.set ("");
                }
                finally 
                {
                	((Property)propPw).unmute();
                }
    	    }
	        
	        if (owner != null)
	        {
	        	// Access method is restored for this page
	        	owner.settings.useRevision = savedAccess; 
	        	
	        	owner = null;
	        }	        
	        
	        filter = null;
        }

        @Override
		public void apply () throws FlException 
		{
            release();
		}
		
        /**
         * Forget about this password if the dialog is closed 
         */
        @Override
        public void onHide () 
        {
        	release ();
        	super.onHide();
        }

        /**
         * Forget about this password if the dialog is closed 
         */
        @Override
        public void onKill () 
        {
        	release ();
        	super.onKill();
        }

        protected void fillPanel (PropPanel panel)
        {
        	PropEditorRegistry propEdReg = getProperties().getPropEditorRegistry();
            
            PropPanel hostPanel = new PropPanel ("hostpanel", "SVN_repository_location");
            PropWidgetFactory.addProperties (getDesktop(), hostPanel, propEdReg, new String[] {  HOST_PROP, "changesetPath" });

            PropPanel userPanel = new PropPanel ("userpanel", "User_credentials");
            PropWidgetFactory.addProperties (getDesktop(), userPanel, propEdReg, 
            		new String[] {  USERNAME_PROP, PASSWORD_PROP, REMEMBER_PROP });
            
            PropPanel historyPanel = new PropPanel ("historypanel", "History");
            PropWidgetFactory.addProperties (getDesktop(), historyPanel, propEdReg, 
            		new String[] { "maxRevisions", "history" });
            
            // Add the three panels to our panel
            panel.setColumnCount (1);
            panel.addPanel (hostPanel, 0, 0);
            panel.addPanel (userPanel, 1, 0);
            panel.addPanel (historyPanel, 2, 0);
        }
        
        /**
         * Rows come out in ascending revision order from the TreeMap. A comment is trimmed, has
         * its newlines turned into spaces and is cut to 50 characters, so an 80-character comment
         * shows its first 50.
         */
        private String[][] buildRows (int maxRevisions)
        {
            owner.loadChangesets (changesets, filter, maxRevisions);
            
            String[][] rows = new String[changesets.size()][5];
            
            int index = 0;
            for (Map.Entry<Integer, ChangesetInfo> entry: changesets.entrySet())
            {
            	ChangesetInfo changeset = entry.getValue();

            	String comment = changeset.comment.trim().replace ("\n", " ");
            	
            	rows[index++] = new String[] { String.valueOf (entry.getKey()),
            			  					   changeset.date, 
            			  					   changeset.author, 
            			  					   String.valueOf (changeset.filePaths.size()),
            			  					   comment.substring (0, Math.min (comment.length(), 50)) };
            }
            
            return rows;
        }
    }
    
    /**
     * Credentials are a user name and a password
     */
    private static class CredentialsAuthenticator extends Authenticator
    {
    	private final Settings settings;

        public CredentialsAuthenticator (Settings settings) { this.settings = settings; }

        @Override
        protected PasswordAuthentication getPasswordAuthentication()
        {
            // Only requests whose URL starts with serverUrl or trunkUrl get these credentials. All
            // others receive the base Authenticator answer.
            if (! isUnder (getRequestingURL().toString(), settings.serverUrl) &&
            	! isUnder (getRequestingURL().toString(), settings.trunkUrl))
            {
                return super.getPasswordAuthentication();
            }

            // Pre-increment with MAX_FAILED_ATTEMPTS 2: the first two challenges get credentials
            // and the third throws. The counter is reset by setPassword, reset and getFileUrl.
            // FlException must be unchecked here, since getPasswordAuthentication declares no
            // exceptions.
            if (++settings.failedAttempts > Settings.MAX_FAILED_ATTEMPTS)
            {
                FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server");
                makeOpenException.addParameterPair ("Reason",
                        FlLocale.getErrorString ("Wrong_username_or_password"));
                throw makeOpenException;
            }
            
            return new PasswordAuthentication (settings.username, settings.getPassword().toCharArray());
        }

        /** True if the URL lies at or below the non-empty base URL **/
        private static boolean isUnder (String url, String base)
        {
            return ! base.isEmpty() && url.startsWith (base)
                && (url.length() == base.length() || base.endsWith ("/") || "/?#".indexOf (url.charAt (base.length())) >= 0);
        }
    }

    /** Returns a file URL based on the base path of the SVN-repository, the requested project, and the path to the file **/
	public ResourceUrl getFileUrl (String project, String path, boolean local) 
	{
		// Forget about past failed attempts to read
		settings.failedAttempts = 0;
		
		// Trunk URL ends with a slash, then the given path is attached
		StringBuilder url = new StringBuilder (settings.trunkUrl).append (project).append ("/").append (BuilderUtil.Path.MPHDEVSRC.getName());
		
		// URL layout is trunkUrl + project + "/" + the MPHDEVSRC name + "/" + path, with "?p=" +
		// revision appended only in a specific-revision mode with a non-empty revision.
		// failedAttempts is reset for each URL built.
		if (path.length() >0) url.append ("/").append (path);
		
		String revision = local ? settings.localRevision : settings.remoteRevision; 
		if (settings.useRevision.isSpecificRevision() && ! revision.isEmpty())
		{
			url.append ("?p=").append (revision);
		}
		
		return ResourceUrl.create (url.toString());
	}
	
	public boolean isRevisionRevision () { return settings.useRevision == SvnAccess.RevisionRevision; }

    public String getRevisionedPath (String localPath, boolean local)
    {
		String revision = local ? settings.localRevision : settings.remoteRevision; 
		if (! settings.useRevision.isSpecificRevision() || revision.isEmpty()) return localPath;
		
		String suffix = FlFileUtil.getSuffix (localPath);
		
    	// Inserts "_r" + revision before the suffix, using the same condition as getFileUrl. If
    	// the suffix is ".java", "a/B.java" with revision 42 becomes "a/B_r42.java".
    	return localPath.substring (0, localPath.length() - suffix.length()) + "_r" + revision + suffix; 
    }
    
    /** Create the connect view operations for this SVN-client and register the callback **/    
    public DialogViewInfo createConnectView (DesktopWindow desktop, ApplyOperation callback, boolean localMode)
    {
    	// Must be set before the dialog's preInit reads it.
    	this.settings.localMode = localMode;
    	
        ConnectDialog dialog = (ConnectDialog)desktop.getViewManager().getView (CONNECT_VIEW_ID);

        if (dialog == null) dialog = new ConnectDialog();

        // Transfer those settings to the dialog
        dialog.setSettings (settings);
        
        // The dialog is listed before the callback so its apply fills settings first.
        ApplyAndDiscard link = new ApplyAndDiscard (settings, dialog, callback);
        
        dialog.addApplyOperation (link);
        dialog.addDiscardOperation (link);
        
        return dialog;
    }

    /** Create the view for the history of the given path and register it **/
    private DialogViewInfo createHistoryView (DesktopWindow desktop, String path, Predicate<ChangesetInfo> filter)
    {
        HistoryDialog dialog = (HistoryDialog)desktop.getViewManager().getView (BROWSE_VIEW_ID);

        if (dialog == null) dialog = new HistoryDialog();

        dialog.setDescription ("Browse SVN history for '" + path + "'");
        
        // Transfer those settings to the dialog
        dialog.setup (this, filter);
        
        ApplyAndDiscard link = new ApplyAndDiscard (settings, dialog);
        
        dialog.addApplyOperation (link);
        dialog.addDiscardOperation (link);
        
        return dialog;
    }


	/** Collects all the files known to the SVN server for a given path and appends them to the given list. **/	
	public void collectFiles (String serviceName, String path, List<ResourceUrl> list, boolean local)
	{
        // Lists the first HTML list of a directory page, recursing into folder links and adding
        // files accepted by the AC_FILES type filter. Hrefs are taken as relative to path.
        Reader reader = null;

        String revision = local ? settings.localRevision : settings.remoteRevision; 
        // Built even when the revision is empty. Links ending in "?p=" then still lose that token.
        String search = "?p=" + revision;
        
        StringWriter buffer = new StringWriter();
		try 
        {
            InputTreeNode inputTree = new InputTreeNode ("svn_list", null);
            
            ResourceUrl url = getFileUrl (serviceName, path, local);

            URL svnList = new URI (url.toString()).toURL();            
            reader = new InputStreamReader (svnList.openStream());
            
            char[] buff = new char[1024];
            int numRead = -1;
            while ( (numRead = reader.read (buff)) >= 0) buffer.append (String.valueOf (buff), 0, numRead);
            
            reader.close();
            
            String body = buffer.toString();

            // Only the text from the first "<ul>" to the first "</ul>" is parsed. A start at index
            // 0 or a missing list skips parsing and leaves the list unchanged.
            int outmostUlStart = body.indexOf ("<ul>");
            int outmostUlEnd = body.indexOf ("</ul>") + "</ul>".length();
            
            if (outmostUlStart > 0 && outmostUlEnd > 0 && outmostUlStart < outmostUlEnd)
            {
            	reader = new StringReader (body.substring (outmostUlStart, outmostUlEnd));
                HtmlUtil.parse (reader, inputTree);
                
                FlFileTypes filter = new FlFileTypes (FlFileTypes.Type.AC_FILES);
                
                // Filter for the files and the sub-folders
                for (InputTree ulNode: inputTree.getChildren ("ul"))
                {
                	for (InputTree item: ulNode.getChildren ("li"))
                    {
                    	for (InputTree link: item.getChildren ("a"))
                        {
                            String href = link.getAttribute ("href");
                            
                            if (href == null) continue;
                            
                            // Strip the revision token from the link
                            if (href.endsWith (search)) href = href.substring (0, href.length() - search.length());
                        	
                        	File file = new File (href);
                        	
                        	// Is it a directory?
                        	if (! href.contains (".") && href.endsWith ("/"))
                        	{
                        		collectFiles (serviceName, path + href, list, local);
                        	}
                        	else if (! file.isDirectory() && filter.accept (file))
                        	{
								list.add (getFileUrl (serviceName, path + href, local));
                        	}
                        }
                    }
                }

            }
        }
		catch (IllegalArgumentException iae)
		{
            // URI.toURL throws IllegalArgumentException for a URI that is not absolute, for
            // example when the server URL is empty.
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", iae);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;			
		}
		catch (MalformedURLException mue)
		{
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", mue);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;			
		}
        catch (URISyntaxException use)
        {
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", use);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;                
        }
        catch (ProtocolException pe)
        {
            // ProtocolException and MalformedURLException extend IOException, so their catches
            // must stay before the IOException catch.
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server");
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Wrong_username_or_password"));
            throw makeOpenException;            
        }
        catch (IOException ioe)
        {
			FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", ioe);
            makeOpenException.addParameterPair ("Reason", ioe.getMessage());
            throw makeOpenException;
        }
		finally
        {
            try
            {
                if (reader != null) reader.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }	
	}
	

	/** Load the last changesets of this server (not in memory yet) filtering them with the given
	 *  predicate and down to a maximum number of revisions. All read changesets are also kept in 
	 *  the changesets of the settings for later on. 
	 **/
    private void loadChangesets (Map<Integer, ChangesetInfo> newChangesets, Predicate<ChangesetInfo> filter, int remoteMax) 
    {
        // Keep an eye on the maximum number of changesets we want to retrieve
        int max = settings.changesets.size() + (remoteMax < 0 ? settings.maxRevisions : remoteMax);

        // Walks changesets backwards through their Prev links. Every page read goes into the
        // settings cache, while only those passing the filter go into the given map. The cap
        // counts the whole cache: with 25 cached and remoteMax 25, max is 50, so at most 25 new
        // pages are fetched. A negative remoteMax uses settings.maxRevisions instead.
        ChangesetInfo info = null;
        
        FlLogger.startTimer ("loading %d revisions");
        
        // Changesets no longer in the cache stem from a previous server or path
        if (! settings.changesets.values().containsAll (newChangesets.values())) newChangesets.clear();
        
        // We have already something...?
        if (newChangesets.size() > 0) 
        {
        	// A non-empty target map resumes from its lowest revision, so a refresh extends the
        	// list further into the past rather than re-reading newer changesets.
        	info = newChangesets.get (Collections.min (newChangesets.keySet()));
        }
        else
        {
            // Is there a start point?
            if (settings.changesets.size() > 0) 
            {
                Integer lastRevision = Collections.max (settings.changesets.keySet());

                // Grab that entry
                info = settings.changesets.get (lastRevision);
            }
            else if (settings.changesets.size() < max)
            {
                // Only reached with an empty cache. If max is 0 as well, nothing is fetched and
                // the map stays empty.
                info = fetchChangeset (settings.changesetPath);
            }
        }

        // Successive read changesets while there is a previous revision
        while (info != null && info.previousRevision > 0) 
        {
            // The loop stops when previousRevision is 0 or below, when the cache reaches max, or
            // when a fetch returns null. A changeset whose previousRevision is not positive is not
            // stored by the loop.
            if (! settings.changesets.containsKey (info.revision)) settings.changesets.put (info.revision, info);
            
            if (filter.test (info)) newChangesets.put (info.revision, info);
            
            // Access the previous change set from our cache
            if (settings.changesets.containsKey (info.previousRevision)) 
            {
            	// Cached predecessors are followed without counting against max, so a walk through
            	// already cached revisions never goes to the network.
            	info = settings.changesets.get (info.previousRevision);
            }
            else if (settings.changesets.size() >= max) 
            {
                // Enough changesets loaded
            	break;
            }
            else 
            {
                info = fetchChangeset (info.previousLink);
            }
        }
        
        FlLogger.stopTimer ("loading %d revisions", new Object[] {remoteMax});
    }

    private ChangesetInfo fetchChangeset (String path)
    {
    	// The path is either changesetPath or a Prev link href, each appended to serverUrl.
    	// Returns null when no complete body element is found.
    	String url = settings.serverUrl + path;
        Reader reader = null;

        StringWriter buffer = new StringWriter();
		try			
        {
            InputTreeNode inputTree = new InputTreeNode ("svn_list", null);
            
            ResourceUrl changesetUrl = ResourceUrl.create (url);
            URL svnList = new URI (changesetUrl.toString()).toURL();            
            reader = new InputStreamReader (svnList.openStream());
            
            char[] buff = new char[1024];
            int numRead = -1;
            while ( (numRead = reader.read (buff)) >= 0) buffer.append (String.valueOf (buff), 0, numRead);
            
            reader.close();
            
            String body = extractBody (buffer.toString());
            
            if (body != null)
            {
            	reader = new StringReader (body);

            	HtmlUtil.parse (reader, inputTree);
                
                // Assumes the parsed body yields a "body" node.
                InputTree bodyNode = inputTree.getChildren ("body")[0];

                Map<String, List<String>> keyValues = new LinkedHashMap<>();
                parseNode (bodyNode, null, null, keyValues);

                ChangesetInfo info = new ChangesetInfo (settings, keyValues);
                
                FlLogger.debug ("Read changeset with revision " + info.revision);
                
                return info;
            }
        }
		catch (IllegalArgumentException iae)
		{
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", iae);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;			
		}
		catch (MalformedURLException mue)
		{
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", mue);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;			
		}
        catch (URISyntaxException use)
        {
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", use);
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Illegal_server_URL"));
            throw makeOpenException;                
        }
        catch (ProtocolException pe)
        {
            FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server");
            makeOpenException.addParameterPair ("Reason", FlLocale.getErrorString ("Wrong_username_or_password"));
            throw makeOpenException;            
        }
        catch (IOException ioe)
        {
			FlException makeOpenException = new FlException ("Cannot_connect_to_SVN_server", ioe);
            makeOpenException.addParameterPair ("Reason", ioe.getMessage());
            throw makeOpenException;
        }
		finally
        {
            try
            {
                if (reader != null) reader.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }			
		
		return null;
    }
    
    /** Extracts the HTML body from a given HTML stream. '<body ...>' and '</body>' required for success **/
    private String extractBody (String stream)
    {
        // Search for the body tag, skipping tags that only start with "<body" such as <bodycontent>
        int bodyTagStart = -1;

        // An empty loop body: it advances past "<body" occurrences followed by a letter. The end
        // tag is searched from the start tag onwards.
        while ( (bodyTagStart = stream.indexOf ("<body", bodyTagStart+1)) >= 0 
            && FlStringUtil.isLetter (stream.charAt (bodyTagStart + "<body".length())));
        	
        if (bodyTagStart < 0) return null;
    	
        int bodyTagEnd = stream.indexOf ("</body>", bodyTagStart) + "</body>".length();

        if (bodyTagStart >= 0 && bodyTagEnd > 0 && bodyTagStart < bodyTagEnd)
        {
        	return HtmlUtil.substring (stream, bodyTagStart, bodyTagEnd);
        }
        
        return null;
    }
    
    /**
     * "a &nbsp; b" becomes "a b", and any whitespace run including newlines becomes one space.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile ("(\\s*&nbsp;\\s*|\\s+)");
    
    private String normalizeSpaces (String paragraph) 
    {
    	return WHITESPACE_PATTERN.matcher (paragraph).replaceAll (" ");
    }

    /**
     * Turns a changeset page into key/value lists. Each link href maps to its anchor texts. The
     * keys "$revision$", "$user$", "$date$", "$prev$", "$prevlink$", "$next$" and "$nextlink$"
     * hold the parsed metadata. Each paragraph's text is stored under the class or id of its
     * enclosing div. A null content means text is not being collected at this level.
     */
    private void parseNode (InputTree inputTree, String currentDiv, StringBuilder content, Map<String, List<String>> keyValues) 
    {
        int revisionNodeIndex = Integer.MIN_VALUE;
        
        List<?> nodes = inputTree.getChildNodes();

        for (int i = 0; i < nodes.size(); ++i)
        {
        	InputTree current = (InputTree)nodes.get (i);
        	
        	String text = "";
            
            if (content != null)
            {
                // The text in front of the current child node
                text = normalizeSpaces (((InputTreeNode)inputTree).getText (i));
            	
            	content.append (text);
            	
            	// The date follows two nodes after the revision, once the user is known
            	if (revisionNodeIndex == i-2 && keyValues.containsKey ("$user$") && text.startsWith (" on "))
            	{
            		int commentStart = text.indexOf ('(');
            		if (commentStart < 0) commentStart = text.length();
            		
                    // For the text " on X (comment", the date is the part between " on " and the
                    // first '(', trimmed, so "X". Without a '(' the rest of the text is taken.
                    getOrCreateList (keyValues, "$date$").add (text.substring (" on ".length(), commentStart).trim());
            	}
            }

            if ("a".equals (current.getName())) 
            {
                String href = current.getAttribute ("href");
                if (href != null)
                {
                	StringBuilder hyperlink = new StringBuilder();

                	parseNode (current, null, hyperlink, keyValues);
                	
                	String anchor = hyperlink.toString();

                	// Make original repository file links available
                    getOrCreateList (keyValues, href).add (anchor);
                    
                	// Keywords corresponding to links other than Prev/Next can be skipped
	                if (("Prev".equals (anchor) || "Next".equals (anchor)) && href.startsWith (settings.changesetPath))
	                {
	                    // With changesetPath P, an href of P + "1234/" yields "1234". The trailing
	                    // slash is optional, and non-numeric remainders are ignored.
	                    int revisionEnd = href.endsWith ("/") ? href.length() - 1 : href.length();
	                    String revision = href.substring (settings.changesetPath.length(), revisionEnd);
	                    if (FlStringUtil.isNumber (revision))
	                    {
    	                	// These values are good for us
                            getOrCreateList (keyValues, "$" + anchor.toLowerCase (Locale.ENGLISH) + "$").add (revision);
                    		
                            // This is a link to the next/previous changeset 
                            getOrCreateList (keyValues, "$" + anchor.toLowerCase (Locale.ENGLISH) + "link$").add (href);
	                    }
	                }
	                
                	// Links require special markup
                	if (content != null) content.append ("{").append (hyperlink).append ("}");
                }
			}
            else if ("p".equals (current.getName()))
            {
				// This is always a new level
				content = new StringBuilder();
				
				// A paragraph gets its own builder and is stored under currentDiv. With no
				// enclosing div the key is null, which LinkedHashMap accepts.
				parseNode (current, currentDiv, content, keyValues);

				getOrCreateList (keyValues, currentDiv).add (content.toString());
			}
            else if ("txtelement".equals (current.getName()))
            {
            	// Only logs a mismatch with the collected text and adds nothing to the content.
            	if (content != null) 
            	{
            		// Extract the text from that text element
            		String wonderful = current.getAttribute ("txtelement");
            		
            		// Might still have broken spaces?
            		wonderful = normalizeSpaces (wonderful);
            		
            		if (! text.equals (wonderful)) 
            		{
            			FlLogger.debug ("Text1: " + text);
            			FlLogger.debug ("Text2: " + wonderful);
            		}
            	}
            }
			else if ("script".equals (current.getName()) || "table".equals (current.getName()))
			{
				// Skip script tags, no action here
			}
			else if ("br".equals (current.getName()))
			{
                if (content != null) content.append ("\n");
			}
			else if ("span".equals (current.getName()))
			{
				StringBuilder spanContent = new StringBuilder();

                parseNode (current, currentDiv, spanContent, keyValues);  
                
                // Only bold spans carry metadata. The revision is a bold number whose preceding
                // text starts with "Revision ". The user is the bold span directly after it, once
                // the text so far contains " created by".
                if (content != null && "bold".equals (current.getAttribute ("class")))
                {
                	String soFar = content.toString();
                	
                	if (soFar.startsWith ("Revision ") && FlStringUtil.isNumber (spanContent))
                	{
                		getOrCreateList (keyValues, "$revision$").add (spanContent.toString());
                		revisionNodeIndex = i;
                	}
                	else if (revisionNodeIndex == i-1 && soFar.contains (" created by"))
                	{
                		getOrCreateList (keyValues, "$user$").add (spanContent.toString());
                	}
                }
                
                if (content != null) content.append (spanContent.toString());
			}
			else if ("ul".equals (current.getName()))
			{
				// Recursively parse the content that might also be bold content or hyper-links
			    parseNode (current, currentDiv, content, keyValues);
			}
			else if ("div".equals (current.getName()))
			{
				// A div's class takes precedence over its id as the key for its paragraphs. A div
				// with neither attribute is skipped together with all of its content.
				String divId = current.getAttribute ("class");
				if (divId == null) divId = current.getAttribute ("id");
				
				// Special key-value pairs related to this div id should be stored to this div-id 
				if (divId != null) parseNode (current, divId, content, keyValues);
			}
            else
            {
                parseNode (current, currentDiv, content, keyValues);                
            }
        }
        
        if (content != null) content.append (normalizeSpaces (((InputTreeNode)inputTree).getText (nodes.size())));
    }
    
    private List<String> getOrCreateList (Map<String, List<String>> myMap, String key)
    {
        List<String> result = myMap.get (key);
        
        // Creates the list on first use.
        if (result == null) myMap.put (key, result = new ArrayList<String>());
        
        return result;
    }

    /** Management information of a particular change set, including file paths that it affected **/
    private static class ChangesetInfo
    {
        final String  date;
        final String  author;
        final String  comment;
        final int     revision;
        final List<String> filePaths;
        
        final int    previousRevision;
        final String previousLink;
        final int    nextRevision;
        final String nextLink;
        
        public ChangesetInfo (Settings settings, Map<String, List<String>> myMap)
        {
            // Missing keys give -1 for revision numbers and "" for links, author and date; only
            // the first value of each list is used. A previousRevision of -1 ends the backward
            // walk in loadChangesets.
            revision         = Integer.parseInt (myMap.containsKey ("$revision$") ? myMap.get ("$revision$").get (0) : "-1");
            previousRevision = Integer.parseInt (myMap.containsKey ("$prev$") ? myMap.get ("$prev$").get (0) : "-1");
            previousLink     = myMap.containsKey ("$prevlink$") ? myMap.get ("$prevlink$").get (0) : "";
            nextRevision     = Integer.parseInt (myMap.containsKey ("$next$") ? myMap.get ("$next$").get (0) : "-1");
            nextLink         = myMap.containsKey ("$nextlink$") ? myMap.get ("$nextlink$").get (0) : "";            
            author       = myMap.containsKey ("$user$") ? myMap.get ("$user$").get (0) : "";
            date         = myMap.containsKey ("$date$") ? myMap.get ("$date$").get (0) : "";
            filePaths    = new ArrayList<>();
            
            // Affected files are links containing "/download/<revision>/?path=" past position 0
            // whose anchors include "Download". For revision 1234,
            // ".../download/1234/?path=a/B.java" becomes serverUrl + "/code/a/B.java". The file
            // history filter compares against these strings, so this format must stay aligned with
            // the URLs built by getFileUrl.
            String match = "/download/" + revision + "/?path=";
            
            for (Map.Entry<String, List<String>> entry : myMap.entrySet()) 
            {
            	int pos = entry.getKey().indexOf (match);
                if (pos <= 0 || ! entry.getValue().contains ("Download")) continue;
                
                filePaths.add (settings.serverUrl + "/code/" + entry.getKey().substring (pos + match.length()));
            }
            
        	// The comment is at position 1
			List<String> comments = myMap.get ("mainContent");
			
        	// The comment is the second paragraph collected under the "mainContent" div. With
        	// fewer than two paragraphs it is empty.
        	comment      = (comments != null && comments.size() > 1) ? comments.get (1) : "";            
        }
    }

    /** Create the history view for a single file, showing only the changesets that affected it **/
    ViewInfo createFileHistoryView (DesktopWindow desktop, String project, String filePath)
    {
    	String localLink = BuilderUtil.createLocalLink (ResourceUrl.create (FileManagerUtil.toUrl (filePath)).getPath(), false);
    	String revisionedUrl = getFileUrl (project, localLink, false).toString();
    	String suffix = "?p=" + settings.remoteRevision;
    	String fileUrl = settings.useRevision.isSpecificRevision() && revisionedUrl.endsWith (suffix)
    			? revisionedUrl.substring (0, revisionedUrl.length() - suffix.length()) : revisionedUrl;
    	// Only changesets whose file list contains this exact URL string are shown.
    	return createHistoryView (desktop, localLink, changeset -> changeset.filePaths.contains (fileUrl));
    }
}
