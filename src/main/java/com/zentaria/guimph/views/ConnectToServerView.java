/*
 * Dialog that collects server, port, user name, password and, for export or import, a model name,
 * then connects to the server, exports the edited model or imports one. preInit fills a property
 * group from stored preferences and the client manager, and fillPanel lays these properties out in
 * panels. apply reads them back, stores server, port and model in the preferences and calls the
 * model manager method chosen by the view tag. Errors on the remote connection are put to the user
 * as a yes/no retry question, and security failures are reported without closing the dialog.
 */
package com.zentaria.guimph.views;

import com.zentaria.clientserver.util.ClientManager;
import com.zentaria.clientserver.util.ClientServerUtil;
import com.zentaria.clientserver.util.FileUserManager;
import com.zentaria.clientserver.util.IUserManager;
import com.zentaria.clientserver.util.SecurityUtil;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IApplyOperation;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.clientserver.ConnectionAbortedException;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.PropPanelUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.IntegerProp;
import com.zentaria.nativeutil.properties.PropertyGroup;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.GroupPropertyProvider;
import com.zentaria.propwidgets.PropertyPanel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;

import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.net4j.signal.RemoteException;

public class ConnectToServerView extends DialogViewInfo implements IApplyOperation {

    /**
     * Tag of the plain connect dialog; exportID and importID tag the export and import variants,
     * and apply branches on which one getTag returns.
     */
    public static final String ID = "connecttoserver";
    public static final String exportID = "exporttoserver";
    public static final String importID = "importfromserver";
    public static final String CONNECT_SERVER = "clientserver.connect.server";
    public static final String CONNECT_PORT = "clientserver.connect.port";
    public static final String CONNECT_USERNAME = "clientserver.connect.username";
    public static final String CONNECT_PASSWORD = "clientserver.connect.password";
    public static final String CONNECT_REMEMBERPASSWORD = "clientserver.connect.rememberpassword";
    public static final String CONNECT_MODEL = "clientserver.connect.model";
    /**
     * Password text as it was filled in by preInit; apply compares the entered value with it to
     * tell whether the user typed a new password.
     */
    private String cachedPassword;

    public ConnectToServerView() {
        super(ID, "Connect_to_server", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    public ConnectToServerView(String id) {
        // The title follows the tag: exportID gives the export caption, importID the import
        // caption, and any other tag the connect caption.
        super(id, (exportID.equals(id)) ? "Export_model_to_server" : importID.equals(id) ? "Import_model_from_server" : "Connect_to_server", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropertyPanel panel) {
        PropertySet props = getProperties().getPropertySet();
        PropertyPanel serverPanel = new PropertyPanel("serverpanel", "Server");
        PropertyPanel userPanel = new PropertyPanel("userpanel", "User");
        PropPanelUtil.addProperties(serverPanel, props, new String[]{CONNECT_SERVER, CONNECT_PORT});
        PropPanelUtil.addProperties(userPanel, props, new String[]{CONNECT_USERNAME, CONNECT_PASSWORD, CONNECT_REMEMBERPASSWORD});
        panel.setMargin(2);
        panel.add(serverPanel, 0, 0);
        panel.add(userPanel, 0, 1);
        // Only the export and import variants need a model name, so the model panel is added only
        // for them.
        if (exportID.equals(getTag()) || importID.equals(getTag())) {
            PropertyPanel modelPanel = new PropertyPanel("modelpanel", "Model");
            PropPanelUtil.addProperties(modelPanel, props, new String[]{CONNECT_MODEL});
            panel.add(modelPanel, 0, 2);
        }
    }

    @Override
    public void preInit() {
        ClientManager clientManager = ClientServerUtil.getClientManager();
        PropertyGroup props = new PropertyGroup(ID, "x");

        String server = Preferences.getInstance().getPreference(CONNECT_SERVER);
        StringProp serverProp = new StringProp(CONNECT_SERVER, "Server", server);
        props.registerProp(serverProp);
        serverProp.annotate().setWidgetSize(IAnnotation.WidgetSize.LARGE);

        String port = Preferences.getInstance().getPreference(CONNECT_PORT);
        IntegerProp portProp = new IntegerProp(CONNECT_PORT, "Port", port);
        props.registerProp(portProp);

        String username = clientManager.getUserName();
        // An unknown user name, like an unknown password below, shows as an empty field instead of
        // null.
        if (username == null) {
            username = "";
        }
        StringProp usernameProp = new StringProp(CONNECT_USERNAME, "Username", username);
        props.registerProp(usernameProp);

        char[] cpass = clientManager.getPassword();
        if (cpass == null) {
            cachedPassword = "";
        } else {
            cachedPassword = new String(cpass);
        }
        StringProp passwordProp = new StringProp(CONNECT_PASSWORD, "Password", cachedPassword);
        passwordProp.annotate().setWidgetType(IAnnotation.WidgetType.PASSWORD);
        passwordProp.annotate().setWidgetSize(IAnnotation.WidgetSize.LARGE);
        props.registerProp(passwordProp);

        IUserManager userManager = clientManager.getUserManager();
        // The checkbox starts checked only when the client manager's user manager is a
        // FileUserManager.
        BooleanProp rememberPasswordProp = new BooleanProp(CONNECT_REMEMBERPASSWORD, "Remember_password", userManager instanceof FileUserManager);
        props.registerProp(rememberPasswordProp);

        String model = Preferences.getInstance().getPreference(CONNECT_MODEL);
        StringProp modelProp = new StringProp(CONNECT_MODEL, "Model", model);
        props.registerProp(modelProp);
        modelProp.annotate().setWidgetSize(IAnnotation.WidgetSize.LARGE);

        // The provider is set before super.preInit so that the base initialisation already finds
        // these properties.
        this.setProperties(new GroupPropertyProvider(props));
        super.preInit();
    }

    public void apply() throws FlException {
        ClientManager clientManager = ClientServerUtil.getClientManager();
        IModelManager modelManager = ModelInternalUtil.getModelManager();
        PropertySet props = getProperties().getPropertySet();

        String server = props.getProperty(CONNECT_SERVER).getString();
        // Server and port are stored in the preferences before any connection attempt, so they are
        // kept even when the connection fails.
        Preferences.getInstance().setPreference(CONNECT_SERVER, server);
        String port = props.getProperty(CONNECT_PORT).getString();
        Preferences.getInstance().setPreference(CONNECT_PORT, port);
        // Integer.parseInt throws NumberFormatException if the port text is not a plain integer.
        int portI = Integer.parseInt(port);

        String username = props.getProperty(CONNECT_USERNAME).getString();

        boolean rememberPassword = props.getProperty(CONNECT_REMEMBERPASSWORD).getBoolean();
        // The user manager is fetched only after the remember choice has been passed to the client
        // manager.
        clientManager.setRememberPassword(rememberPassword);
        IUserManager userManager = clientManager.getUserManager();

        String password = props.getProperty(CONNECT_PASSWORD).getString();
		// A changed password is encrypted, replaces all users in the user manager as the only
		// entry for this user name, and is passed on in encrypted form; an unchanged one is passed
		// on as read from the client manager in preInit.
		if (!password.equals(cachedPassword)) {
            char[] cpass = SecurityUtil.INSTANCE.encrypt(password.toCharArray());
            userManager.clear();
            userManager.addUser(username, cpass);
            password = new String(cpass);
        }

        ResourceSet resourceSet = ((MphDesktopWindow) getDesktop()).getEditingDomain().getResourceSet();

        CDOSession.ExceptionHandler exceptionHandler = new CDOSession.ExceptionHandler() {

            public void handleException(CDOSession session, int retryAttempt, Exception exception) throws Exception {
                ViewManager viewManager = getDesktop().getViewManager();
                String message = "The following problem occured on the remote connection:\n" + exception.getMessage() + "\n\n\n" + "Do you want to retry the remote operation?";
                // Any answer but YES rethrows the exception and ends the remote operation with it;
                // a YES returns normally, as the message offers a retry.
                if (viewManager.ask(QuestionView.Type.YES_NO, "Connection_error", message) != QuestionView.Answer.YES) {
                    throw exception;
                }
            }
        };

        try {
            // The tag picks the operation; export and import also store the model name in the
            // preferences before the call.
            if (exportID.equals(getTag())) {
                String model = props.getProperty(CONNECT_MODEL).getString();
                Preferences.getInstance().setPreference(CONNECT_MODEL, model);
                modelManager.exportServer(server, portI, username, password, exceptionHandler, resourceSet, model);
            } else if (importID.equals(getTag())) {
                String model = props.getProperty(CONNECT_MODEL).getString();
                Preferences.getInstance().setPreference(CONNECT_MODEL, model);
                modelManager.importServer(server, portI, username, password, exceptionHandler, resourceSet, model);
            } else {
                modelManager.connect(server, portI, username, password, exceptionHandler, resourceSet);
            }
        } catch (ConnectionAbortedException e) {
            // an aborted connection is silently ignored
        } catch (RemoteException e) {
            Throwable cause = e.getCause();
            if (cause instanceof SecurityException) {
                String message = ((SecurityException) cause).getMessage();
                // A message such as "java.lang.SecurityException: access denied" loses its
                // class-name prefix, leaving " access denied".
                if (message.startsWith("java.lang.SecurityException:")) {
                    message = message.substring("java.lang.SecurityException:".length());
                }
                getDesktop().getViewManager().showMessage("Security_problem", "#" + message);
                // The dialog is kept open after this apply.
                setHideAfterApply(false);
            } else {
                // Remote failures with any other cause propagate to the caller.
                throw e;
            }
        }
    }
}
