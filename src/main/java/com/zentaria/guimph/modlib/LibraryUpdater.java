/*
 * Talks to a remote library update service over HTTP: it posts a form describing the installed
 * library entries, then either shows the service's page in an embedded browser or, when headless,
 * reads numeric ids from the reply and downloads them. downloadLibraries runs the download and
 * install of each id as a background progress task, blocks the caller on finishedLatch until that
 * task ends, and rethrows the errors the task gathered in a shared list. Installed files'
 * timestamps live in the map from getInstalledTimestamps; initialize fills it from a '#'-separated
 * file under the install directory, installArchive adds to it, and appendEntryParams reports it to
 * the server. Library and documentation roots come from preferences and are reapplied whenever one
 * of the watched keys changes. Subclasses supply the window, the library type, the paths and the
 * refresh and reload behaviour.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.ProxyAuthenticator;
import com.zentaria.guimph.util.ProxyConnector;
import com.zentaria.nativeutil.license.NativeLicense;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.ProgressRunnable;
import com.zentaria.nativeutil.runnable.ProgressTask;
import com.zentaria.systemutils.DataCodec;
import com.zentaria.systemutils.Encodable;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin.LogLevel;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.documentation.DocumentationTracker;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.LibraryUpdateHandler;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.library.LibraryUpdateInstaller;
import com.zentaria.util.library.LibraryUpdateManager;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsWebBrowser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class LibraryUpdater implements LibraryUpdateHandler
{
	/**
	 * Size in bytes of both stream buffers in downloadFile and of each read chunk, so download
	 * progress is updated at most once per chunk of this size.
	 */
	private static final int bufferSize = 4096;
	private static final int maxRedirects = 5;
	/**
	 * Connect and read timeout for sendUpdateRequest and downloadFile, filled by the static block
	 * from the configured seconds; 0 means neither timeout is set and the connection keeps its own
	 * default.
	 */
	private static int timeoutMillis = 0;
	private static final String defaultUpdateUrl = "https://secure.example/";
	/**
	 * Endpoint that receives the update and status POSTs; set by the static block, and if it stays
	 * null the constructor refuses to build an updater.
	 */
	private static URL updateUrl = null;
	/**
	 * Base for the per-id download requests, also sent in the X-Download-URL header; a configured
	 * value takes precedence over one derived from the update host.
	 */
	private static URL downloadUrl = null;
	/**
	 * Sent as the version form field in every update and status request; computed once from the
	 * running version.
	 */
	private static String libraryVersion = SystemUtil.getLibraryUpdateVersion(FlVersion.currentVersionString());
	private static final int maxErrors = 10;
	/**
	 * Released by the download task's innermost finally; downloadLibraries swaps in a fresh latch
	 * before each run so awaitFinished waits only for that run.
	 */
	private CountDownLatch finishedLatch;
	/**
	 * Re-entry flag for applyLibraryPaths, set for the duration of one call.
	 */
	private boolean updating;
	/**
	 * Created anew by each downloadLibraries call and shared by installArchive and the task's
	 * final step.
	 */
	private LibraryUpdateInstaller installer;
	/**
	 * Lazily created by getTempFilePath, handed to the installer and rewritten by saveTimestamps;
	 * reset to null when the install or documentation directory changes so the next run creates a
	 * new file.
	 */
	private File tempFile;

	static {
		// A custom server URL is tried first; an unparsable one is logged and replaced by the
		// built-in default below.
		String customUpdateUrl = SystemUtil.getCustomLibraryUpdateServerURL();
		URI uri = null;
		if (customUpdateUrl != null) {
			try {
				uri = new URI(customUpdateUrl);
			} catch (URISyntaxException e) {
				CsPlugin.log(LogLevel.WARNING, "cs.libraryupdate.updateurl (cs.modelupdateurl) is not a legal URI", e);
			}
		}
		String customDownloadUrl = SystemUtil.getCustomLibraryUpdateDownloadURL();
		if (customDownloadUrl != null) {
			try {
				// A configured download URL is used as given, without path resolution.
				downloadUrl = new URI(customDownloadUrl).toURL();
			} catch (URISyntaxException e) {
				CsPlugin.log(LogLevel.WARNING, "cs.libraryupdate.downloadurl is not a legal URI", e);
			} catch (MalformedURLException e) {
				CsPlugin.log(LogLevel.WARNING, "cs.libraryupdate.downloadurl is not a legal URI", e);
			}
		}
		if (uri == null) {
			try {
				uri = new URI(defaultUpdateUrl);
			} catch (URISyntaxException e) {
				CsPlugin.log(LogLevel.ERROR, "Default update URL is not a legal URI.", e);
			}
		}
		try {
			// Resolving an absolute path keeps only the scheme and authority of uri, so any path
			// in a custom URL is replaced by /update/models/. If uri is still null the call
			// throws, the catch logs it and updateUrl stays null.
			updateUrl = uri.resolve("/update/models/").toURL();
			if (downloadUrl == null) {
				downloadUrl = uri.resolve("/update/models/download/").toURL();
			}
		} catch (Throwable e) {
			CsPlugin.log(LogLevel.ERROR, "Malformed sync or download URL in library update.", e);
		}
		try {
			// Configured seconds times 1000, e.g. 30 gives 30000 ms; a missing or non-numeric
			// value makes parseInt throw and leaves timeoutMillis at 0.
			timeoutMillis = 1000 * Integer.parseInt(SystemUtil.getLibraryUpdateTimeoutInSeconds());
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Drops the last character of the library type, e.g. 'parts' gives 'part'; used in message
	 * keys, the temp and timestamp file names and the installer type, and needs a non-empty type.
	 */
	protected String getSingularType() {
		return getLibraryType().substring(0, getLibraryType().length() - 1);
	}

	/**
	 * Stores the browser in the session and registers a downloadCallback function that the loaded
	 * page can call.
	 */
	public void attachBrowser(CsWebBrowser browser) {
		this.getSession().setBrowser(browser);
		// Lets the library page start downloads of the selected entries.
		new CsWebBrowser.WebBrowserFunction(browser, "downloadCallback") {
			protected Object function(Object[] args) {
				// The page passes the selected ids as the first argument; each element must be a
				// String or the cast fails. A null or empty selection does nothing.
				Object[] selected = (Object[]) args[0];
				if (selected != null && selected.length != 0) {
					String[] ids = new String[selected.length];
					for (int i = 0; i < selected.length; i++) {
						ids[i] = (String) selected[i];
					}
					LibraryUpdater.this.downloadLibraries(ids);
					return null;
				}
				return null;
			}
		};
	}

	protected abstract DesktopWindow getWindow();
	protected abstract boolean usesDocumentation();
	protected abstract String getLibraryType();
	protected abstract String getLibraryId();
	protected abstract void setLibraryRoot(String outPath);
	protected abstract void setDocRoot(String outPath);
	protected abstract String getDocPath();
	protected abstract String getInstallDir();
	public    abstract void cleanUp();
	protected abstract LibraryBrowserState getSession();
	/**
	 * Map from install-dir-relative path to timestamp; filled by loadTimestamps and
	 * installArchive, read by appendEntryParams and written out by saveTimestamps.
	 */
	protected abstract HashMap<String, Long> getInstalledTimestamps();
	public    abstract void refresh(boolean initialService);
	public    abstract void reloadLibrary();
	public    abstract void setBusy(boolean busy, boolean showModel);
	public    abstract boolean isHeadless();
	public    abstract boolean isUpdateEnabled();

	/**
	 * Registers one listener on seven path-related preference keys so a change reapplies the roots
	 * and refreshes; afterwards fails with FlException when the static block could not build
	 * either URL.
	 */
	protected LibraryUpdater() {
		updating = false;
		finishedLatch = new CountDownLatch(1);
		installer = null;
		tempFile = null;
		Preferences prefs = Preferences.getInstance();
		PreferenceChangeManager prefMan = prefs.getPreferenceChangeManager();
		PreferenceListener prefListener = new PreferenceListener() {
			@Override
			public void preferenceChanged(String key, String value) {
				// Roots are reapplied before refresh so the refresh runs against the new install
				// and documentation paths.
				applyLibraryPaths(); 
				refresh(true);
			}
		};
		prefMan.addListener("updates.models.destinations", prefListener);
		prefMan.addListener("updates.models.docroot", prefListener);
		prefMan.addListener("updates.models.applicationsroot", prefListener);
		prefMan.addListener("updates.models.partsroot", prefListener);
		prefMan.addListener("help.source.docroot", prefListener);
		prefMan.addListener("general.custom.applicationsroot", prefListener);
		prefMan.addListener("geometry.library.partsroot", prefListener);
		
		// The message quotes the configured URL when there is one, so the user can see which
		// setting is wrong.
		if(LibraryUpdater.updateUrl == null) {
			String customUpdateUrl = SystemUtil.getCustomLibraryUpdateServerURL();
			throw new FlException("#Incorrect syntax of library update URL" + (customUpdateUrl != null ? ": " + customUpdateUrl : "") + ".");
		}
		if(LibraryUpdater.downloadUrl == null) {
			String customDownloadUrl = SystemUtil.getCustomLibraryUpdateDownloadURL();
			throw new FlException("#Incorrect syntax of library update URL" + (customDownloadUrl != null ? ": " + customDownloadUrl : "") + ".");
		}
	}

	/**
	 * Applies the roots first because loadTimestamps reads its file from getInstallDir; timestamps
	 * are loaded only while the map is empty, so a second call keeps the entries gathered since.
	 */
	public void initialize() {
		applyLibraryPaths();

		if (this.getInstalledTimestamps().size() == 0) {
			this.loadTimestamps();
		}
	}

	/**
	 * Sets the library and documentation roots from preferences and invalidates the cached update
	 * data for this type when either resolved path changed.
	 */
	private void applyLibraryPaths()
	{

		// A nested call made while this one runs returns at once; this method itself writes keys
		// that the constructor's listener watches.
		if (this.updating) {
			return;
		} else {
			this.updating = true;
		}

		try {
			String libraryType = this.getLibraryType();
			String oldInstallDir = this.getInstallDir();
			String oldDocPath = this.getDocPath();
			// 'current' puts both roots at the general help and library locations; any other value
			// uses the update-specific keys, seeding them from those locations when they are
			// empty.
			boolean allInCurrent = Preferences.getInstance().getPreference("updates.models.destinations").equals("current");
			String factoryDir = Preferences.getInstance().getLibraryRoot(libraryType);
			if (allInCurrent) {
				this.setDocRoot(Preferences.getInstance().getPreference("help.source.docroot"));
				this.setLibraryRoot(factoryDir);
			} else {
				String prefRootDoc = "updates.models.docroot";
				String docRoot = Preferences.getInstance().getPreference(prefRootDoc);
				if (FlStringUtil.isNullOrEmpty(docRoot)) {
					docRoot = Preferences.getInstance().getPreference("help.source.docroot");
					Preferences.getInstance().setPreference(prefRootDoc, docRoot);
				}
				
				this.setDocRoot(docRoot);
				// Per-type key, e.g. type 'parts' gives updates.models.partsroot, one of the keys
				// the constructor listens on.
				String prefRootLib = "updates.models." + libraryType + "root";
				if (FlStringUtil.isNullOrEmpty(Preferences.getInstance().getPreference(prefRootLib))) {
					Preferences.getInstance().setPreference(prefRootLib, factoryDir);
				}
				this.setLibraryRoot(Preferences.getInstance().getPreference(prefRootLib));
			}

			// Only a change from known paths counts: when either old value is null nothing is
			// invalidated. Dropping tempFile makes getTempFilePath create a new file for the new
			// location.
			if (oldInstallDir != null && oldDocPath != null && (!oldInstallDir.equals(this.getInstallDir()) || !oldDocPath.equals(this.getDocPath()))) {
				this.tempFile = null;
				LibraryUpdateManager.getInstance().invalidate(this.getSingularType());
			}
		} finally {
			// Cleared in finally so an exception from a setter does not leave later calls blocked
			// by the flag.
			this.updating = false;
		}

	}

	/**
	 * Creates the temp file once per location, named with '_' plus the timestamp file name; an
	 * IOException is swallowed and the method then returns null.
	 */
	private String getTempFilePath() {
		if (this.tempFile == null) {
			try {
				this.tempFile = SystemUtil.createTempFile("_" + this.getTimestampFileName());
			} catch (IOException e) {
			}
		}

		return this.tempFile != null?this.tempFile.getAbsolutePath():null;
	}

	/**
	 * Downloads and installs the given ids on a progress task and blocks until the task is done,
	 * then rethrows the collected errors: one as is, several merged into one FlException.
	 */
	public void downloadLibraries(String[] ids) {
		// A single id with this prefix is only a marker, so nothing is downloaded; the same prefix
		// on the last of several ids is checked below.
		if (ids.length == 1 && ids[0].toLowerCase(Locale.ENGLISH).startsWith("zentaria")) {
			return;
		}

		String singular = "parts".equals(this.getLibraryType()) ? "Part" : "Application";

		String docPath = this.usesDocumentation()?this.getDocPath():null;

		try {
			// The installer is created and started before any download, so a failure here shows a
			// dialog and returns without running the task; a partly built installer is shut down
			// first.
			this.installer = LibraryUpdateManager.getInstance().createInstaller(this.getSingularType(), this.getInstallDir(), docPath, this.getTempFilePath());
			this.installer.start();
		} catch (FlException e) {
			if (this.installer != null) {
				try {
					this.installer.shutDown();
				} catch (Throwable t) {
					FlLogger.logError("Failed to shut down Examplesoft Library Update installer.", t);
				}
			}

			this.getWindow().getViewManager().showErrorDialog(e);
			return;
		}

		// A last id with the prefix marks a final step that gets a smaller download share. Budget:
		// 120 per tracked id (100 download, 20 install) plus 60 or 20. E.g. three ids with a
		// marker: trackable 2, total 120*2+60 = 300, spent as 240 for the two ids, 20+20 for the
		// marker and 20 at the end.
		boolean progress = ids.length > 1 && ids[ids.length - 1].toLowerCase(Locale.ENGLISH).startsWith("zentaria");
		int trackable = progress?ids.length - 1:ids.length;
		int eTrackable = progress?60:20;
		final ProgressTask canceled = new ProgressTask("Downloading_" + this.getSingularType(), 120 * trackable + eTrackable, true);
		// Shared with the task and with downloadFile and installArchive, which append to it; read
		// here only after the task has finished.
		final List exceptions = new ArrayList();
		LibraryUpdater.DownloadTask task = new LibraryUpdater.DownloadTask(canceled, exceptions) {
			protected String getCancelText() {
				return "Cancel";
			}

			public boolean isCancelable() {
				return true;
			}

			public boolean isBlocking() {
				return false;
			}

			// Logs the partial-update notice before the base cancel; the running loop notices the
			// cancel through isCanceled in downloadFile.
			@Override
			public void cancel() throws FlException {
				LibraryUpdater.this.getWindow().appendLogMessage("Canceled_" + singular + "_Library_Update_request._Some_" + LibraryUpdater.this.getLibraryType() + "_were_not_updated");
				super.cancel();
			}

			public void execute() {
				// This local tempFile shadows the updater's field; the field, not this variable,
				// is what saveTimestamps writes below.
				File tempFile = null;
				boolean installedSome = false;
				boolean docInstalled = DocumentationTracker.isInstalled(LibraryUpdater.this.getDocPath());
				int errorCount = 0;
				// One-element array so installArchive can add the number of models it installed to
				// a value the finally block reads.
				int[] installedModels = new int[1];

				try {
					for (int index = 0; index < ids.length; ++index) {
						// The marker step, if present, shows no counter message.
						boolean isLast = index == ids.length - 1 && progress;
						if (!isLast) {
							StringBuilder builder = (new StringBuilder()).append("#").append(FlLocale.getString("Downloading_" + LibraryUpdater.this.getSingularType())).append(" (");
							canceled.setMessage(builder.append(index + 1).append('/').append(trackable).append(')').toString());
						} else if (ids.length - 1 == errorCount) {
							canceled.addProgress(20.0);
							break;
						}

						// Errors are counted per id by comparing list sizes before and after, so
						// several errors from one id count once.
						int errorsBefore = exceptions.size();
						// The marker step gets 20 of progress for its download, other ids 100;
						// downloadFile always fills its whole share, even on failure.
						tempFile = LibraryUpdater.this.downloadFile(ids[index], canceled, isLast ? 20 : 100, exceptions);
						if (tempFile == null) {
							// No file: add the 20 that installArchive would have added, keeping
							// the total budget consistent.
							canceled.addProgress(20.0);
						} else if (!FlFileUtil.isZipFile(tempFile)) {
							CsPlugin.log(LogLevel.WARNING, "The downloaded file is not a valid ZIP-file.");
							// An HTML reply is not installable; the thrown FlException ends the
							// loop and leaves execute after the finally blocks below run. Other
							// non-ZIP files are skipped without an error.
							if ("html".equals(FlStringUtil.getExtension(tempFile))) {
								if (LibraryUpdater.this.isHeadless()) {
									throw new FlException("Download_failed._Try_Application_Library_Update");
								}

								String otherSingular = "parts".equals(LibraryUpdater.this.getLibraryType()) ? "Part" : "Application";
								throw new FlException("The_session_has_expired._Please_close_the_" + otherSingular + "_Library_Update_window_and_try_again");
							}
						} else {
							if (!isLast) {
								StringBuilder builder = (new StringBuilder()).append("#").append(FlLocale.getString("Installing_" + LibraryUpdater.this.getSingularType())).append(" (");
								canceled.setMessage(builder.append(index + 1).append('/').append(trackable).append(')').toString());
							}

							// On success the archive is deleted; on failure it stays on disk,
							// marked for deletion on exit by downloadFile.
							if (LibraryUpdater.this.installArchive(tempFile, docInstalled, canceled, 20, installedModels, exceptions)) {
								installedSome = true;
								if (!tempFile.delete()) {
									CsPlugin.log(LogLevel.WARNING, "Unable to delete temporary update ZIP-file:" + tempFile.getAbsolutePath());
								}
							}
						}

						if (exceptions.size() > errorsBefore) {
							++errorCount;
						}
					}

					// Final 20 of the budget, added after the last id.
					canceled.addProgress(20.0);
				} catch (InterruptedException e) {
					// Reached when downloadFile saw a cancel. Deletes the most recently returned
					// archive if still present; the file being written when the cancel was noticed
					// is left to its deleteOnExit mark.
					LibraryUpdater.this.getWindow().appendLogMessage("Canceled_" + singular + "_Library_Update_request._Some_" + LibraryUpdater.this.getLibraryType() + "_were_not_updated");
					if (tempFile != null && tempFile.exists() && !tempFile.delete()) {
						CsPlugin.log(LogLevel.WARNING, "Unable to delete temporary library update ZIP-file:" + tempFile.getAbsolutePath());
					}

					return;
				} finally {
					try {
						// Timestamps are saved and views refreshed only if at least one archive
						// installed; afterwards the task always finishes, tells the installer, and
						// releases the latch even if one of those calls throws.
						if (installedSome) {
							LibraryUpdater.this.saveTimestamps(LibraryUpdater.this.tempFile);
							// Inside the desktop application the library view is reloaded, or
							// unloaded when headless; the update application only reloads or
							// refetches itself.
							if (!SystemUtil.isLibraryUpdateApplication()) {
								ApplicationLibraryView libView = (ApplicationLibraryView)LibraryUpdater.this.getWindow().getViewManager().getView("application_library");
								if (libView != null) {
									if(!LibraryUpdater.this.isHeadless()) {
										libView.loadLibraries();
									} else {
										libView.unloadLibraries();
									}
								}

								if(LibraryUpdater.this.isHeadless()) {
									LibraryUpdater.this.reloadLibrary();
								} else {
									if (LibraryUpdater.this.getWindow().isDocumentationSystemInitialized()) {
										// Installed model counts are passed on only when the
										// documentation system is up; fetchUpdates(true) then
										// reposts the updated state to the service.
										DocumentationTracker.addInstalledModels(installedModels[0]);
									}
									LibraryUpdater.this.fetchUpdates(true);
								}

							} else if(LibraryUpdater.this.isHeadless()) {
								LibraryUpdater.this.reloadLibrary();
							} else {
								LibraryUpdater.this.fetchUpdates(true);
							}
						}
					} finally {
						try {
							canceled.finish();
							LibraryUpdater.this.installer.completed();
						} finally {
							// Innermost finally: downloadLibraries waits on this latch with no
							// timeout, so it must be released on every path.
							LibraryUpdater.this.finishedLatch.countDown();
						}

					}
				}

			}
		};
		// Replaced before the task starts, so a latch released by an earlier run cannot end this
		// wait.
		this.finishedLatch = new CountDownLatch(1);
		RunnableProgressHandler.runWithProgress((MphDesktopWindow)this.getWindow(), task, canceled.getId());
		// Blocks with no timeout until the task's final finally counts the latch down.
		this.awaitFinished(-1);
		// Errors are read only after the wait, when the task no longer adds to the list.
		int errorCount = exceptions.size();
		if (errorCount == 1) {
			throw (FlException)exceptions.get(0);
		} else if (errorCount > 1) {
			// The count goes after '#' as a message parameter; each collected message is appended,
			// and only the first parameter pair of each error is copied, e.g. an Id or Name.
			FlException combined = new FlException("N_errors_occurred_while_updating_" + this.getSingularType() + "s#" + errorCount);
			Iterator iterator = exceptions.iterator();

			while (iterator.hasNext()) {
				FlException error = (FlException)iterator.next();
				combined.appendMessage(error.getMessage());
				ArrayList pairs = error.getParameterPairs();
				if (pairs != null && pairs.size() > 0 && ((String[][])pairs.get(0)).length > 0) {
					String[] pair = ((String[][])pairs.get(0))[0];
					combined.addParameterPair(pair[0], pair[1]);
				}
			}

			throw combined;
		}
	}

	/**
	 * Negative millis waits without limit and returns true when released; otherwise returns
	 * whether the latch opened in time. An interrupt returns false.
	 */
	public boolean awaitFinished(int millis)
	{
		try
		{
			if (millis >= 0)
				return this.finishedLatch.await(millis, TimeUnit.MILLISECONDS);
			this.finishedLatch.await();
		}
		catch (InterruptedException e)
		{
			return false;
		}

		return true;
	}

	/**
	 * The flag is passed as the service argument with no file, start page or model view.
	 */
	public void fetchUpdates(boolean canceled) {
		this.sendUpdateRequest(canceled, null, null, false);
	}

	/**
	 * Posts a form describing the library to the update URL, following redirects, and records the
	 * session cookie. With a browser it loads the final URL in it; headless it reads numeric ids
	 * from the reply and downloads them, returning true only then. A non-null errorString is a
	 * file path whose entries alone are reported.
	 */
	public boolean sendUpdateRequest(boolean service, String errorString, String startPage, boolean showModel) {
		boolean downloaded = false;
		CsWebBrowser browser = this.getSession().getBrowser();
		HttpURLConnection con = null;
		BufferedWriter wr = null;
		BufferedReader rd = null;

		try {
			boolean hasFile = errorString != null;
			this.setBusy(hasFile, showModel);
			int useCookie;
			if(hasFile) {
				// Refuses the request when errorString is the current model's save location and a
				// '.lock' file sits next to it.
				if(errorString.equals(((MphDesktopWindow)this.getWindow()).getModel().getSaveLocation().getPath()) && FileManagerUtil.exists(errorString + ".lock", FileTypes.DEFAULT)) {
					FlException ex = new FlException("File_is_locked");
					ex.addParameterPair("Path", errorString);
					throw ex;
				}

				// A request for one file replaces the session's stored cookie string with a fixed
				// value.
				this.getSession().setStartPage("isZentariaVisitor=true");
			}

			// The session's start page doubles as the cookie string; it is sent only for service
			// requests that already have one.
			useCookie = service && this.getSession().getStartPage() != null?1:0;
			URL url = updateUrl;
			String redirectLocation = null;
			int attempt = 0;

			// Follow at most five redirects.
			while (attempt < 5) {
				ProxyAuthenticator data = null;
				// Manual proxy configuration supplies an authenticator to the connection;
				// otherwise none is passed.
				if(Preferences.getInstance().getPreference("help.proxy.configuration").equals("manual")) {
					data = ProxyAuthenticator.getInstance(this.getWindow().getViewManager());
				}

				con = (HttpURLConnection)ProxyConnector.openConnection(url, data);
				con.setDoOutput(true);
				if(timeoutMillis > 0) {
					con.setConnectTimeout(timeoutMillis);
					con.setReadTimeout(timeoutMillis);
				}

				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				if(useCookie != 0) {
					con.setRequestProperty("Cookie", this.getSession().getStartPage());
				}

				con.setRequestProperty("X-Download-URL", downloadUrl.toString());
				boolean isLibUpdateApp = SystemUtil.isLibraryUpdateApplication();
				if(isLibUpdateApp) {
					con.setRequestProperty("X-Local-Download", "true");
				}

				StringBuilder dataString = new StringBuilder();
				appendParam(dataString, "version", libraryVersion);
				if (isLibUpdateApp) {
					String license = LicenseChecker.getLicenseNumber();
					if ("".equals(license) && SystemUtil.isDevelop()) {
						license = "0000000";
					}
					appendParam(dataString, "license", license);
				} else {
					appendParam(dataString, "license", NativeLicense.getLicenseNumber());
				}
				appendParam(dataString, "vendorstring", LicenseChecker.getVendorString());
				appendParam(dataString, "locale", FlLocale.getLocaleName());
				appendParam(dataString, "os", SystemUtil.getArchName().toLowerCase(Locale.ENGLISH));
				appendParam(dataString, "desktop", SystemUtil.isCadDesktop()?"cad":"zentaria");
				if (isLibUpdateApp) {
					appendParam(dataString, "gui", "standalone");
				} else {
					appendParam(dataString, "gui", "DESKTOP".equals(SystemUtil.getClientType())?"dotnet":"java");
				}
				appendParam(dataString, "library", this.getLibraryType());
				appendParam(dataString, "docinstalled", String.valueOf(DocumentationTracker.isInstalled(this.getDocPath())));
				// Headless requests pass startPage as directdownload and report only the entries
				// of the file at errorString; others report every product directory of the install
				// dir.
				if (this.isHeadless()) {
					appendParam(dataString, "directdownload", startPage);
					appendFileParams(dataString, errorString);
				} else {
					appendProductParams(dataString);
				}

				// Each attempt reposts the full body on the new connection, since a redirect needs
				// a fresh request.
				wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream()));
				wr.write(dataString.toString());
				wr.flush();

				int responseCode = con.getResponseCode();
				String title = con.getResponseMessage();
				// 200 ends the loop; 301 and 302 take the Location header and repeat; 403, 404,
				// 500 and 503 throw specific errors; 407 is logged at debug level and falls
				// through to the generic server error, as do other codes.
				switch(responseCode) {
				case 200:
					break;
				case 301:
				case 302:
					redirectLocation = con.getHeaderField("Location");
					break;
				case 403:
					CsPlugin.log(LogLevel.ERROR, "Not authorized to access the update service: " + title);
					throw new FlException("Not_authorized_to_access_the_download_service");
				case 404:
					CsPlugin.log(LogLevel.ERROR, "Unable to connect to the download service: " + title);
					throw new FlException("Unable_to_connect_to_the_download_service");
				case 407:
					CsPlugin.log(LogLevel.DEBUG, "Proxy authentication required: " + title);
				default:
					throw this.makeServerError(responseCode, title);
				case 500:
				case 503:
					CsPlugin.log(LogLevel.ERROR, "There was a problem with the update server: " + title);
					throw new FlException("There_was_a_problem_with_the_update_server");
				}

				// After the fifth redirect the loop ends and the reply of the last connection is
				// read.
				if(redirectLocation == null) {
					break;
				}
				url = new URL(redirectLocation);
				redirectLocation = null;
				++attempt;
			}

			rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// For a service request with a stored cookie and a browser, that cookie is handed to
			// the browser for the final URL. Otherwise each Set-Cookie header is cut at its first
			// ';' and the parts joined with ';', e.g. 'a=1; Path=/' and 'b=2' give 'a=1;b=2',
			// which becomes the session's start page.
			if(useCookie != 0 && browser != null && !hasFile) {
				browser.setCookie(this.getSession().getStartPage(), url);
			} else {
				List cookies = (List)con.getHeaderFields().get("Set-Cookie");
				String[] session = null;
				if(cookies != null) {
					session = new String[cookies.size()];

					for(int index = 0; index < cookies.size(); ++index) {
						session[index] = ((String)cookies.get(index)).split(";")[0];
					}
				}

				String cookie = null;
				if(session != null) {
					cookie = FlStringUtil.delimitedString(session, ";");
				}

				if(cookie != null) {
					this.getSession().setStartPage(cookie);
					if (!this.isHeadless()) {
						browser.setCookie(cookie, url);
					}

					CsPlugin.log(LogLevel.DEBUG, "New " + this.getSingularType() + " update session cookie received.");
				}
			}

			String line;
			// With a UI the browser loads the final URL itself; headless, lines made only of
			// digits are taken as ids, trimmed, in reply order with duplicates dropped.
			if(!this.isHeadless()) {
				line = con.getURL().toExternalForm();
				browser.loadUrl(line);
			} else {
				Collection ids = new LinkedHashSet();

				while((line = rd.readLine()) != null) {
					if(line.trim().matches("^\\d+$")) {
						ids.add(line.trim());
					}
				}

				if(ids.size() > 0) {
					this.downloadLibraries((String[])ids.toArray(new String[ids.size()]));
					downloaded = true;
				}
			}

			return downloaded;
		} catch (MalformedURLException e) {
			// Errors are shown in a dialog and in the browser; showError throws instead when
			// headless, so in that mode each of these handlers ends the call with an FlException.
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			this.getWindow().getViewManager().showErrorDialog(new FlException("Error_contacting_the_update_server", e));
			this.showError(browser, FlLocale.getErrorString("Error_contacting_the_update_server"));
		} catch (UnknownHostException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			StringBuilder builder = new StringBuilder(FlLocale.getErrorString("Unable_to_connect_to_the_application_library_update_service"));
			builder.append('\n');
			builder.append(FlLocale.getErrorString("Unknown_host_X#" + e.getMessage()));
			this.showError(browser, builder.toString());
		} catch (SocketTimeoutException e) {
			// Timeouts of service requests are dropped silently and the method returns false.
			if(!service) {
				CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
				this.getWindow().getViewManager().showErrorDialog(new FlException("Connection_timed_out", e));
				this.showError(browser, FlLocale.getErrorString("Connection_timed_out"));
			}
		} catch (IOException e) {
			// The response code is read again to tell a proxy authentication failure (407) from
			// other I/O errors; -1 means none could be read.
			int responseCode = -1;

			try {
				responseCode = con.getResponseCode();
			} catch (IOException e2) {
				responseCode = -1;
			}

			switch(responseCode) {
			case 407:
				CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
				this.getWindow().getViewManager().showErrorDialog(new FlException("Proxy_server_authentication_error._Review_proxy_server_settings_in_Preferences_dialog"));
				this.showError(browser, FlLocale.getErrorString("Proxy_server_authentication_error._Review_proxy_server_settings_in_Preferences_dialog"));
				break;
			default:
				CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
				this.getWindow().getViewManager().showErrorDialog(new FlException("Error_contacting_the_update_server", e));
				this.showError(browser, FlLocale.getErrorString("Error_contacting_the_update_server"));
			}
		} catch (FlException e) {
			// Headless callers get the FlException itself; with a UI its text is shown in the
			// browser.
			if(this.isHeadless()) {
				throw e;
			}
			this.showError(browser, e.niceString());
		} catch (RuntimeException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			this.getWindow().getViewManager().showErrorDialog(new FlException("Error_contacting_the_update_server", e));
			this.showError(browser, FlLocale.getErrorString("Error_contacting_the_update_server"));
		} finally {
			FlFileUtil.closeQuietly(rd);
			FlFileUtil.closeQuietly(wr);
		}

		return downloaded;
	}

	/**
	 * Builds the generic server error with the HTTP code and message as parameters, for codes
	 * without their own message.
	 */
	private FlException makeServerError(int code, String title) {
		CsPlugin.log(LogLevel.ERROR, title);
		FlException ex = new FlException("Error_contacting_the_update_server");
		ex.addParameterPair("Error", code);
		ex.addParameterPair("Message", title);
		return ex;
	}

	/**
	 * Headless mode has no browser to show text in, so the message becomes an FlException; with a
	 * UI and no browser nothing is shown.
	 */
	private void showError(CsWebBrowser browser, String error) {
		if(this.isHeadless()) {
			throw new FlException(error);
		}
		else if(browser != null) {
			browser.showErrorMessage(error);
		}
	}

	/**
	 * Maps the status reply to AVAILABLE only when its decoded 'status' entry is true; a missing
	 * reply, a missing or false entry, or any decoding failure gives UNAVAILABLE.
	 */
	public LibraryUpdateStatus getUpdateStatus() {
		String message = this.requestStatus();
		if(message == null) {
			return LibraryUpdateStatus.UNAVAILABLE;
		} else {
			LibraryUpdateStatus result = LibraryUpdateStatus.UNKNOWN;

			try {
				Boolean status = (Boolean)DataCodec.decode(message).get("status");
				if(status == null) {
					result = LibraryUpdateStatus.UNAVAILABLE;
				} else if(status.booleanValue()) {
					result = LibraryUpdateStatus.AVAILABLE;
				} else {
					result = LibraryUpdateStatus.UNAVAILABLE;
				}
			} catch (Throwable e) {
				result = LibraryUpdateStatus.UNAVAILABLE;
			}

			return result;
		}
	}

	/**
	 * Posts a short check request and returns the reply body for 200; otherwise returns an encoded
	 * ErrorInfo describing the failure, or null if that encoding fails.
	 */
	private String requestStatus() {
		HttpURLConnection con = null;
		BufferedWriter wr = null;
		BufferedReader rd = null;
		int code = -1;
		String message = "";
		String result = null;
		String errorType = null;
		String exceptionClass = null;

		try {
			URL url = updateUrl;
			String redirectLocation = null;
			int attempt = 0;

			while (attempt < 5) {
				ProxyAuthenticator data = null;
				if(Preferences.getInstance().getPreference("help.proxy.configuration").equals("manual")) {
					data = ProxyAuthenticator.getInstance(this.getWindow().getViewManager());
				}

				con = (HttpURLConnection)ProxyConnector.openConnection(url, data);
				con.setDoOutput(true);
				// Half the configured timeout capped at 5 s, e.g. 6 s gives 3000 ms and 30 s gives
				// 5000 ms. A non-numeric setting throws NumberFormatException, caught below as an
				// unknown error.
				int timeout = Math.min(500 * Integer.parseInt(SystemUtil.getLibraryUpdateTimeoutInSeconds()), 5000);
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setRequestProperty("X-Download-URL", downloadUrl.toString());
				StringBuilder dataString = new StringBuilder();
				appendParam(dataString, "check", "true");
				appendParam(dataString, "version", libraryVersion);
				appendParam(dataString, "license", NativeLicense.getLicenseNumber());
				appendParam(dataString, "vendorstring", LicenseChecker.getVendorString());
				appendParam(dataString, "library", this.getLibraryType());
				wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream()));
				wr.write(dataString.toString());
				wr.flush();

				code = con.getResponseCode();
				message = con.getResponseMessage();
				// Only redirects change the flow here; every other code ends the loop and is
				// judged after it, where only 200 leads to reading the body.
				switch(code) {
				case 301:
				case 302:
					redirectLocation = con.getHeaderField("Location");
					break;
				default:
					break;
				}

				if(redirectLocation != null) {
					url = new URL(redirectLocation);
					redirectLocation = null;
					++attempt;
				} else {
					break;
				}
			}

			if(code == 200 && con != null) {
				rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuilder body = new StringBuilder();

				String line;
				while((line = rd.readLine()) != null) {
					body.append(line);
				}

				result = body.toString();
			}
		} catch (SocketTimeoutException e) {
			errorType = "temporary";
			exceptionClass = e.getClass().getName();
			message = e.getMessage();
		} catch (MalformedURLException | UnknownHostException e) {
			errorType = "permanent";
			exceptionClass = e.getClass().getName();
			message = e.getMessage();
		} catch (IOException e) {
			errorType = "unknown";
			exceptionClass = e.getClass().getName();
			message = e.getMessage();
			// Reset first so that a code from before the failure is not reported if the re-read
			// fails.
			code = -1;
			if(con != null) {
				try {
					code = con.getResponseCode();
				} catch (IOException e2) {
					code = -1;
				}
			}
		} catch (RuntimeException e) {
			errorType = "unknown";
			exceptionClass = e.getClass().getName();
			message = e.getMessage();
		} finally {
			FlFileUtil.closeQuietly(rd);
			FlFileUtil.closeQuietly(wr);
			// Without a response body, report the failure details instead.
			if(result == null) {
				LibraryUpdater.ErrorInfo info = new LibraryUpdater.ErrorInfo();
				info.errorType = errorType;
				info.exceptionClass = exceptionClass;
				// code keeps the last HTTP status read, so a non-200 reply is reported with its
				// code and message and no error type.
				info.responseCode = Integer.valueOf(code);
				info.message = message;

				try {
					result = DataCodec.encode(info);
				} catch (RuntimeException e) {
					FlLogger.logWarning("Failed to encode library update exception information.", e);
				}
			}

		}

		return result;
	}

	/**
	 * GETs one id from the download URL and streams it to a file in the temp directory, adding
	 * exactly maxProgress to the task. Returns the file, or null; HTTP error codes are added to
	 * exceptions, other failures are shown in a dialog.
	 */
	private File downloadFile(String id, ProgressTask canceled, int maxProgress, List<FlException> exceptions) throws InterruptedException {
		BufferedInputStream responseStream = null;
		BufferedOutputStream downloadStream = null;
		HttpURLConnection con = null;
		String name = "";
		File tempFile = null;
		int lastProgress = 0;

		try {
			String tempDir = SystemUtil.getTempDir();
			StringBuilder dataString = new StringBuilder();
			appendParam(dataString, "id", id);
			// A reference made only of a query keeps the base path and replaces its query, e.g. a
			// base ending in /download/ gives /download/?id=42.
			String query = "?" + dataString.toString();
			URL url = new URL(downloadUrl, query);
			String redirectLocation = null;
			// The session cookie string captured by sendUpdateRequest is sent with the download.
			String startPage = this.getSession().getStartPage();
			FlException exception = null;
			int attempt = 0;

			while (attempt < 5) {
				con = (HttpURLConnection)ProxyConnector.openConnection(url);
				if(timeoutMillis > 0) {
					con.setConnectTimeout(timeoutMillis);
					con.setReadTimeout(timeoutMillis);
				}
				con.setUseCaches(false);
				con.setDoInput(true);
				if(startPage != null) {
					con.setRequestProperty("Cookie", startPage);
				}

				con.connect();

				int responseCode = con.getResponseCode();
				String message = con.getResponseMessage();
				switch(responseCode) {
				case -1:
					CsPlugin.log(LogLevel.ERROR, "Failed attempt to download the " + this.getSingularType() + " with id " + id + ".");
					exception = new FlException("Failed_to_download_" + this.getSingularType());
					exception.addParameterPair("Id", id);
					break;
				case 200:
					break;
				case 301:
				case 302:
					redirectLocation = con.getHeaderField("Location");
					break;
				case 403:
					CsPlugin.log(LogLevel.ERROR, "Not authorized to download " + this.getSingularType() + " with id " + id + ".\n" + message);
					exception = new FlException("Not_authorized_to_download_" + this.getSingularType());
					exception.addParameterPair("Id", id);
					break;
				case 404:
					CsPlugin.log(LogLevel.ERROR, "Unknown " + this.getSingularType() + " with id " + id + ".\n" + message);
					exception = new FlException("Unknown_" + this.getSingularType());
					exception.addParameterPair("Id", id);
					break;
				case 500:
					CsPlugin.log(LogLevel.ERROR, "There was a problem with the update server.\n" + message);
					exception = new FlException("There_was_a_problem_with_the_update_server");
					break;
				default:
					exception = this.makeServerError(responseCode, message);
				}

				if(exception != null) {
					// With ten errors already collected, the first is thrown instead of adding
					// more; the FlException catch below then shows it in a dialog and the method
					// returns null.
					if(exceptions.size() == 10) {
						throw exceptions.get(0);
					}

					exceptions.add(exception);
				} else if(redirectLocation != null) {
					url = new URL(redirectLocation);
					redirectLocation = null;
					++attempt;
					continue;
				}
				break;
			}

			if(exception == null) {
				InputStream inputStream = con.getInputStream();
				responseStream = new BufferedInputStream(inputStream, bufferSize);
				// Content-Length must be present and numeric; otherwise the parse throws and the
				// runtime catch reports a failed download.
				long contentLength = Long.parseLong(con.getHeaderField("Content-Length"));
				String contentType = getHeaderValues(con, "Content-Type")[0];
				String ext;
				// Only text/html, taken before any ';' parameters, gets the .html extension that
				// execute checks for; every other type is saved as .zip.
				switch (contentType) {
				case "text/html":
					ext = ".html";
					break;
				default:
					ext = ".zip";
					break;
				}

				String[] disposition = getHeaderValues(con, "Content-Disposition");
				for (int index = 0; index < disposition.length; ++index) {
					String value = disposition[index];
					// The name comes from the filename segment of Content-Disposition with quotes
					// and the extension removed, e.g. filename="mixer.zip" gives mixer.
					if (value.toLowerCase(Locale.ENGLISH).trim().startsWith("filename")) {
						name = value.substring(value.indexOf('=') + 1).replace("\"", "").replace(ext, "").trim();
						break;
					}
				}

				// The name comes from the server; keep the file inside the temporary directory.
				tempFile = new File(tempDir, new File(name + "##" + id + ext).getName());
				// The file name is name##id plus extension, e.g. mixer##42.zip, which
				// installArchive splits on '##'; the file is also removed when the JVM exits.
				tempFile.deleteOnExit();
				downloadStream = new BufferedOutputStream(new FileOutputStream(tempFile), bufferSize);
				byte[] buf = new byte[bufferSize];
				long progress = 0L;
				int read;

				while ((read = responseStream.read(buf)) >= 0) {
					// Cancel is checked per chunk; the InterruptedException passes through the
					// catches below to the task's loop.
					if (canceled.isCanceled()) {
						throw new InterruptedException();
					}

					downloadStream.write(buf, 0, read);
					progress += read;
					if (contentLength > 0L) {
						// Progress is the read fraction of maxProgress, added as a difference,
						// e.g. maxProgress 100 and 8192 bytes: after 4096 bytes current is 50, so
						// 50 is added and lastProgress becomes 50.
						int current = (int)(maxProgress * ((double)progress / contentLength));
						canceled.addProgress(current - lastProgress);
						lastProgress = current;
					}
				}

				downloadStream.flush();
			}
		} catch (MalformedURLException e) {
			// Each failure shows a dialog, quotes the name when the header already gave one, and
			// returns null; these are not added to exceptions, so execute does not count them as
			// errors.
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			FlException ex = new FlException("Failed_to_download_" + this.getSingularType());
			if(!"".equals(name)) {
				ex.addParameterPair("Name", name);
			}

			ex.addParameterPair("Description", e.getMessage());
			this.getWindow().getViewManager().showErrorDialog(ex);
			tempFile = null;
		} catch (UnknownHostException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			FlException ex = new FlException("Unable_to_connect_to_the_download_service");
			if(!"".equals(name)) {
				ex.addParameterPair("Name", name);
			}

			ex.addParameterPair("Description", e.getMessage());
			this.getWindow().getViewManager().showErrorDialog(ex);
			tempFile = null;
		} catch (IOException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			FlException ex = new FlException("Failed_to_download_" + this.getSingularType());
			if(!"".equals(name)) {
				ex.addParameterPair("Name", name);
			}

			ex.addParameterPair("Description", e.getMessage());
			this.getWindow().getViewManager().showErrorDialog(ex);
			tempFile = null;
		} catch (FlException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			this.getWindow().getViewManager().showErrorDialog(e);
			tempFile = null;
		} catch (RuntimeException e) {
			CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
			FlException ex = new FlException("Failed_to_download_" + this.getSingularType());
			if(!"".equals(name)) {
				ex.addParameterPair("Name", name);
			}

			ex.addParameterPair("Description", e.getMessage());
			this.getWindow().getViewManager().showErrorDialog(ex);
			tempFile = null;
		} finally {
			// Tops the task up to the full maxProgress whatever happened, e.g. a failure after 30
			// of 100 adds the remaining 70, so the budget in downloadLibraries is always spent.
			if(maxProgress - lastProgress > 0) {
				canceled.addProgress(maxProgress - lastProgress);
			}

			if(responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
					CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
				}
			}

			if(downloadStream != null) {
				try {
					downloadStream.close();
				} catch (IOException e) {
					CsPlugin.log(LogLevel.ERROR, e.getMessage(), e);
				}
			}

		}

		return tempFile;
	}

	/**
	 * Splits a header on ';' after trimming, e.g. 'text/html; charset=UTF-8' gives 'text/html' and
	 * ' charset=UTF-8'; a missing header gives an empty array.
	 */
	private static String[] getHeaderValues(HttpURLConnection con, String name) {
		String field = con.getHeaderField(name);
		return field != null?field.trim().split(";"):new String[0];
	}

	/**
	 * Installs one downloaded archive through the installer, records the timestamps it reports and
	 * adds the installed model count. Returns true on success; on a runtime failure adds one
	 * FlException naming the archive by name or id and returns false. The install share
	 * maxProgress is added in every case.
	 */
	private boolean installArchive(File archive, boolean installDocumentation, ProgressTask canceled, int maxProgress, int[] installedModels, List<FlException> exceptions) {
		// Recovers name and id from the name##id file name set by downloadFile; without '##' the
		// id is empty.
		String[] arcParts = FlStringUtil.getFileName(archive, true).split("##");
		String name = arcParts[0];
		String id = arcParts.length > 1?arcParts[1]:"";
		boolean success = true;

		try {
			String[] installed = this.installer.installFiles(archive, installDocumentation);

			// Entries carry a timestamp after "#@@#"; the last entry is the number of installed models.
			for(int i = 0; i < installed.length - 1; ++i) {
				int pos = installed[i].indexOf("#@@#");
				if(pos > -1) {
					// The key is the path after the install dir and one separator, e.g. install
					// dir /lib and entry /lib/a/b.x#@@#12345 give key a/b.x with timestamp 12345;
					// an unparsable timestamp skips the entry.
					String key = installed[i].substring(this.getInstallDir().length() + 1, pos);

					try {
						String value = installed[i].substring(pos + "#@@#".length());
						long ts = Long.parseLong(value);
						this.getInstalledTimestamps().put(key, Long.valueOf(ts));
					} catch (NumberFormatException e) {
					}
				}
			}

			// The last entry must be an integer count; if not, the exception goes to the catch
			// below like any install failure.
			installedModels[0] += Integer.parseInt(installed[installed.length - 1]);
			return success;
		} catch (RuntimeException e) {
			CsPlugin.log(LogLevel.ERROR, "Failed to unpack ZIP-archive for " + name + ".", e);
			// An FlException from the installer is kept as is so its own message and parameters
			// survive.
			FlException err = e instanceof FlException?(FlException)e:new FlException("Failed_to_unpack_ZIP_archive", e);
			String msg1 = "Failed to unpack ZIP-archive.";
			if(!"".equals(name)) {
				msg1 = "Failed to unpack ZIP-archive for " + this.getSingularType() + " " + name + ".";
				err.addParameterPair("parts".equals(this.getLibraryType())?"Part":"Application", name);
			} else if(!"".equals(id)) {
				msg1 = "Failed to unpack ZIP-archive for " + this.getSingularType() + " with ID " + id + ".";
				err.addParameterPair("ID", id);
			}

			CsPlugin.log(LogLevel.ERROR, msg1, e);
			exceptions.add(err);
		} finally {
			canceled.addProgress(maxProgress);
		}

		return false;
	}

	/**
	 * For each top-level directory of the install dir whose name has a non-blank product tag,
	 * appendLibraryEntries walks it with that name as prefix. Documentation sizes are reported
	 * only when the subclass uses documentation and it is installed.
	 */
	private void appendProductParams(StringBuilder dataString) {
		boolean docInstalled = this.usesDocumentation() && DocumentationTracker.isInstalled(this.getDocPath());
		String[][] list = LibraryFileService.getInstance().listEntries(this.getInstallDir(), this.getLibraryType(), new String[0]);
		int count = list.length;

		for(int index = 0; index < count; ++index) {
			String[] element = list[index];
			// Column 0 'true' marks an entry to recurse into; column 1 is its path and column 2
			// its name.
			if(Boolean.valueOf(element[0].toLowerCase(Locale.ENGLISH)).booleanValue()) {
				String pre = LicenseType.getProductTag(element[2]);
				if(pre != null && pre.trim().length() > 0) {
					this.appendLibraryEntries(dataString, element[1], element[2], docInstalled);
				}
			}
		}

	}

	/**
	 * Reports one file only: lists the parent directory of errorString, finds the entry named like
	 * the file and sends it with the directory's relative path as prefix. A file not in the
	 * listing adds nothing.
	 */
	private void appendFileParams(StringBuilder dataString, String errorString) {
		boolean docInstalled = this.usesDocumentation() && DocumentationTracker.isInstalled(this.getDocPath());
		String inPath = FileManagerUtil.getLocalPath(errorString, FileTypes.DEFAULT);
		String fileName = FlStringUtil.getFileName(new File(inPath), true);
		inPath = FileManagerUtil.getParentPath(errorString, FileTypes.DEFAULT);
		String relPath = FileManagerUtil.getRelativePath(inPath, FileTypes.DEFAULT);
		String[][] list = LibraryFileService.getInstance().listEntries(inPath, this.getLibraryType(), new String[0]);
		int count = list.length;

		for(int index = 0; index < count; ++index) {
			String[] element = list[index];
			if(fileName.equals(element[2])) {
				this.appendEntryParams(dataString, relPath, errorString, fileName, Long.parseLong(element[4]), getLocale(element), docInstalled);
				break;
			}
		}

	}

	/**
	 * Column 10 when present and a locale FlLocale knows, else en_US.
	 */
	private static String getLocale(String[] element) {
		if(element.length > 10) {
			String locName = element[10].trim();
			if(locName.length() > 0 && FlLocale.isAvailable(locName)) {
				return locName;
			}
		}
		return "en_US";
	}

	/**
	 * Recurses into subdirectories with the same prefix; documentation stays reported only while
	 * no directory on the way is excluded by LibraryResourceUtil.
	 */
	private void appendLibraryEntries(StringBuilder dataString, String dirPath, String pre, boolean docInstalled) {
		String[][] list = LibraryFileService.getInstance().listEntries(dirPath, this.getLibraryType(), new String[0]);
		int count = list.length;

		for(int index = 0; index < count; ++index) {
			String[] element = list[index];
			if(Boolean.valueOf(element[0].toLowerCase(Locale.ENGLISH)).booleanValue()) {
				this.appendLibraryEntries(dataString, element[1], pre, !LibraryResourceUtil.excludesDocumentation(element[2]) && docInstalled);
			} else {
				this.appendEntryParams(dataString, pre, element[1], element[2], Long.parseLong(element[4]), getLocale(element), docInstalled);
			}
		}

	}

	/**
	 * Adds one models[tag][path] field whose value is size#docSize#timestamp#locale. docSize is
	 * the size of the entry's PDF in the help tree, or -1 when documentation is not reported;
	 * timestamp is 0 when none is recorded.
	 */
	private void appendEntryParams(StringBuilder dataString, String pre, String path, String arName, long arSize, String locale, boolean docInstalled) {
		String prod = LicenseType.getProductTag(pre);
		long docSize = -1L;
		if(docInstalled) {
			String helpPath = DocumentationTracker.getHelpPath(this.getDocPath());
			String modPath = helpPath + "com.zentaria.help.models." + prod + "." + arName;
			docSize = FileManagerUtil.getFileSize(modPath + SystemUtil.getClientFileSeparator() + "models." + prod + "." + arName + ".pdf", FileTypes.DEFAULT);
		}

		long ts = 0L;
		String relMpath = null;
		// The path is cut at the last occurrence of the prefix to get the timestamp key, e.g.
		// prefix mix and path C:\lib\mix\sub\a.x give mix\sub\a.x; the sent key drops the
		// extension and uses '/', here mix/sub/a. Without the prefix, the archive name and
		// timestamp 0 are used.
		int pos = path.lastIndexOf(pre);
		if(pos > -1) {
			relMpath = path.substring(pos);
			if(this.getInstalledTimestamps().containsKey(relMpath)) {
				ts = ((Long)this.getInstalledTimestamps().get(relMpath)).longValue();
			}
		}

		relMpath = relMpath != null?FlStringUtil.subStringBeforeLast(relMpath, ".").replace('\\', '/'):arName;
		appendParam(dataString, "models[" + prod + "][" + relMpath + "]", arSize + "#" + docSize + "#" + ts + "#" + locale);
	}

	/**
	 * Adds key=value to a form body, both URL-encoded as UTF-8 and joined with '&', e.g.
	 * models[a][b] becomes models%5Ba%5D%5Bb%5D.
	 */
	private static void appendParam(StringBuilder buf, String key, String param) {
		try {
			String encKey = URLEncoder.encode(key, "UTF-8");
			String encParam = URLEncoder.encode(param, "UTF-8");
			if(buf.length() > 0) {
				buf.append('&');
			}

			buf.append(encKey).append('=').append(encParam);
		} catch (UnsupportedEncodingException e) {
			CsPlugin.log(LogLevel.WARNING, "URL encoding 'UTF-8' not supported!");
		}
	}

	/**
	 * Lives directly in the install dir, so changing the install dir also changes which timestamps
	 * are loaded.
	 */
	private String getTimestampFilePath() {
		return this.getInstallDir() + SystemUtil.getClientFileSeparator() + this.getTimestampFileName();
	}

	/**
	 * E.g. .partupdates.txt for type parts.
	 */
	private String getTimestampFileName() {
		return "." + this.getSingularType() + "updates.txt";
	}

	/**
	 * Reads name#timestamp lines into the map, keeping only names that still exist under the
	 * install dir; a missing file or any failure returns false and leaves whatever was read so
	 * far.
	 */
	private boolean loadTimestamps() {
		boolean success = false;
		File ts = FileManagerUtil.getFile(this.getTimestampFilePath(), FileTypes.DEFAULT, false);
		if(ts != null) {
			BufferedReader reader = null;

			try {
				try {
					reader = FlFileUtil.newBufferedReader(ts);
					String name = "";
					for(String line = reader.readLine(); line != null; line = reader.readLine()) {
						StringTokenizer st = new StringTokenizer(line, "#");
						// A line with no timestamp keeps the previous name but adds nothing; a
						// non-numeric timestamp throws and ends loading, caught below.
						if(st.hasMoreTokens()) {
							name = st.nextToken();
						}
						if(st.hasMoreTokens() && FileManagerUtil.exists(this.getInstallDir() + SystemUtil.getClientFileSeparator() + name, FileTypes.DEFAULT)) {
							this.getInstalledTimestamps().put(name, Long.valueOf(Long.parseLong(st.nextToken())));
						}
					}
				} finally {
					FlFileUtil.closeQuietly(reader);
				}

				// After reading, the file is handed to storeFile under the same path before
				// success is reported.
				FileManagerUtil.storeFile(ts, this.getTimestampFilePath(), FileTypes.DEFAULT);
				success = true;
			} catch (Throwable e) {
				success = false;
			}
		}

		return success;
	}

	/**
	 * Writes each map entry as path#timestamp, the format loadTimestamps reads, to the given file;
	 * execute passes the updater's tempFile, the same file given to createInstaller. An I/O
	 * failure is only logged.
	 */
	private void saveTimestamps(File temp) {
		PrintWriter writer = null;

		try {
			writer = new PrintWriter(FlFileUtil.newWriter(temp));
			Iterator iterator = this.getInstalledTimestamps().keySet().iterator();

			while(iterator.hasNext()) {
				String installedPath = (String)iterator.next();
				writer.println(installedPath + "#" + this.getInstalledTimestamps().get(installedPath));
			}
		} catch (IOException e) {
			CsPlugin.log(LogLevel.ERROR, "Could not save last-" + this.getSingularType() + "-update file.", e);
		} finally {
			FlFileUtil.closeQuietly(writer);
		}
	}

	/**
	 * Failure details that requestStatus encodes with DataCodec as its result when no reply body
	 * was read.
	 */
	public static class ErrorInfo implements Encodable {

		public String errorType;
		public String exceptionClass;
		public Integer responseCode;
		public String message;
		public Boolean ok = null;
 
	}

	/**
	 * Progress runnable that carries the error list shared with downloadLibraries; the anonymous
	 * subclass there supplies execute and the cancel behaviour.
	 */
	private abstract class DownloadTask extends ProgressRunnable {

		List<FlException> exceptions;

		public DownloadTask(ProgressTask task, List<FlException> list) throws FlException {
			super(task);
			this.exceptions = list;
		}
	}
}
