/*
 * Shows the update server's model list in an embedded browser and installs the models the user
 * picks there. preShow checks the installation folder and calls fetchModelList, which POSTs the
 * installed models to the list URL and puts the returned HTML into the browser. A Set-Cookie value
 * from that response is kept in sessionCookie and sent with later list and download requests. When
 * the page calls downloadCallback, downloadAndInstallModels runs a progress task that calls
 * downloadModelZip and then unzipModelArchive for each id, and refreshes the model library view
 * and the list once any model is installed. installDir is set in preShow and read by the download
 * and listing paths, so preShow must run first.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.modnav.ModelLibraryView;
import com.zentaria.guimph.util.ProxyAuthenticator;
import com.zentaria.guimph.util.ProxyConnector;
import com.zentaria.nativejni.util.FlLicense;
import com.zentaria.nativeutil.UrlConnections;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin.LogLevel;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.license.LicenseVendor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWebBrowser;
import com.zentaria.widgets.EventQueueTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class ModelUpdateView extends AbstractView {

  /**
   * Used both as the view id passed to the superclass and as the container tag.
   */
  public static final String ID = "modelupdateview";

  /**
   * Both URLs are built once by the static initializer and shared by every instance; the
   * constructor refuses to build a view if either is still null.
   */
  private static URL modelListUrl = null;
  private static URL modelDownloadUrl = null;
  /**
   * Created in createContentPanel and written by fetchModelList, so the panel must exist before
   * the list is fetched.
   */
  private CsWebBrowser updateBrowser = null;
  /**
   * Last Set-Cookie header value from a successful list response; stays null until the server
   * sends one.
   */
  private String sessionCookie = null;
  /**
   * Set from the installation root on every preShow; the download and listing code reads it
   * without a null check.
   */
  private File installDir = null;

  static {
    // A system property can replace the built-in base URI.
    String updateUrlStr = System.getProperty("cs.modelupdateurl");
    URI baseUri = null;
    if (updateUrlStr != null) {
      try {
        baseUri = new URI(updateUrlStr);
      }
      catch (URISyntaxException ex) {
        CsPlugin.log(LogLevel.WARNING, "cs.modelupdateurl is not a legal URI",
                     ex);
      }
    }
    // The built-in base is used when the property is unset or fails to parse.
    if (baseUri == null) {
      try {
        baseUri = new URI("https://update-server.example/");
      }
      catch (URISyntaxException ex) {
        CsPlugin.log(LogLevel.ERROR, "Default update URL is not a legal URI!",
                     ex);
      }
    }

    try {
      modelListUrl = baseUri.resolve("/update/models/").toURL();
      modelDownloadUrl = baseUri.resolve("/update/models/download/").toURL();
    }
    catch (MalformedURLException ex) {
      CsPlugin.log(LogLevel.ERROR,
                   "sync and download URL is not legal in ModelUpdateView.",
                   ex);
    }
  }

  public ModelUpdateView() {
    super(ID);
    setWindowDescription("Model_Library_update");
    setWindowIcon(new CsIcon("model_library_update.png"));
    setDescription("Model_Library_update");
    // Fails fast when the static initializer could not build both URLs.
    if (modelListUrl == null || modelDownloadUrl == null) {
      throw new NullPointerException(
          "ModelLibraryUpdate URLs are not legal.");
    }
  }

  @Override
  protected CsContentPanel createContentPanel() {
    CsContentPanel cp = new CsContentPanel();
    updateBrowser = new CsWebBrowser("model_update_webbrowser");
    // Registers a page-callable function named downloadCallback whose first argument is the array
    // of selected model ids; each element is cast to String.
    new CsWebBrowser.WebBrowserFunction(updateBrowser, "downloadCallback") {
      @Override
      protected Object function(Object[] args) {
        Object[] selectedModels = (Object[]) args[0];
        // A null or empty selection starts no download.
        if (selectedModels == null || selectedModels.length == 0)
          return null;
        String[] modelIds = new String[selectedModels.length];
        for (int i = 0; i < selectedModels.length; i++) {
          modelIds[i] = (String) selectedModels[i];
        }
        downloadAndInstallModels(modelIds);
        return null;
      }
    };

    cp.setLayoutMode(3);
    cp.add(updateBrowser, 0, 0);
    return cp;
  }

  @Override
  public void preShow() {
    super.preShow();

    installDir = new File(SystemUtil.getCsRoot());
    // Only warns here; the list is still fetched so the user can see what is available.
    if (!installDir.isDirectory() || !installDir.canWrite()) {
      getDesktop()
          .getViewManager()
          .showMessage(
              "#" + FlLocale.getErrorString("ZENTARIA_installation_folder_is_not_writable"),
              "#" + FlLocale.getErrorString("Write_access_to_the_ZENTARIA_installation_folder_is_required"));
    }
    // Not silent, so a timeout on this first fetch is logged and shown.
    fetchModelList(false);
  }

  @Override
  public String getContainerTag() {
    return ID;
  }

  private void downloadAndInstallModels(final String[] modelIds) {
    // Checked again because folder permissions can change between showing the view and picking
    // models.
    if (!installDir.isDirectory() || !installDir.canWrite()) {
      getDesktop()
          .getViewManager()
          .showMessage(
              "#" + FlLocale.getErrorString("ZENTARIA_installation_folder_is_not_writable"),
              "#" + FlLocale.getErrorString("Write_access_to_the_ZENTARIA_installation_folder_is_required"));
      return;
    }

    // Creates and removes a probe file in the models subfolder, because the root check does not
    // cover it; createNewFile also returns false when the file already exists, and that case is
    // treated as not writable.
    final String FIlE_NAME = "mluTestFile.txt";
    File currFile = null;
    try {
      currFile = new File(installDir.getCanonicalPath() + File.separator +
                          "models" + File.separator + FIlE_NAME);
      if (!currFile.createNewFile()) {
        throw new IOException();
      }
    }
    catch (Throwable e) {
      String s = "Write_access_to_the_ZENTARIA_Model_Library_folder_is_required";
      // On Windows the message key gets an extra hint appended.
      if (SystemUtil.isWindows()) {
        s = s + "._Make_sure_to_run_ZENTARIA_as_administrator";
      }
      getDesktop()
          .getViewManager()
          .showMessage(
              "#" + FlLocale.getErrorString("ZENTARIA_Model_Library_folder_is_not_writable"),
              "#" + FlLocale.getErrorString(s));
      return;
    }
    finally {
      // The probe file is removed after the check, also when the method returns early above.
      if (currFile.exists()) {
        currFile.delete();
      }
    }

    // The progress task that does the downloads and extractions; every model it handles consumes a
    // fixed share of ticks, so the bar advances evenly even when a model fails.
    IRunnableWithProgress installRun = new IRunnableWithProgress() {
      @Override
      public void run(IProgressMonitor monitor)
          throws InvocationTargetException, InterruptedException {
        boolean wereModelsInstalled = false;
        File zipFile = null;
        try {
          // Each model gets 100 download ticks plus 20 extraction ticks, and 20 more are reserved
          // for the end; for 3 models beginTask gets 3 * 120 + 20 = 380.
          final int n = modelIds.length;
          final int ticksPerModel = 120;
          final int downloadTicks = 100;
          final int extractTicks = 20;
          monitor.beginTask(FlLocale.getString("Downloading_model"),
                            n * ticksPerModel + extractTicks);
          for (int i = 0; i < n; i++) {
            StringBuilder sb = new StringBuilder(
                FlLocale.getString("Downloading_model")).append(" (");
            sb.append(i + 1).append('/').append(n).append(')');
            monitor.subTask(sb.toString());
            // A null result means the download failed and was already reported; the loop goes on
            // with the next id.
            zipFile = downloadModelZip(modelIds[i], monitor, downloadTicks);
            if (zipFile == null) {
              // Consumes the extraction ticks of the failed model so the total still matches
              // beginTask.
              monitor.worked(extractTicks); // placeholder for abandoned unzip
            }
            else {
              sb = new StringBuilder(FlLocale.getString("Installing_model"))
                  .append(" (");
              sb.append(i + 1).append('/').append(n).append(')');
              monitor.subTask(sb.toString());
              // The temporary zip is deleted only after a successful extraction.
              if (unzipModelArchive(zipFile, installDir, monitor,
                                   extractTicks)) {
                wereModelsInstalled = true;
                if (!zipFile.delete()) {
                  CsPlugin
                      .log(LogLevel.WARNING,
                           "Unable to delete temporary model update zip file:" +
                               zipFile.getAbsolutePath());
                }
              }
            }
          }
          // Uses the 20 ticks reserved at the end of the budget.
          monitor.worked(extractTicks);
        }
        catch (InterruptedException iex) {
          // Reached when downloadModelZip sees the monitor cancelled; deletes the zip last
          // returned if that file still exists.
          getDesktop()
              .appendLogMessage("Canceled_Model_Library_Update_request._Some_models_were_not_updated");
          if (zipFile != null && zipFile.exists()) {
            if (!zipFile.delete()) {
              CsPlugin
                  .log(LogLevel.WARNING,
                       "Unable to delete temporary model update zip file:" +
                           zipFile.getAbsolutePath());
            }
          }
        }
        catch (Throwable t) {
          t.printStackTrace();
          // Any other failure is wrapped for the desktop's task runner.
          throw new InvocationTargetException(t);
        }
        finally {
          // This runs in finally, so the refresh also happens after a cancel or failure, as long
          // as at least one model was installed.
          if (wereModelsInstalled) {
            // only refresh the model library if at least one model was installed and refreshing is enabled
            if (System.getProperty("cs.modelupdaterefresh", "true").equalsIgnoreCase(
                "true")) {
              // Both updates are posted to the UI thread with asyncExec; the list is refetched
              // silently so a timeout there shows no dialog.
              Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                  ModelLibraryView mlv = (ModelLibraryView) getDesktop()
                      .getViewManager()
                      .getView("model_library");
                  if (mlv != null) {
                    mlv.refresh();
                  }
                }
              });
              Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                  fetchModelList(true);
                }
              });
            }
          }
          monitor.done();
        }
      }
    };
    ((MphDesktopWindow) getDesktop()).run(true, installRun,
                                          "Downloading_model");
  }

  /**
   * POSTs form-encoded data to the list URL and shows the HTML response in the browser. On failure
   * it writes an error text into the browser and, for most errors, also shows a dialog. isSilent
   * only affects timeouts.
   */
  private void fetchModelList(boolean isSilent) {
    HttpURLConnection modellistConn = null;
    BufferedWriter writer = null;
    BufferedReader reader = null;

    try {
      modellistConn = (HttpURLConnection) ProxyConnector.openConnection(modelListUrl, ProxyAuthenticator.getInstance(getDesktop()
          .getViewManager()));
      // Needed so the request body can be written for the POST.
      modellistConn.setDoOutput(true);
      // The property is in seconds, default 15, giving 15000 ms for both connect and read. Zero,
      // negative or non-numeric values keep the connection defaults. Values above 2147483 overflow
      // the int product and may wrap to a negative or unrelated value.
      String timeoutStr = System.getProperty("cs.modelupdatetimeout", "15");
      try {
        int timeout = 1000 * Integer.valueOf(timeoutStr).intValue();
        if (timeout > 0) {
          modellistConn.setConnectTimeout(timeout);
          modellistConn.setReadTimeout(timeout);
        }
      }
      catch (NumberFormatException nfe) {
        // invalid timeout: keep the connection's defaults
      }

      modellistConn.setRequestMethod("POST");
      modellistConn.setRequestProperty("Content-Type",
                                       "application/x-www-form-urlencoded");

      if (sessionCookie != null) {
        modellistConn.setRequestProperty("Cookie", sessionCookie);
      }

      // Fields are sent in this order: version, license, vendorstring, locale (language and
      // country joined by an underscore, e.g. en_US, or en_ with no country), then one entry per
      // installed model.
      StringBuilder params = new StringBuilder();
      appendQueryParam(params, "version", FlVersion.currentVersionString());
      appendQueryParam(params, "license", (new FlLicense()).getLicenseNumber());
      appendQueryParam(params, "vendorstring", LicenseVendor.getVendorString());
      appendQueryParam(params,
                            "locale",
                            FlLocale.getLocale().getLanguage()
                                + "_"
                                + FlLocale.getLocale().getCountry());
      appendInstalledModels(params);

      // The writer uses the platform charset, which is harmless here because URLEncoder output is
      // plain ASCII.
      writer = new BufferedWriter(new OutputStreamWriter(modellistConn
          .getOutputStream()));
      writer.write(params.toString());
      writer.flush();

      // Reading the status sends the request and waits for the server.
      int httpResponse = modellistConn.getResponseCode();
      String httpMsg = modellistConn.getResponseMessage();
      switch (httpResponse) {
        case HttpURLConnection.HTTP_OK:
          reader = new BufferedReader(new InputStreamReader(modellistConn
              .getInputStream()));
          
          // The cookie is also given to the browser so the page's own requests share the same
          // session.
          String cookie = modellistConn.getHeaderField("Set-Cookie");
          if (cookie != null) {
            sessionCookie = cookie;
            updateBrowser.setCookie(sessionCookie, modelListUrl);
            CsPlugin.log(LogLevel.DEBUG, "New model update session cookie recieved.");
          }
          
          String line;
          StringBuilder sb = null;
          // Read until the end of the stream
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          // Reads the whole body line by line; println rejoins the lines with the platform line
          // separator.
          while ((line = reader.readLine()) != null) {
            pw.println(line);
          }

          updateBrowser.setText(sw.toString());
          pw.close();
          break;
        // Each error status is logged and thrown as an FlException whose message is a locale key;
        // the FlException handler below only shows the translated text in the browser, without a
        // dialog.
        case HttpURLConnection.HTTP_FORBIDDEN:
          CsPlugin
              .log(LogLevel.ERROR,
                   "Not authorized to access the Model Library Update service: " +
                       httpMsg);
          throw new FlException(
              "Not_authorized_to_access_the_model_library_update_service");
        case HttpURLConnection.HTTP_NOT_FOUND:
          CsPlugin
              .log(LogLevel.ERROR,
                   "Unable to connect to the Model Library Update service: " +
                       httpMsg);
          throw new FlException(
              "Unable_to_connect_to_the_model_library_update_service");
        case HttpURLConnection.HTTP_INTERNAL_ERROR:
          CsPlugin.log(LogLevel.ERROR,
                       "There_was_a_problem_with_the_update_server: " +
                           httpMsg);
          throw new FlException("There_was_a_problem_with_the_update_server");
        default:
          CsPlugin.log(LogLevel.ERROR, httpMsg);
          // For other statuses the server's reason phrase itself is used as the key.
          throw new FlException(httpMsg);
      }
    }
    catch (final MalformedURLException ex) {
      CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
      getDesktop()
          .getViewManager()
          .showException(
              new FlException(
                  "Error_contacting_the_update_server", ex));
      updateBrowser.setText(FlLocale
          .getErrorString("Error_contacting_the_update_server"));
    }
    catch (final UnknownHostException ex) {
      CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
      StringBuilder msg = new StringBuilder(
          FlLocale
              .getErrorString("Unable_to_connect_to_the_model_library_update_service"))
          .append('\n').append(
              FlLocale.getErrorString("Unknown_host_X#" + ex.getMessage()));
      updateBrowser.setText(msg.toString());
    }
    catch (final SocketTimeoutException ex) {
      if (!isSilent) {
        CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
        getDesktop()
            .getViewManager()
            .showException(
                new FlException("Connection_timed_out", ex));
        updateBrowser.setText(FlLocale.getErrorString("Connection_timed_out"));
      }
      return;
    }
    catch (final IOException ex) {
      // The status may still be readable after an IOException; it stays -1 when that read fails
      // too, which leads to the generic error.
      int tempResponseCode = -1;
      try {
        tempResponseCode = modellistConn.getResponseCode();
      }
      catch (IOException e) {
        // don't need to do anything
      }
      switch (tempResponseCode) {
        // HTTP 407 from a proxy gets a message pointing to the proxy preferences.
        case HttpURLConnection.HTTP_PROXY_AUTH:
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
          getDesktop()
              .getViewManager()
              .showException(
                  new FlException(
                      "Proxy_authentication_error._Review_proxy_settings_in_Preferences_dialog"));
          updateBrowser
              .setText(FlLocale
                  .getErrorString("Proxy_authentication_error._Review_proxy_settings_in_Preferences_dialog"));
          break;
        default:
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
          getDesktop()
              .getViewManager()
              .showException(
                  new FlException(
                      "Error_contacting_the_update_server", ex));
          updateBrowser
              .setText(FlLocale
                  .getErrorString("Error_contacting_the_update_server"));
      }
    }
    catch (FlException fe) {
      updateBrowser.setText(FlLocale.getErrorString(fe.getMessage()));
      return;
    }
    catch (RuntimeException rex) {
      CsPlugin.log(LogLevel.ERROR, rex.getMessage(), rex);
      getDesktop()
          .getViewManager()
          .showException(new FlException("Error_contacting_the_update_server", rex));
      updateBrowser.setText(FlLocale
          .getErrorString("Error_contacting_the_update_server"));
    }
    finally {
      // Clean up all streams and the connection.
      if (reader != null) {
        try {
          reader.close();
        }
        catch (IOException ex) {
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
        }
      }
      if (writer != null) {
        try {
          writer.close();
        }
        catch (IOException ex) {
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
        }
      }
      if (modellistConn != null) {
        modellistConn.disconnect();
      }
    }
  }

  /**
   * Downloads one model by id into the temp folder as <id>.zip and reports up to ticks units of
   * progress. Returns the file, or null after logging and posting an error dialog. Throws
   * InterruptedException when the monitor is cancelled.
   */
  private File downloadModelZip(final String id,
                                         final IProgressMonitor pm,
                                         final int ticks)
      throws InterruptedException {
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    HttpURLConnection conn = null;
    File downloadedFile = null;
    int currWork = 0;

    try {
      final String dirPath = SystemUtil.getTempDir();

      StringBuilder params = new StringBuilder();
      appendQueryParam(params, "id", id);

      // The relative spec "?id=..." keeps the download path and replaces only the query, e.g.
      // .../update/models/download/?id=abc.
      conn = (HttpURLConnection) UrlConnections.openConnection(new URL(
          modelDownloadUrl, "?" + params.toString()));
      // The model list's timeout applies to the download too.
      try {
        int timeout = 1000 * Integer.valueOf(System.getProperty("cs.modelupdatetimeout", "15")).intValue();
        if (timeout > 0) {
          conn.setConnectTimeout(timeout);
          conn.setReadTimeout(timeout);
        }
      }
      catch (NumberFormatException nfe) {
      }

      // Caching is turned off so each download comes from the server.
      conn.setUseCaches(false);
      conn.setDoInput(true);
      if (sessionCookie != null) {
        conn.setRequestProperty("Cookie", sessionCookie);
      }
      conn.connect();

      int httpResponse = conn.getResponseCode();
      String httpMsg = conn.getResponseMessage();
      switch (httpResponse) {
        case HttpURLConnection.HTTP_OK:
          final InputStream inStream = conn.getInputStream();
          final int MAX_BUFFER_SIZE = 4 * 1024;
          in = new BufferedInputStream(inStream, MAX_BUFFER_SIZE);
          // -1 when the server sends no length; then no progress is reported during the copy and
          // the finally block credits all ticks.
          final int downloadSize = conn.getContentLength();
          // The file name comes from the server-side id, so it is checked below before any bytes
          // are written.
          downloadedFile = new File(dirPath, id + ".zip");
          // A trailing separator is added so a sibling such as /tmp2 cannot pass a prefix test for
          // /tmp; an id like ../x resolves outside the folder and is rejected.
          String tempRoot = new File(dirPath, ".").getCanonicalPath();
          if (!tempRoot.endsWith(File.separator)) {
            tempRoot = tempRoot + File.separator;
          }
          // the downloaded archive must stay inside the temporary folder
          if (!downloadedFile.getCanonicalPath().startsWith(tempRoot)) {
            CsPlugin.log(LogLevel.ERROR, "Invalid model id: " + id + ".");
            throw new FlException("Error_downloading_model");
          }
          out = new BufferedOutputStream(new FileOutputStream(downloadedFile),
                                         MAX_BUFFER_SIZE);

          byte data[] = new byte[MAX_BUFFER_SIZE];
          int numRead = -1;
          int numBytes = 0;
          // Cancellation is checked after every buffer read; the partly written file is left on
          // disk when it fires.
          while ((numRead = in.read(data)) >= 0) {
            if (pm.isCanceled())
              throw new InterruptedException();
            out.write(data, 0, numRead);
            numBytes += numRead;
            if (downloadSize > 0) {
              // Progress is cumulative: with 40000 bytes expected and 100 ticks, after 4096 bytes
              // progress is 0.1024, workToDo is 10 and 10 ticks are reported; later deltas add
              // only the difference.
              final float progress = (float) numBytes / downloadSize;
              final int workToDo = (int) (ticks * progress);
              final int workDelta = workToDo - currWork;
              pm.worked(workDelta);
              currWork = workToDo;
            }
          }
          out.flush();
          break;
        case java.net.HttpURLConnection.HTTP_FORBIDDEN:
          CsPlugin.log(LogLevel.ERROR, "Not authorized to download model with id " + id + ".\n" +
                                       httpMsg);
          throw new FlException("Not_authorized_to_download_model");
        case java.net.HttpURLConnection.HTTP_NOT_FOUND:
          CsPlugin.log(LogLevel.ERROR, "Unknown model with id: " + id + ".\n" +
                                       httpMsg);
          throw new FlException("Unknown_model");
        case java.net.HttpURLConnection.HTTP_INTERNAL_ERROR:
          CsPlugin.log(LogLevel.ERROR, "There was a problem with the update server.\n" +
                                       httpMsg);
          throw new FlException("There_was_a_problem_with_the_update_server");
        // getResponseCode returns -1 when the response is not valid HTTP.
        case -1:
          CsPlugin.log(LogLevel.ERROR, "Failed attempt to download the model with id " + id + ".");
          throw new FlException("Error_downloading_model");
        default:
          CsPlugin.log(LogLevel.ERROR, httpMsg);
          throw new FlException(httpMsg);
      }
    }
    catch (final InterruptedException iex) {
      throw iex;
    }
    catch (final MalformedURLException ex) {
      CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
      // Dialogs are posted with runLater rather than shown directly, because this code runs inside
      // the progress task.
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              new FlException("Error_downloading_model"));
        }
      });
      return null;
    }
    catch (final UnknownHostException ex) {
      CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          FlException error = new FlException(
              "Unable_to_connect_to_the_model_library_update_service");
          getDesktop().getViewManager().showException(error);
        }
      });
      return null;
    }
    catch (final IOException ex) {
      CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              new FlException("Error_downloading_model"));
        }
      });
      return null;
    }
    catch (final FlException fe) {
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(fe);
        }
      });
      return null;
    }
    catch (RuntimeException rex) {
      CsPlugin.log(LogLevel.ERROR, rex.getMessage(), rex);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              new FlException("Error_downloading_model"));
        }
      });
      return null;
    }
    finally {
      // Tops up the remaining ticks so the call accounts for its full share whether it succeeded,
      // failed or was cancelled, e.g. 100 when no length was known; nothing is added if more was
      // already reported.
      if (ticks - currWork > 0)
        pm.worked(ticks - currWork);
      // Clean up all streams and the connection.
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException ex) {
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
        }
      }
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException ex) {
          CsPlugin.log(LogLevel.ERROR, ex.getMessage(), ex);
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }

    // Only the HTTP_OK path reaches this return; every other path returns null or throws.
    return downloadedFile;
  }

  /**
   * Extracts every entry of the zip under installDir and returns true on success. On any failure
   * it posts an error dialog, deletes the files it wrote in this call and returns false.
   * progressUnits are reported once, in finally.
   */
  private boolean unzipModelArchive(File modelZip, File installDir,
                                           IProgressMonitor pm, int progressUnits) {
    boolean success = true;
    List<File> unarchivedFiles = new ArrayList<File>();
    ZipInputStream zipStream = null;
    BufferedOutputStream outStream = null;
    File currentFile = null;
    final int MAX_BUFFER_SIZE = 4 * 1024;
    byte data[] = new byte[MAX_BUFFER_SIZE];
    try {
      ZipEntry zipEntry;
      zipStream = new ZipInputStream(new BufferedInputStream(
          new FileInputStream(modelZip.getAbsoluteFile())));
      // Each entry's canonical path must start with this root plus a separator, so names with ..
      // segments or absolute paths are rejected.
      String installRoot = installDir.getCanonicalPath() + File.separator;
      while ((zipEntry = zipStream.getNextEntry()) != null) {
        String name = zipEntry.getName();
        currentFile = new File(installDir, name);
        // reject entries that would be extracted outside the installation folder
        if (!currentFile.getCanonicalPath().startsWith(installRoot)) {
          throw new FlException("Error_extracting_model");
        }
        if (zipEntry.isDirectory()) {
          if (!currentFile.exists() && !currentFile.mkdirs()) {
            FlException fe = new FlException("Error_extracting_model");
            fe.addParameterPair("Unable_to_create_directory", currentFile.getAbsolutePath());
            throw fe;
          }
        }
        else {
          // Existing files are overwritten and missing ones created; createNewFile throws an
          // IOException when the parent folder does not exist yet, so a file's folder must already
          // exist or come earlier in the archive.
          if ((currentFile.exists() || currentFile.createNewFile()) &&
                currentFile.canWrite()) {
            outStream = new BufferedOutputStream(new FileOutputStream(
                currentFile), MAX_BUFFER_SIZE);
            int numRead = -1;
            // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
            // exactly one entry.
            while ((numRead = zipStream.read(data)) >= 0) {
              outStream.write(data, 0, numRead);
            }
            outStream.flush();
            outStream.close();
            outStream = null;
            // Only fully written files are recorded, and only these are removed on failure.
            unarchivedFiles.add(currentFile);
          }
          else {
            FlException fe = new FlException("Error_extracting_model");
            fe.addParameterPair("File_not_writable", currentFile.getAbsolutePath());
            throw fe;
          }

        }
      }
    }
    catch (final FlException fe) {
      CsPlugin.log(LogLevel.ERROR, "Error_extracting_model." , fe);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              fe);
        }
      });
      success = false;
    }
    catch (final IOException ex) {
      CsPlugin.log(LogLevel.ERROR, "Error_extracting_model.\nFile: " + 
          (currentFile != null ? currentFile.getAbsolutePath() : null), ex);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              new FlException("Error_extracting_model", ex));
        }
      });
      success = false;
    }
    catch (final RuntimeException rex) {
      CsPlugin.log(LogLevel.ERROR, "Error_extracting_model.\nFile: " +
          (currentFile != null ? currentFile.getAbsolutePath() : null), rex);
      CsDisplay.getInstance().runLater(new EventQueueTask() {
        public void execute() {
          getDesktop().getViewManager().showException(
              new FlException("Error_extracting_model", rex));
        }
      });
      success = false;
    }
    finally {
      // Progress is credited in finally so a failed extraction still consumes its ticks.
      pm.worked(progressUnits);
      if (outStream != null) {
        try {
          outStream.close();
        }
        catch (IOException ex) {
          CsPlugin
              .log(LogLevel.WARNING,
                   "Failed to close output stream after unpacking model archive.",
                   ex);
        }
      }
      if (zipStream != null) {
        try {
          zipStream.close();
        }
        catch (IOException ex) {
          CsPlugin
              .log(LogLevel.WARNING,
                   "Failed to close input stream after unpacking model archive.",
                   ex);
        }
      }
      // Every recorded file is deleted, including files that existed before and were overwritten;
      // folders created during extraction stay.
      if (!success) {
        CsPlugin.log(LogLevel.WARNING, "Unzip of downloaded model archive \'" +
                     modelZip.getAbsolutePath() + "\' failed.");
        CsPlugin.log(LogLevel.WARNING, "Deleting files from partial install:");
        for (File f : unarchivedFiles) {
          try {
            CsPlugin.log(LogLevel.WARNING, f.getAbsolutePath());
            f.delete();
          }
          catch (SecurityException ex) {
            CsPlugin.log(LogLevel.WARNING,
                         "Failed to delete partially extracted model file: " +
                             currentFile.getAbsolutePath());
          }
        }
      }
    }
    return success;
  }

  /**
   * Adds entries only for direct children of models that are directories whose names
   * LicenseType.folderToModule maps to a non-blank module; a missing models folder adds nothing.
   */
  private void appendInstalledModels(StringBuilder params) {
    File modelsDir = new File(installDir, "models");
    File modelFolders[] = modelsDir.listFiles();
    if (modelFolders != null) {
      for (File f : modelFolders) {
        String type = LicenseType.folderToModule(f.getName());
        if (type != null && type.trim().length() != 0 && f.isDirectory())
          appendModelEntries(params, type, f);
      }
    }
  }

  /**
   * Walks modelDir recursively and adds one parameter per .mph file, models[type][name] = mph
   * size#help jar size. For example, coil.mph of 2048 bytes with no help jar gives 2048#0, and the
   * brackets are URL-encoded. Files with the same name in different subfolders produce the same
   * key.
   */
  private void appendModelEntries(final StringBuilder params,
                                         final String modelType,
                                         final File modelDir) {
    final String fs = File.separator;
    final String helpJarPrefix = "com.zentaria.help.models.";
    File helpPluginsDir = new File(SystemUtil.getCsRoot() +
                                   fs + "doc" + fs + "plugins");

    File[] mphFiles = modelDir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        if (pathname.isFile() &&
              pathname.getName().endsWith(".mph")) {
          return true;
        }
        return false;
      }
    });

    File[] subDirs = modelDir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        return pathname.isDirectory();
      }
    });

    for (File mphFile : mphFiles) {
      String fileName = mphFile.getName();
      long fileSize = mphFile.length();
      // The filter guarantees a .mph suffix, so lastIndexOf finds that dot and strips only the
      // extension.
      String modelName = fileName.substring(0, fileName.lastIndexOf('.'));
      File mphJar = new File(helpPluginsDir + fs + helpJarPrefix +
                             modelType + '.' + modelName + ".jar");
      // File.length returns 0 when the help jar does not exist.
      long mphJarSize = mphJar.length();
      StringBuilder value = new StringBuilder();
      value.append(fileSize).append('#').append(mphJarSize);
      appendQueryParam(
          params,
          "models[" + modelType + "][" + modelName + "]",
          value.toString());
    }
    for (File subDir : subDirs) {
      appendModelEntries(params, modelType, subDir);
    }
  }

  /**
   * URL-encodes name and value as UTF-8 (spaces become +) and joins pairs with &, with no
   * separator before the first pair. An encoding failure drops the pair and only logs a warning.
   */
  private void appendQueryParam(StringBuilder queryString,
                                        String name,
                                        String value) {
    try {
      String nameStr = URLEncoder.encode(name, "UTF-8");
      String valueStr = URLEncoder.encode(value, "UTF-8");
      if (queryString.length() > 0) {
        queryString.append('&');
      }
      queryString.append(nameStr).append('=').append(valueStr);
    }
    catch (UnsupportedEncodingException uex) {
      // This exception should never occur.
      CsPlugin.log(LogLevel.WARNING,
                   "URL encoding 'UTF-8' not supported!");
    }
  }

}
