/*
 * Handles a double click on a source reference by navigating to the model entity that the
 * reference names. Subclasses supply the clicked text, a selection range and a label. If the text
 * matches the file protocol, another file may be opened first. The entity is then looked up, and
 * navigateToEntity runs up to ten times: each call either shows the entity in a code editor, form
 * editor or model tree and returns null, or returns a parent to try next. A one-shot tree listener
 * selects a table cell once the new view is current.
 */
package com.zentaria.guimph.view;

import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.WindowInitializer;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.OperationIDUtil;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.PhysicsCompareUtil;
import com.zentaria.propwidgets.PropEntry;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsModelTreeEvent;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.ICsModelTreeListener;
import com.zentaria.widgets.events.ICsMouseListener;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;

public abstract class SourceNavigator extends CsMouseAdapter {
	protected final MphDesktopWindow desktop;
    protected final MethodEditorHost editorHelper;
	/**
	 * False when the primary desktop has no secondary window, or when that window's tree does not
	 * hold the entity.
	 */
	private final Predicate<ModelEntity> isInSecondaryWindow;
	private final Predicate<ModelEntity> isInPrimaryTree;
    
	/**
	 * One-shot listener that selects the remembered table cell in the property view that is
	 * current after the next tree selection change.
	 */
	private class TableSelectionRestorer implements ICsModelTreeListener {
		private final String selectionKey;
		private final TextRange selectionRange;
		
		public TableSelectionRestorer(String key, TextRange range) {
			selectionKey = key;
			selectionRange = range;
		}

		@Override
		public void treeSelectionChanged(CsModelTreeEvent e) {
			// Unregisters itself first, so it acts only on the first selection change after it is
			// added.
			SourceNavigator.this.desktop.getModelTree().removeTreeListener(this);
            FeatureViewInfo viewInfo = SourceNavigator.this.desktop.getFeatureViewManager().getCurrentView();
            if (viewInfo != null && viewInfo.getProperties() != null) {
				PropEntry property = viewInfo.getProperties().getProperty(selectionKey);
				if (property != null && property.isDataValid() && viewInfo.hasWidget(property.getName())) {
					CsWidget w = viewInfo.getWidget(property.getName());
					if (w instanceof CsTable) {
						CsTable table = (CsTable) w;
						// The range is read as a cell: start is the row and end is the column. For
						// example, start 2 and end 1 need at least 3 rows and 2 columns, otherwise
						// nothing is selected.
						if (table.getRowCount() > selectionRange.start && table.getColumnCount() > selectionRange.end) {
							table.clearSelection();
							viewInfo.getContentPanel().scrollToVisible(table);
							table.activate();
							table.selectCell(selectionRange.start, selectionRange.end);
						}
					}
				}
			}
		}
	}
	public SourceNavigator(MphDesktopWindow w) {
		desktop = w;
        if (desktop instanceof IEditorDesktop) {
            // editorHelper stays null for desktops that are not editor desktops. Later branches
            // treat null as the cue to open a secondary window.
            editorHelper = (MethodEditorHost) ((IEditorDesktop)desktop).getEditorHelper(IEditorDesktop.EditorType.METHOD);
        } else  editorHelper = null;
		isInSecondaryWindow = (ModelEntity td) -> Optional.ofNullable(desktop.getPrimaryDesktop().getSecondaryWindow(WindowType.SECONDARY))
				.filter((MphDesktopWindow dw) -> dw.getModelTree().containsEntity(td)).isPresent();
		isInPrimaryTree = (ModelEntity td) -> desktop.getPrimaryDesktop().getModelTree().containsEntity(td);
	}

    @Override
    public EventTypes[] getMouseEventsToListenTo()
    {
        return new EventTypes[]{EventTypes.DOUBLE_CLICKED};
    }

    protected abstract String getSourceText(CsMouseEvent e);
    protected abstract TextRange getSourceRange(CsMouseEvent e);
    protected abstract String getSourceLabel(CsMouseEvent e);
    
    /**
     * With the default null context, onEntityOpened is never called.
     */
    protected Object getEventContext(CsMouseEvent e) {return null;}
	protected void onEntityOpened(boolean fileOpened, Object context) {}

	public String getGotoSourceDisplay (CsMouseEvent e) {
		String fullName = getSourceText(e);
		return PhysicsCompareUtil.getGotoSourceFullDisplay(desktop.getModel(), fullName);
	}
    
    @Override
    public void mouseDoubleClicked(final CsMouseEvent e)
	{
		Object context = getEventContext(e);
		boolean fileLoaded = false;

		String fullName = getSourceText(e);
		TextRange selectionRange = getSourceRange(e);
		String rangeSourceLabel = getSourceLabel(e);

		// Nothing happens when the subclass provides no source text.
		if (fullName == null) return;

		Matcher m = BuilderUtil.zentariaFileProtocol.matcher(fullName);
		// On a match, group 2 holds the encoded file path and group 3 the entity name used for the
		// lookup below.
		if (m.find()) {
			final String filePath = FileManagerUtil.decodePath(m.group(2));
			fullName = m.group(3);
			// With modifier 0x400 the current file is reopened when it has unsaved changes
			boolean askForce = ((e.getModifiers() & 0x400) > 0);
			// The && binds tighter than ||, so the prompt appears when the path differs, or when
			// the modifier is set and the desktop has unsaved changes.
			if (!(filePath.equals(desktop.getModel().getFilePath())) || askForce && desktop.hasUnsavedChanges()) {
				String qText = "Do_you_want_to_open_the_file_X_that_contains_the_search_result#" + filePath;
				if (desktop.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION, "Open", qText) == QuestionView.Answer.NO) return;

				// A false result from the save prompt aborts navigation.
				if (!desktop.askAboutSavingIfDirty()) return;

				PasswordPrompt prompt = new PasswordPrompt() {
					@Override
					public void onPasswordReady() throws FlException {
						FileUtil.openFile(desktop, filePath, true, encryptedCredentials);
					}
				};
				FileUtil.checkPasswordAndApply(filePath, desktop, prompt);
				// Set once the open has been requested through the password check. It is reported
				// later to onEntityOpened.
				fileLoaded = true;
			}
		}
		
		// The lookup runs against the desktop's current model, which can be the file just opened.
		ModelEntity s = ModelEntityUtil.findEntity(desktop.getModel(), fullName);
		if (s != null) {
			ModelEntity nextEntity = s;
			// Stops when a step returns null or after 10 steps. The range and label are cleared
			// after the first step, so only the original entity gets the selection; a parent
			// reached later gets only a cursor or no table restore.
			for (int i = 0; nextEntity != null && i < 10; ++i) {
				nextEntity = navigateToEntity(selectionRange, rangeSourceLabel, nextEntity, i);
				selectionRange = null;
				rangeSourceLabel = null;
			}
			// Called only when an entity was found and the subclass supplied a context.
			if (context != null) onEntityOpened(fileLoaded, context);
		}
	}

    private ModelEntity navigateToEntity(TextRange selectionRange, String rangeSourceLabel, ModelEntity s, int loopCount) {
        if (s instanceof AppBuilderFeature && AppOperationID.isCodeEditor((AppBuilderFeature)s)) {
            if (isInSecondaryWindow.test(s)) {
                if (editorHelper != null) {
                    applySelectionRange((AppBuilderFeature)s, editorHelper, selectionRange);
                } else {
                    // Without an editor helper here, the secondary window is opened and the
                    // selection is applied inside its initializer.
                    desktop.getPrimaryDesktop().openSecondaryWindow(WindowType.SECONDARY, new WindowInitializer() {
                        @Override
                        public void initializeWindow(MphDesktopWindow w) {
                            MethodEditorHost editorHelper = (MethodEditorHost) ((IEditorDesktop)w).getEditorHelper(IEditorDesktop.EditorType.METHOD);
                            ((IEditorDesktop)w).noTreeSelectOnNextEditorActivate();
                            applySelectionRange((AppBuilderFeature)s, editorHelper, selectionRange);
                            w.getModelContext().setContext(s);
                        }
                    });
                }
            } else {
                // Reported only on the first step, so a walk up through several parents logs the
                // message once.
                if (loopCount == 0) {
                    desktop.appendMessage("No_visible_source_node_could_be_found_etc");
                }
                // A code editor node that is not in the secondary window's tree is skipped in
                // favour of its parent feature.
                return OperationIDUtil.getParentFeature((AppBuilderFeature)s, null);
            }
        }
        else if (s instanceof AppBuilderFeature && AppOperationID.isOfType((PropFeature)s, AppOperationID.FORMEDITORCONTEXTS)) {
            if (editorHelper != null) {
                openFormEditor(s, desktop);
            } else {
                desktop.getPrimaryDesktop().openSecondaryWindow(WindowType.SECONDARY, new WindowInitializer() {
                    @Override
                    public void initializeWindow(MphDesktopWindow dw) {
                        openFormEditor(s, dw);
                    }
                });
            }
        }
        else if (desktop.getModelTree().containsEntity(s)) {
            // The restorer is registered before the context is set, so it is already listening
            // when the tree selection changes.
            if (selectionRange != null) desktop.getModelTree().addTreeListener(new TableSelectionRestorer(rangeSourceLabel, selectionRange));
            desktop.getModelContext().setContext(s);
        }
        else if (desktop.getWindowType() == WindowType.SECONDARY && isInPrimaryTree.test(s)) {
            desktop.getPrimaryDesktop().activate();
            desktop.getPrimaryDesktop().getModelContext().setContext(s);
        }
        else if (isInSecondaryWindow.test(s)) {
            if (editorHelper != null) {
                desktop.getModelContext().setContext(s);
            } else {
                desktop.getPrimaryDesktop().openSecondaryWindow(WindowType.SECONDARY, new WindowInitializer() {
                    @Override
                    public void initializeWindow(MphDesktopWindow w) {
                        w.getModelContext().setContext(s);
                    }
                });
            }
        }
        else    // Skip this element and continue searching its parents
        {
            if (loopCount == 0) {
                desktop.appendMessage("No_visible_source_node_could_be_found_etc");
            }
            // The container becomes the next candidate only if it is a ModelEntity. Otherwise null
            // ends the loop.
            return (ModelEntity) Optional.ofNullable(s.getContainer()).filter(tx -> tx instanceof ModelEntity).orElse(null);
        }
        
        return null;
    }
    
    private void openFormEditor(ModelEntity context, MphDesktopWindow dw) {
        // The editor opens on the nearest FORM or CARD ancestor, and then the clicked entity
        // becomes the context.
        ModelEntity feat = PropFeatureUtil.findParentOfType((PropFeature)context,
                new AppOperationID[]{AppOperationID.FORM,AppOperationID.CARD});
        ((IEditorDesktop)dw).noTreeSelectOnNextEditorActivate();
        ((IEditorDesktop)dw).openEditor((AppBuilderFeature)feat, IEditorDesktop.EditorType.FORM);
        dw.getModelContext().setContext(context);
    }
    
    private void applySelectionRange(AppBuilderFeature feat, MethodEditorHost mEditor, TextRange sr) {
        // With no range, the cursor is collapsed at the start of the editable range. For example,
        // an editable range of 120..300 gives the selection 120..120.
        if (sr == null) {  // Place the cursor at the start of the editable range
            TextRange sSel = mEditor.getEditableRange((PropFeature)feat);
            mEditor.select(feat, new TextRange(sSel.start, sSel.start));
            return;
        }
        TextRange curSelectionRange = null;
        // For partly editable features, a range reaching outside the editable part is ignored. For
        // example, with editable 10..50, the range 5..20 selects nothing.
        if (!mEditor.isFullyEditable((PropFeature)feat)) {   // Only select inside the editable range
            curSelectionRange = mEditor.getEditableRange((PropFeature)feat);
            if ((sr.start < curSelectionRange.start) || (sr.end > curSelectionRange.end)) return;
        }
        String methEditorText = mEditor.getText(feat);
        // A range ending past the editor text is also dropped silently.
        if (sr.end <= methEditorText.length()){
            mEditor.select(feat, sr);
        }
    }
}
