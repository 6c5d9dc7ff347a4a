// Stand-in for the platform's model database GUI plugin: connects to the model database (FolderModelDatabase) and puts a Database item on the Open and Save As pages (list, search, open, save).
package com.zentaria.gui.database;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.ModelLoadSaveManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.RecentFileAction2;
import com.zentaria.guimph.database.ConnectedDatabaseAction;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.views.opensave.OpenSaveActionProvider;
import com.zentaria.guimph.views.opensave.OpenSaveItem;
import com.zentaria.model.database.DatabaseDescriptor;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.database.FolderModelDatabase;
import com.zentaria.model.database.saveload.DatabaseSaveDelegate;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.runnable.RunnableProgress;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTableListBox;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Offers Database items on the Open and Save As pages in preview-database builds, and runs
 * database work only after checking that the set database matches the key and that its folder
 * exists.
 */
public class ModelDatabaseGuiProvider implements ConnectedDatabaseAction, OpenSaveActionProvider {
	/** Runs the job once connected: only the database set here (cs.modeldatabase) connects. */
	@Override
	public void runConnectedDatabaseAction(DesktopWindow progressParent, UUID dbSourceKey, String dbSourceLabel, Runnable runnable) {
		DatabaseDescriptor database = FolderModelDatabase.database();
		// Throws FlException when no database is set, its key differs from dbSourceKey, or its
		// folder is not a directory; the runnable then never runs.
		if (database == null || !database.getDbSourceKey().equals(dbSourceKey) || !FolderModelDatabase.folder().isDirectory()) {
			throw new FlException("Cannot_connect_to_the_database#" + dbSourceLabel);
		}
		runnable.run();
	}

	/** Database items only in preview-database builds. */
	@Override
	public List<OpenSaveItem> getOpenActions(MphDesktopWindow desktopWindow) {
		return SystemUtil.isPreviewModelDatabase() ? List.of(new OpenItem(desktopWindow)) : List.of();
	}

	@Override
	public List<OpenSaveItem> getSaveAsActions(MphDesktopWindow desktopWindow) {
		return SystemUtil.isPreviewModelDatabase() ? List.of(new SaveItem(desktopWindow)) : List.of();
	}

	/** Open page: the database's models (searched by title) and an Open button. */
	private static class OpenItem implements OpenSaveItem {
		private final MphDesktopWindow window;

		private CsTextField search;

		private CsTableListBox.CsIconTextListBox list;

		private List<DatabaseModelDescriptor> shown = List.of();

		OpenItem(MphDesktopWindow window) {
			this.window = window;
		}

		public String getTag() {
			return "database";
		}

		public String getText() {
			return "Database";
		}

		public CsIcon getIcon() {
			return new CsIcon("zentaria_mph.png");
		}

		public CsWidget createWidget() {
			CsGridPanel grid = new CsGridPanel("database_open");
			search = new CsTextField("dbsearch", null);
			grid.addWidget(search, 0, 0);
			CsPushButton searchButton = new CsPushButton("search_database", "Search");
			searchButton.addTriggerListener((com.zentaria.widgets.events.ICsTriggerListener) e -> fill());
			grid.addWidget(searchButton, 0, 1);
			list = new CsTableListBox.CsIconTextListBox("dbmodels", AbstractCsListBox.Size.AUTO, AbstractCsListBox.Size.FILL, AbstractCsListBox.SelectionMode.SINGLE);
			grid.addWidget(list, 1, 0);
			CsPushButton open = new CsPushButton("open_from_database", "Open");
			open.addTriggerListener((com.zentaria.widgets.events.ICsTriggerListener) e -> open());
			grid.addWidget(open, 2, 0);
			return grid;
		}

		public void onActivated() {
			fill();
		}

		/** Lists the models whose title holds the search text. */
		private void fill() {
			shown = FolderModelDatabase.search(search.getText() == null ? "" : search.getText());
			list.setItems(shown.stream().map(DatabaseModelDescriptor::getModelVersionTitle).toArray(String[]::new),
					shown.stream().map(d -> new CsTableListBox.IconStringArrayPair(new CsIcon("zentaria_mph.png"), new String[] { d.getModelVersionTitle(),
							FlLocale.getString("Database:") + " " + d.getDatabaseDescriptor().getDbSourceLabel() })).toArray(CsTableListBox.IconStringArrayPair[]::new));
			com.zentaria.gui.DesktopConsole.show("dbmodels: " + list.getFieldText());
		}

		private void open() {
			String[] selected = list.getSelectedTags();
			if (selected.length == 0) {
				return;
			}
			// The list tags are the model titles, so the first descriptor with the selected title
			// is opened; models that share a title all resolve to the first.
			DatabaseModelDescriptor descriptor = shown.stream().filter(d -> d.getModelVersionTitle().equals(selected[0])).findFirst().get();
			RecentFileAction2.openDatabaseModel(window, descriptor);
			// The perspective is restored only when the window's model now saves to the opened
			// descriptor's URI.
			if (descriptor.toDbUri().equals(window.getModel().getSaveLocation().getDbUri())) {
				window.getPerspectiveManager().restorePerspective(window);
			}
		}
	}

	/** Save As page: a title and a Save button; the model goes into the database as a new model. */
	private static class SaveItem implements OpenSaveItem {
		private final MphDesktopWindow window;

		private CsTextField title;

		SaveItem(MphDesktopWindow window) {
			this.window = window;
		}

		public String getTag() {
			return "database";
		}

		public String getText() {
			return "Database";
		}

		public CsIcon getIcon() {
			return new CsIcon("zentaria_mph.png");
		}

		public CsWidget createWidget() {
			CsGridPanel grid = new CsGridPanel("database_save");
			title = new CsTextField("dbtitle", null);
			grid.addWidget(title, 0, 0);
			CsPushButton save = new CsPushButton("save_to_database", "Save");
			save.addTriggerListener((com.zentaria.widgets.events.ICsTriggerListener) e -> save());
			grid.addWidget(save, 1, 0);
			return grid;
		}

		private void save() {
			saveToDatabase(window, FolderModelDatabase.newModel(title.getText()));
			window.getPerspectiveManager().restorePerspective(window);
		}
	}

	/** Saves the window's model into the database under the descriptor, through the module's manager, once connected. */
	static void saveToDatabase(MphDesktopWindow window, DatabaseModelDescriptor descriptor) {
		Model model = window.getModel();
		DatabaseDescriptor database = FolderModelDatabase.database();
		if (database == null) {
			throw new FlException("No_model_database_is_set");
		}
		new ModelDatabaseGuiProvider().runConnectedDatabaseAction(window, database.getDbSourceKey(), database.getDbSourceLabel(), () -> {
			RunnableProgress progress = new RunnableTask.RunToken("Saving_model");
			FileUtil.prepareGuiProgress(progress, window);
			try {
				((ModelLoadSaveManager) ModelInternalUtil.getModelManager()).saveModelToDatabase(model, new DatabaseSaveDelegate(descriptor), progress);
			} catch (IOException e) {
				throw new FlException(e);
			}
			FileUtil.updateAfterSaveAs(window, model, null, descriptor);
			// Marked clean only after saveModelToDatabase has returned; an IOException becomes an
			// FlException before this point.
			window.setDirty(false);
			window.appendLogMessage("Saved_to_database#" + FlLocale.encode(descriptor.getModelVersionTitle()));
		});
	}

	/** The database plugin's "save_draft_to_database": Save of a model that is in the database writes it there again. */
	public static class SaveDraftToDatabaseAction extends com.zentaria.gui.DesktopAction {
		public SaveDraftToDatabaseAction() {
			super("save_draft_to_database", "Save_draft", null);
		}

		protected void doAction() {
			MphDesktopWindow window = (MphDesktopWindow) getDesktop();
			saveToDatabase(window, FolderModelDatabase.descriptorOf(window.getModel()));
		}
	}
}
