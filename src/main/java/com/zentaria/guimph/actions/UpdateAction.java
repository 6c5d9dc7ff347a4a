/*
 * Checks an update server for newer releases and walks the user through the result with dialogs.
 * updateSequenceState first asks the server for an info URL about a new release. If one comes
 * back, it shows that URL in a dialog whose OK button goes on to notifyUpdateStatus; otherwise it
 * calls notifyUpdateStatus directly. That method downloads a one-line status to a temp file and
 * branches on it to report that the installation is up to date, point to a web page, or offer a
 * download. Downloads run as monitored tasks through runDownloadTask and downloadFiles. On
 * Windows, a confirmed download leads to promptRestart, which launches an external updater and
 * exits the application.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Menu action whose tag comes from Type, so one class serves both the launch-time check and the
 * manual check. The tag decides whether an up-to-date result goes to the log or to a message
 * dialog, and whether download errors get a Preferences hint.
 */
public class UpdateAction extends MphBaseAction {

	public static enum Type {

		LAUNCH_CHECK_FOR_UPDATES("Check_for_updates"), MANUAL_CHECK_FOR_UPDATES("Check_for_product_updates");

		private String text;
		private String toolTip;

		/**
		 * The same label key serves as both the text and the tooltip.
		 */
		private Type(String text) {
			this.text = text;
			this.toolTip = text;
		}

		/**
		 * Lowercases the constant name with the English locale so the result does not vary with
		 * the user's locale. For example, MANUAL_CHECK_FOR_UPDATES gives manual_check_for_updates.
		 * This key is passed as the action tag, and the tag checks in notifyUpdateStatus and
		 * downloadFiles compare against it.
		 */
		public String getKey() {
			return toString().toLowerCase(Locale.ENGLISH);
		}

	}

	private enum UpdateActionButton {

		/**
		 * The second argument says whether a click closes the dialog. DOWNLOAD, CONTINUE, OK and
		 * CANCEL close it before their task runs. The others leave it open, so the user can open a
		 * web page and still choose another button.
		 */
		BROWSE_UPDATE("Browse_update", false), GO_TO_WEB_PAGE("Go_to_web_page", false), MORE_INFORMATION("More_information", false), DETAILS("Details", false), DOWNLOAD("Download", true), CONTINUE("Continue", true), OK(
				"OK", true), CANCEL("Cancel", true);

		private final String title;
		private final boolean close;

		private UpdateActionButton(String key, boolean close) {
			this.title = key;
			this.close = close;
		}

		public String getKey() {
			return this.name().toLowerCase(Locale.ENGLISH);
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Enum constants are single shared instances, so this field is shared by every dialog that
		 * lists the button. The most recent setRunnable call decides what any such button runs
		 * when clicked.
		 */
		private ActionTask runnable;

		public ActionTask getRunnable() {
			return runnable;
		}

		/**
		 * Returns the constant itself, so the runnable can be set and the button placed in an
		 * array in one expression.
		 */
		public UpdateActionButton setRunnable(ActionTask runnable) {
			this.runnable = runnable;
			return this;
		}

		public boolean isClose() {
			return close;
		}
	}

	public UpdateAction(Type type) {
		// The key becomes the action's tag; both types use the same icon.
		super(type.getKey(), ActionType.NORMAL, type.text, new CsIcon("manual_check_for_updates.png"), type.toolTip);
	}

	@Override
	public void doAction() {
		updateSequenceState();
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}

	@Override
	public void updateSavedState() {

	}

	private boolean runUpdater(String[] args) {

		Runtime rt = Runtime.getRuntime();
		// On Windows the path points into bin\win64 beneath the install root; on other systems the
		// updater is a file named update directly in the root.
		String cmd = SystemUtil.getCsRoot() + File.separator + (SystemUtil.isWindows ? "\\bin\\win64\\update.exe" : "update");
		try {
			FlStringList execArgs = new FlStringList();
			execArgs.add(cmd);
			execArgs.add(args);
			// The process is started without waiting for it, so true only means it launched. A
			// launch failure surfaces as an FlException rather than as false.
			rt.exec(execArgs.toArray());
			return true;
		} catch (IOException ex) {
			throw new FlException(ex);
		}

	}

	public void updateSequenceState() {

		try {
			FlVersion version = FlVersion.currentVersion();
			// short version string used to communicate with the server
			String versionName = version.name();
			// Takes the text after the last space of the version name. For example, a name ending
			// in " 6.2" yields 6.2, and with major 1 and build 290 verShort becomes 6.2.1.290. A
			// name without spaces is used whole, because lastIndexOf returns -1 and the substring
			// starts at 0.
			String versionNumber = versionName.substring(versionName.lastIndexOf(' ') + 1, versionName.length());
			String verShort = versionNumber + "." + version.major() + "." + version.build();

			String defaultUrl = "https://secure.vendor.example/";

			// The cs.modelupdateurl property overrides the server address. The same value is
			// forwarded to the updater process in promptRestart.
			String baseUrl = System.getProperty("cs.modelupdateurl");
			if (baseUrl == null) {
				baseUrl = defaultUrl;
			}

			ViewManager viewManager = getWindow().getViewManager();

			// Returns an empty string on every failure, so a network problem here just falls
			// through to the normal status check.
			String infoUrl = fetchInfoUrl(baseUrl, verShort);

			if (infoUrl.length() > 0) {

				try {
					// Only checks that the header value parses as a URL. A malformed value drops
					// to the status check below instead of showing the release dialog.
					new URL(infoUrl);

					final String finalBaseUrl = baseUrl;
					// OK continues with the ordinary status check once the user has seen the
					// release notice.
					ActionTask okTask  = new ActionTask(){

						@Override
						public void execute() throws IOException {
							UpdateAction.this.notifyUpdateStatus(finalBaseUrl, verShort);
						}
						
					};
					UpdateActionButton buttons[] = new UpdateActionButton[] {
							UpdateActionButton.MORE_INFORMATION.setRunnable(new OpenUrlTask(infoUrl)),
							UpdateActionButton.OK.setRunnable(okTask )};
					UpdateDialog dialog = new UpdateDialog("update_new_release", "New_ZENTARIA_release_available", "A_new_ZENTARIA_release_is_available", buttons);

					dialog.setDefaultButton(UpdateActionButton.MORE_INFORMATION.getKey());
					dialog.setCancelButton(null);
					viewManager.showDialogAsync(dialog);

					// Returning here means the status check runs only from the OK button and never
					// twice.
					return;

				} catch (MalformedURLException e1) {

				}
			}
			
			notifyUpdateStatus(baseUrl, verShort);
					
		} catch (IOException e) {
			throw new FlException(e); 
		}
	}

	/**
	 * Downloads the update list first and stops if that fails or the server reports an error. Only
	 * then does it ask for confirmation, let the user deal with unsaved work and hand over to the
	 * external updater.
	 */
	private void promptRestart(String baseUrl, String downloadUrl, String tempFile) throws IOException {
		if (!downloadUpdateList(downloadUrl))
			return;

		// YES is relabelled Continue and NO is relabelled Cancel. The cancel answer is CANCEL,
		// which is treated the same as NO below.
		QuestionView.Type questionType = QuestionView.Type.CUSTOM.setDefaultAnswer(QuestionView.Answer.YES).setCancelAnswer(QuestionView.Answer.CANCEL).setAnswers(new QuestionView.Answer[] { QuestionView.Answer.YES.withLabel("Continue"), QuestionView.Answer.NO.withLabel("Cancel") });

		ViewManager viewManager = getWindow().getViewManager();
		QuestionView.Answer answer = viewManager.showQuestionDialog(questionType, "ZENTARIA_update_available", "ZENTARIA_Multiphysics_needs_to_restart_to_install_updates");

		if (QuestionView.Answer.NO.equals(answer) || QuestionView.Answer.CANCEL.equals(answer))
			return;

		// Ask user to save
		if (getWindow().askAboutSavingIfDirty()) {
			// Marks the window clean once the user has dealt with unsaved changes, before the
			// application exits.
			getWindow().setDirty(false);

			long myPid = SystemUtil.getCurrentPid();
			// Passes the update server and this process's id to the updater. The application exits
			// only if the launch succeeded.
			if (runUpdater(new String[] { "-Dcs.modelupdateurl=" + baseUrl, "-parentpid", Long.valueOf(myPid).toString() }))
				// We successfully started update
				CsApplication.getInstance().getWindowManager().exit();

		}
	}

	/**
	 * Asks the server for the status of this version and stores the reply in a temp file. It then
	 * branches on the reply's single line: no or major count as up to date, manual points to a web
	 * page, and any other value offers a download.
	 */
	private void notifyUpdateStatus(String baseUrl , String verShort) throws IOException
	{
		FlVersion version = FlVersion.currentVersion();

		
		String language_code = com.zentaria.nativeutil.system.NativeSystem.getLanguageCode();
		String version1 = com.zentaria.nativeutil.system.NativeSystem.getVersionString();
		
		String architecture = SystemUtil.getArchName().toLowerCase(Locale.ENGLISH);
		
		String sourceProductCode = "";
		
		String autoUpdate = "";
		// Setting the cs.updatetest property to any value adds auto=1 to the query.
		if (System.getProperty("cs.updatetest") != null)
		{
			autoUpdate = "&auto=1";
		}
		
		// The query carries the architecture, an empty product code, the short version and the
		// native version string.
		String checkUrl = baseUrl + "/update/software/check/" + "?" + "&ca=" + architecture + "&sa=" + sourceProductCode + "&v=" + verShort + "&vs=" + version1 + autoUpdate;

		final String tempFile = SystemUtil.getTempFilePath(".txt");

		// A null result means the download failed or the server sent an error, which
		// runDownloadTask has already shown. Otherwise href is the last X-Info-Url header value,
		// or an empty string.
		String href = runDownloadTask(new String[] { checkUrl }, new String[] { tempFile }, "Checking_for_updates", 0);

		if (href == null)
			return;

		ViewManager viewManager = getWindow().getViewManager();
				
		final String[] lines = FlFileUtil.readLines(new File(tempFile));

		// Any reply that is not exactly one line is ignored without a message.
		if (lines.length != 1)
			return;

		String status = lines[0];

		if ("no".equals(status) || "major".equals(status))
		{
			// The launch-time check only writes to the log, while the manual check shows a dialog.
			if (this.getTag().equals(Type.LAUNCH_CHECK_FOR_UPDATES.getKey()))
			{
				getWindow().appendLogMessage("Your_ZENTARIA_installation_is_up-to-date_x#" + version.shortName() + version.ext());
			} else if (this.getTag().equals(Type.MANUAL_CHECK_FOR_UPDATES.getKey()))
			{
				getWindow().getViewManager().showMessageDialog("ZENTARIA_update", "Your_ZENTARIA_installation_is_up-to-date_x#" + version.shortName() + version.ext());
			}
		} else if ("manual".equals(status))
		{
			// Without an X-Info-Url header, the general updates page is used.
			String url2 = href.length() == 0 ? "https://www.vendor.example/support/updates" : href;
			UpdateActionButton choices[] = new UpdateActionButton[] { UpdateActionButton.BROWSE_UPDATE.setRunnable(new OpenUrlTask(url2)),
					UpdateActionButton.CANCEL.setRunnable(new ActionTask()) };

			
			String message = "A_x_update_is_available_click_browse_update_for_information_and_download#";
			 
			final UpdateDialog dialog = new UpdateDialog("update_manual_available","ZENTARIA_update_available", message +"Product "  + version.shortName(), choices);
			dialog.setDefaultButton(UpdateActionButton.BROWSE_UPDATE.getKey());
			viewManager.showDialogAsync(dialog);
		} else
		{
			final OpenUrlTask details = new OpenUrlTask(href);
			// Adds the language code and the native version string to the check URL to form the
			// update-list download.
			final String downloadUrl = checkUrl + "&l=" + language_code + "&vs=" + version1;

			// Only Windows clients get the in-place download and restart path; other systems are
			// told to run the platform updater.
			if (SystemUtil.isWindowsClient())
			{
				ActionTask downloadTask = new ActionTask() {
					protected void execute() throws IOException {
						promptRestart(baseUrl, downloadUrl, tempFile);
					}
				};

				UpdateActionButton choices[] = new UpdateActionButton[] { UpdateActionButton.DOWNLOAD.setRunnable(downloadTask), UpdateActionButton.DETAILS.setRunnable(details),
						UpdateActionButton.CANCEL.setRunnable(new ActionTask()) };

				
				String message = "A_x_update_has_been_found_do_you_want_to_download_and_install#"; 
				
				final UpdateDialog dialog = new UpdateDialog("update_available_windows","ZENTARIA_update_available", message +"Product "  + version.shortName() + version.ext(), choices);
				dialog.setDefaultButton(UpdateActionButton.DOWNLOAD.getKey());
				viewManager.showDialogAsync(dialog);
			} else
			{

				ActionTask downloadTask = new ActionTask() {
					protected void execute() throws IOException {
						// Only downloads the list; nothing is installed from this path.
						downloadUpdateList(downloadUrl);
					}
				};
				UpdateActionButton buttons[] = new UpdateActionButton[] { UpdateActionButton.BROWSE_UPDATE.setRunnable(details), UpdateActionButton.OK.setRunnable(downloadTask) };

				String message;
				// macOS and other systems differ only in the message key.
				if (SystemUtil.isMacOSXClient()){
					message = "A_x_update_is_available_to_install_run_zentaria_update#";
					
					viewManager.showDialogAsync(new UpdateDialog("update_available_unix","ZENTARIA_update_available", message +"Product "  + version.shortName() + version.ext(), buttons)); 
					
				}						
				else{
					message = "A_x_update_is_available_to_install_run_setup_update#";						
					viewManager.showDialogAsync(new UpdateDialog("update_available_unix","ZENTARIA_update_available", message +"Product "  + version.shortName() + version.ext(), buttons)); 
				}
						
			}
		}
	
	}
	
	/**
	 * Returns the X-Info-Url header of the plain version check, or an empty string when any of
	 * these holds: the connection, status, body length or headers fail; the body is not one line;
	 * the body says no; or the server sends X-Error-Message. Every exception is swallowed into the
	 * empty result.
	 */
	private String fetchInfoUrl(String baseUrl, String verShort) {

		String url3 = baseUrl + "update/software/check/?v=" + verShort;

		try {

			String tempFile = SystemUtil.getTempFilePath(".txt");

			FileOutputStream os = null;
			InputStream is = null;
			HttpURLConnection con;
			try {
				con = (HttpURLConnection) (new URL(url3)).openConnection();
				// TIMEOUT_MS applies separately to connecting and to each read.
				con.setConnectTimeout(TIMEOUT_MS);
				con.setReadTimeout(TIMEOUT_MS);
				con.connect();

				if (con.getHeaderFields() == null)
					return "";
				
				int resp = con.getResponseCode();
				// A 403 response is read the same way as a success.
				if (resp == 200 || resp == 403) 
				{
					int length = con.getContentLength();

					os = new FileOutputStream(tempFile, false);
					int sum = 0;
					byte[] b = new byte[16384];

					is = con.getInputStream();

					for (;;) {
						// Stops once the declared Content-Length is reached. If the server
						// declares none, getContentLength gives -1, so the loop ends at once with
						// sum 0 and the length check below returns an empty string.
						if (sum >= length)
							break;

						int read = is.read(b);
						if (read < 0)
							break;
						os.write(b, 0, read);
						sum += read;
					}

					// Doesn't match content-length
					if (sum != length)
						return "";
				} else
				{
					return "";
				}

			} finally {
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					// A failure while closing the streams also yields an empty result, and this
					// return replaces any value returned from the try block.
					return "";
				}
			}

			final String[] lines = FlFileUtil.readLines(new File(tempFile));

			if (lines.length != 1)
				return "";

			if ("no".equals(lines[0]))
				return "";
			
			Map<String, List<String>> m = con.getHeaderFields();
			
			if (m == null)	return "";
			
			// An error header takes precedence over an info URL.
			if (m.containsKey("X-Error-Message"))
				return "";
			
			if (m.containsKey("X-Info-Url"))
				return m.get("X-Info-Url").get(0);
		} catch (Exception ex) {
		}

		return "";
	}

	/**
	 * Downloads the list into a new temp file and reports success without reading the file. False
	 * means runDownloadTask returned null.
	 */
	private boolean downloadUpdateList(String url) {
		final String tempFile;
		try {
			tempFile = SystemUtil.getTempFilePath(".txt");
		} catch (IOException e) {
			throw new FlException(e);
		}

		String href = runDownloadTask(new String[] { url }, new String[] { tempFile }, "Downloading_list_of_updates", 0);

		if (href == null)
			return false;

		return true;
	}

	/**
	 * Runs downloadFiles inside a monitored task and interprets its result list. An empty list
	 * gives null and one entry gives the info URL. Two entries are an error message plus a help
	 * URL, shown in an error dialog with a Go to web page button before returning null.
	 */
	private String runDownloadTask(final String[] urls, final String[] tempFiles, final String taskTitle, final int sum) {

		final FlStringList result = new FlStringList();

		MonitoredTask task = new MonitoredTask() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

				try {
					File[] files = new File[tempFiles.length];
					for (int i = 0; i < files.length; i++) {
						files[i] = new File(tempFiles[i]);
					}

					FlStringList downloadList = downloadFiles(monitor, urls, files, taskTitle, sum);		

					// The result list is filled inside the task, which is why it is final; it is
					// read only after getWindow().run returns.
					result.add(downloadList.toArray());
				} catch (Throwable e) {
					// FlExceptions pass through unchanged; other failures are wrapped as the
					// monitored task's checked exception.
					if (e instanceof FlException)
						throw (FlException) e;
					throw new InvocationTargetException(e);
				}

			}
		};

		getWindow().run(true, task, taskTitle);

		if (result.size() == 0)
			return null;
		else if (result.size() == 1)
			return result.get(0);

		String href = result.get(1);

		ViewManager viewManager = getWindow().getViewManager();
		UpdateActionButton[] choices = new UpdateActionButton[] { 
				UpdateActionButton.GO_TO_WEB_PAGE.setRunnable( new OpenUrlTask(href)), 
				UpdateActionButton.CANCEL.setRunnable(new ActionTask()) };
		UpdateDialog dialog =  new UpdateDialog("update_download_files","ZENTARIA_Error", "#" + result.get(0), choices); 
		dialog.setDefaultButton(UpdateActionButton.GO_TO_WEB_PAGE.getKey());
		viewManager.showDialogAsync(dialog);
		
		return null;

	}

	/**
	 * Downloads each URL into the matching file and fails with an FlException on the first
	 * problem. It returns a one-entry list holding the last X-Info-Url seen, or an empty string if
	 * none. When the server sends X-Error-Message together with X-Info-Url, it returns a two-entry
	 * list of message and URL; an error message without a URL is thrown instead.
	 */
	public FlStringList downloadFiles(IProgressMonitor monitor, String[] urls, File[] files, String taskTitle, int sum) {
		String infoUrl;
		String errorMessage;

		infoUrl = "";

		int total = 0;
		
		monitor.beginTask("Download_update", 100);	

		int lastLogged = -1;
		for (int i = 0; i < urls.length; i++) {
			String taskTitle2 = taskTitle;
			// A title ending in # gets the 1-based index and the URL count appended; for example,
			// with three URLs the second becomes title#2#3.
			if (taskTitle2.endsWith("#"))
				taskTitle2 = taskTitle2 + (i + 1) + "#" + urls.length;

			monitor.setTaskName(taskTitle2);

			FileOutputStream os = null;
			InputStream is = null;

			try {
				HttpURLConnection con = (HttpURLConnection) (new URL(urls[i])).openConnection();

				con.setConnectTimeout(TIMEOUT_MS);
				con.setReadTimeout(TIMEOUT_MS);
				con.connect();
				Map<String, List<String>> m = con.getHeaderFields();
				if (m == null)
					throw new IOException(FlLocale.getString("Unable_to_connect_to_the_download_service"));

				errorMessage = null;
				String headerUrl = null;
				if (m.containsKey("X-Info-Url")) {
					headerUrl = m.get("X-Info-Url").get(0);
					infoUrl = headerUrl;
				}
				if (m.containsKey("X-Error-Message")) {
					errorMessage = m.get("X-Error-Message").get(0);
				}

				if (errorMessage != null) {
					if (headerUrl == null)
						throw new FlException(errorMessage);

					FlStringList flResult = new FlStringList();
					flResult.add(errorMessage);
					flResult.add(headerUrl);
					return flResult;
				}

				int resp = con.getResponseCode();
				String respText = con.getResponseMessage();
				// Only 200 and 403 go on to read the body. Other codes are logged and thrown with
				// a localized message; the default case uses the server's own response text.
				if (resp != 200)
				{
					if (resp != 403) 
					{
						getWindow().appendLogMessage(respText);
						String key;
						switch (resp) {
						case 403:
							key = "Not_authorized_to_access_the_download_service";
							break;
						case 404:
							key = "Unable_to_connect_to_the_download_service";
							break;
						case 500:
							key = "There_was_a_problem_with_the_download_server";
							break;
						default:
							key = "#" + respText;
						}

						throw new IOException(FlLocale.getString(key));
					}
				}

				int length = con.getContentLength();

				os = new FileOutputStream(files[i], false);
				int sum1 = 0;
				byte[] b = new byte[16384];

				is = con.getInputStream();

				for (;;) {
					// Ends at the declared Content-Length, on cancel, or at end of stream; the
					// checks after the loop tell these cases apart.
					if (sum1 >= length)
						break;

					if (monitor.isCanceled())
						break;

					int read = is.read(b);
					if (read < 0)
						break;
					os.write(b, 0, read);
					sum1 += read;

					total += read;
					// Progress is measured against sum + 1. With sum 0, as every caller here
					// passes, completed is total * 100. So the first 16384-byte read gives
					// 1638400, and each later read that adds bytes reports one more unit of work.
					int completed = (int) (total * 100.0 / (sum + 1));
					if (completed > lastLogged) {
						monitor.worked(1);
						lastLogged = completed;
					}
				}

				if (monitor.isCanceled()) {
					// Cancellation is thrown with a <CANCEL> prefix on the message key.
					throw new FlException("<CANCEL>The_download_was_cancelled");
				}

				// A body that is too short or too long is reported with both lengths. A missing
				// Content-Length (-1) also ends up here, since the loop exits at once with sum1 0.
				if (sum1 != length) {
					FlException ex = new FlException("The_downloaded_file_is_corrupted");
					ex.addParameterPair("Length", sum1);
					ex.addParameterPair("Expected_length", length);
					throw new FlException(ex);
				}

			} catch (UnknownHostException e) {
				// Catch order matters: UnknownHostException and MalformedURLException are both
				// IOExceptions and would otherwise reach the generic handler below.
				throw new FlException("ZENTARIA_was_unable_to_connect_to_the_update_server._Please_try_again_later");
			} catch (MalformedURLException e) {
				throw new FlException("Malformed_url_X#" + urls[i]);
			} catch (IOException e) {

				FlLogger.log(e.getMessage());

				FlException ex = new FlException(e);
				// The launch-time check adds a hint about turning off the check in Preferences.
				if (this.getTag().equals(Type.LAUNCH_CHECK_FOR_UPDATES.getKey()))
					ex.addParameterPair("", FlLocale.getString("The_error_occurred_while_checking_for_updates_you_can_disable_the_check_for_updates_in_Preferences_under_Updates"));
				throw ex;
			} finally {
				// Close failures are ignored, so they do not replace the returned result or an
				// exception already in flight.
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
			}
		}

		FlStringList result = new FlStringList();
		result.add(infoUrl);
		return result;
	}

	/**
	 * Fifteen seconds, used for both connect and read timeouts in fetchInfoUrl and downloadFiles.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Dialog with a message label above a row of buttons, one per UpdateActionButton passed in.
	 */
	private static class UpdateDialog extends AbstractView {

		private final String message;
		private final UpdateActionButton[] buttons;

		public UpdateDialog(String name, String description, String message, UpdateActionButton[] buttons) {
			super(name);
			this.message = message;
			this.buttons = buttons;
			this.setDescription(description);
		}

		@Override
		public String getContainerTag() {
			return "dialog";
		}

		protected CsContentPanel createContentPanel() {

			CsGridPanel cp = new CsGridPanel();

			cp.add(new CsFiller(1, 15), 0, 0);
			cp.add(new CsFiller(10, 1), 1, 0);
			cp.add(new CsLabel("message_lbl", message), 1, 1);
			cp.add(new CsFiller(10, 1), 1, 2);
			cp.addSpanned(new CsFiller(300, 5), 2, 0, 1, 4);

			final FlStringList cmds = new FlStringList();
			final FlStringList title = new FlStringList();
			// Each button's command is its lowercase constant name, the same key that callers pass
			// to setDefaultButton.
			for (final UpdateActionButton b : buttons) {
				cmds.add(b.getKey());
				title.add(b.getTitle());
			}

			CsButtonPanel buttonPanel = new CsButtonPanel("quest_view_btnpnl", cmds.toArray(), title.toArray());
			for (final UpdateActionButton b : buttons) {
				buttonPanel.getPushButton(b.getKey()).addTriggerListener(new ICsTriggerListener() {
					public void triggerActivated(CsTriggerEvent e) {
						// Closing buttons hide the dialog before their task runs, so a task that
						// opens another dialog does so after this one is gone.
						if (b.isClose())
							getDesktop().getViewManager().hideDialog(UpdateDialog.this);

						b.getRunnable().run();
					}
				});
			}

			cp.setGrowRow(4);

			cp.addSpanned(buttonPanel, 3, 0, 1, 4);

			final CsFiller cp_filler5 = new CsFiller(1, 10);
			// This bottom spacer is only used on the desktop GUI type.
			cp_filler5.setTargetGui(TargetGuiType.DESKTOP);
			cp.add(cp_filler5, 4, 0);

			CsContentPanel ctp = new CsContentPanel();
			ctp.add(cp, 0, 0);
			return ctp;
		}
	}

	/**
	 * Runnable whose default body does nothing, which the Cancel buttons rely on. run turns an
	 * IOException from execute into an unchecked FlException so the task fits the Runnable
	 * interface.
	 */
	private static class ActionTask implements Runnable {
		public final void run() {
			try {
				execute();
			} catch (IOException e) {
				throw new FlException(e);
			}
		}

		protected void execute() throws IOException {
		}
	}

	private static class OpenUrlTask extends ActionTask {

		private final String url;

		private OpenUrlTask(String url) {
			this.url = url;
		}

		/**
		 * Opens the page given at construction only when the button is clicked.
		 */
		protected void execute() {
			PdfOpener.openUrl(url);
		}
	}

	@Override
	public CsAction.TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.DEFAULT;
	}
	
}
