/*
 * Builds a dialog for writing a comment of a chosen type and, on OK, recording it in the widget
 * recorder as a formatted comment command. fillPanel lays out a type combo whose selection
 * switches a card of type-specific options, a text area with format toolbars, and buttons that
 * copy the formatted text or apply title capitalization. preShow has to run after fillPanel,
 * because it configures the toolbars that buildCommentPanel stores in fields. apply turns the
 * chosen type and its option widgets into an option string, and recordCommand formats the text
 * through formatComment and passes both to the recorder only while it is recording. The last
 * chosen refers-to value is kept in a static field that all instances share.
 */
package com.zentaria.guimph.views;

import com.zentaria.formatting.FormatToolBars;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IApplyOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.WebAction;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.DocXML;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.tags.TagFormatter;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsValueWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.recorder.RecorderStateChangeCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class AddXFileCommentView extends DialogViewInfo implements IApplyOperation {
    public static final String ID = "addxfilecomment";
    /**
     * Filled by buildCommentPanel and kept so that preShow can turn off recording on these bars
     * and their actions.
     */
    private CsToolBar[] topBars;
    private CsToolBar[] bottomBars;

    public AddXFileCommentView() {
        super(ID, "#Add X-File Comment", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropPanel propPanel) {
        int row = 0;
        CsGridPanel typePanel = new CsGridPanel();
        typePanel.setCompactLayout();
        typePanel.add(new CsLabel("#Comment type:"), 0, 0);
        // The first array holds the values that apply and formatComment switch on, and the second
        // holds the labels shown to the user, paired by position.
        CsComboBox commentTypeCombo = new CsComboBox("type", new String[]{"public", "internal", "paragraph", "table", "code", "docxml"}, new String[]{"#Public", "#Internal", "#Paragraph", "#Table", "#Code", "#DocXML"});
        commentTypeCombo.setRecordable(false);

        // Switches the attribute card to match the chosen type: public and internal both show the
        // refers-to card, code shows the size card, and docxml shows the empty card.
        commentTypeCombo.addSelectionListener(new ICsSelectionListener() {
            @Override
            public void selectionChanged(CsSelectionEvent e) {
                String type = ((CsValueWidget)e.getSource()).getValue();
                CsCardPanel cards = (CsCardPanel)AddXFileCommentView.this.getWidget("attributecards");

                // Each case pairs the string's hash with an equals check, and a value matching no
                // case ends at default and throws. A new combo entry therefore needs a case and a
                // card here.
                switch (type.hashCode()) {
                    case -1326473249:
                        if (type.equals("docxml")) {
                            cards.showCard("empty");
                            return;
                        }
                    case -977423767:
                        if (type.equals("public")) {
                            cards.showCard("refersto");
                            return;
                        }
                    case 3059181:
                        if (type.equals("code")) {
                            cards.showCard("size");
                            return;
                        }
                    case 110115790:
                        if (type.equals("table")) {
                            cards.showCard("table");
                            return;
                        }
                    case 570410685:
                        if (type.equals("internal")) {
                            cards.showCard("refersto");
                            return;
                        }
                    case 1949288814:
                        if (type.equals("paragraph")) {
                            cards.showCard("paragraph");
                            return;
                        }
                    default:
                        throw new RuntimeException("No card added for comment type '" + type + "'.");
                }
            }
        });
        typePanel.add(commentTypeCombo, 0, 1);
        propPanel.add(typePanel, row, 0);
        // Cards are looked up by name, so the names added below (refersto, size, paragraph, table,
        // empty) must match the ones the type listener shows.
        CsCardPanel attributeCards = new CsCardPanel("attributecards", 2);
        propPanel.add(attributeCards, row, 1);
        CsGridPanel publicPanel = new CsGridPanel();
        publicPanel.add(new CsLabel("#Refers to:"), 1, 0);
        CsComboBox referToCombo = new CsComboBox("refersto", new String[]{"previous", "next", "nextsection", "append", "modelnode", "dialog"}, new String[]{"#Previous instruction", "#Next instruction", "#Next section", "#Append to previous", "#Model-tree context", "#Dialog context"});
        referToCombo.setRecordable(false);
        // Opens on the value picked last in any instance of this dialog, which is "previous" until
        // something else is picked.
        referToCombo.setValue(AddXFileCommentView.lastReferTo);
        // Saves every new pick in the static field so that the next dialog opens with it.
        referToCombo.addSelectionListener(new ICsSelectionListener() {
            @Override
            public void selectionChanged(CsSelectionEvent e) {
                AddXFileCommentView.setLastReferTo(((CsValueWidget)e.getSource()).getValue());
            }
        });
        publicPanel.add(referToCombo, 1, 1);
        attributeCards.addCard("refersto", publicPanel);
        CsGridPanel codePanel = new CsGridPanel();
        codePanel.add(new CsLabel("#Size:"), 1, 0);
        CsComboBox codeSizeCombo = new CsComboBox("codesize", new String[]{"normal", "small"}, new String[]{"#Normal", "#Small"});
        codeSizeCombo.setRecordable(false);
        codePanel.add(codeSizeCombo, 1, 1);
        attributeCards.addCard("size", codePanel);
        CsGridPanel paragraphPanel = new CsGridPanel();
        paragraphPanel.add(new CsLabel("#Name:"), 1, 0);
        CsComboBox paragraphCombo = new CsComboBox("paragraphname", new String[]{"bodytext", "bullet", "equation", "figurecaption", "h2", "h3", "h4", "h5", "numbered"}, new String[]{"#Body text", "#Bullet list", "#Equation", "#Figure caption", "#Heading 2", "#Heading 3", "#Heading 4", "#Heading 5", "#Numbered"});
        paragraphCombo.setRecordable(false);
        paragraphPanel.add(paragraphCombo, 1, 1);
        attributeCards.addCard("paragraph", paragraphPanel);
        CsGridPanel tablePanel = new CsGridPanel();
        tablePanel.add(new CsLabel("#Attribute:"), 1, 0);
        CsComboBox attributeCombo = new CsComboBox("tableattr", new String[]{"skipcols", "nonbreaking", "weights"}, new String[]{"#Skip columns", "#Nonbreaking", "#Weights"});
        attributeCombo.setRecordable(false);
        tablePanel.add(attributeCombo, 1, 1);
        CsCheckBox numberedBox = new CsCheckBox("tablenumbered", "#Numbered");
        // Checked by default, and apply adds numbered@@false only when it is unchecked.
        numberedBox.setSelected(true);
        numberedBox.setRecordable(false);
        tablePanel.add(numberedBox, 2, 0);
        attributeCards.addCard("table", tablePanel);

        // Shows the text-field card for the chosen table attribute. Only the visible field can be
        // edited, but apply reads all three fields whichever card is showing.
        attributeCombo.addSelectionListener(new ICsSelectionListener() {
            @Override
            public void selectionChanged(CsSelectionEvent e) {
                String attribute = ((CsValueWidget)e.getSource()).getValue();
                CsCardPanel cards = (CsCardPanel)AddXFileCommentView.this.getWidget("tableattributecards");

                switch (attribute.hashCode()) {
                    case -1608468400:
                        if (attribute.equals("nonbreaking")) {
                            cards.showCard("nonbreaking");
                            return;
                        }
                    case 1230441723:
                        if (attribute.equals("weights")) {
                            cards.showCard("weights");
                            return;
                        }
                    case 2145893618:
                        if (attribute.equals("skipcols")) {
                            cards.showCard("skipcols");
                            return;
                        }
                    default:
                        throw new RuntimeException("No card added for table attribute '" + attribute + "'.");
                }
            }
        });
        // Nested inside the table card, and its card names must match the attribute combo values
        // used by the listener above.
        CsCardPanel tableCardPanel = new CsCardPanel("tableattributecards", 2);
        tablePanel.add(tableCardPanel, 1, 2);
        CsGridPanel skipColsPanel = new CsGridPanel();
        // apply finds this field through findWidget by the name skipcols, so the widget name and
        // the option key must stay the same.
        CsTextField skipColsText = new CsTextField("skipcols", CsTextField.Width.WIDE);
        skipColsText.setToolTip("#Type a space-separated list of (1-based) indices of columns to leave out from the documentation.");
        skipColsText.setRecordable(false);
        skipColsPanel.add(skipColsText, 1, 0);
        tableCardPanel.addCard("skipcols", skipColsPanel);
        CsGridPanel nonbreakingPanel = new CsGridPanel();
        CsTextField nonbreakingText = new CsTextField("nonbreaking", CsTextField.Width.WIDE);
        nonbreakingText.setToolTip("#Type a space-separated list of (1-based) indices of columns for which to disregard the standard\ncharacters after which line breaks are allowed. If a column index is immediately followed by a\ncolon (\':\') and a sequence of characters, those characters are considered nonbreaking for the column.");
        nonbreakingText.setRecordable(false);
        nonbreakingPanel.add(nonbreakingText, 1, 0);
        tableCardPanel.addCard("nonbreaking", nonbreakingPanel);
        CsGridPanel weightsPanel = new CsGridPanel();
        CsTextField weightsText = new CsTextField("weights", CsTextField.Width.WIDE);
        weightsText.setToolTip("#Type a space-separated list of elements of the form <column index>:<weight>, where <column index>\nis 1-based and <weight> is a relative width-fraction weight factor for the column applied after the\ncolumn width fractions have been calculated using the standard algorithm and all other settings.");
        weightsText.setRecordable(false);
        weightsPanel.add(weightsText, 1, 0);
        tableCardPanel.addCard("weights", weightsPanel);
        CsGridPanel emptyPanel = new CsGridPanel();
        attributeCards.addCard("empty", emptyPanel);
        // The help action is taken from the desktop's action manager by the key of the web action
        // type for this view.
        CsPushButton helpButton = new CsPushButton("help", this.getDesktop().getActionManager().getAction(new CsActionInfo(WebAction.Type.ADDXFILECOMMENTVIEWHELP.getKey())));
        helpButton.setRecordable(false);
        propPanel.setAnchor(6);
        propPanel.add(helpButton, row++, 2);
        propPanel.setAnchor(5);
        CsTextArea commentText = new CsTextArea("comment", CsTextArea.Size.LARGE, CsTextArea.Size.MEDIUM);
        commentText.setRecordable(false);
        commentText.setWordWrap(true);
        commentText.setToolTip("#Basic inline LaTeX enclosed inside \\[...\\] supported.");
        commentText.setScrollBars(false, true);
        // Spans three columns, and buildCommentPanel wraps the text area with the format toolbars
        // for the xcomment format.
        propPanel.addSpanning(this.buildCommentPanel(commentText, "xcomment"), row++, 0, 1, 3);
        CsPushButton addToClipboardButton = new CsPushButton("clipboard", "#Copy Comment to Clipboard");
        addToClipboardButton.setRecordable(false);
        // Formats the current text for the chosen type through formatComment and puts it on the
        // clipboard. It reads no option widgets, does not check the table fields and does not
        // touch the recorder.
        addToClipboardButton.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent event) {
                String text = AddXFileCommentView.this.getTextArea("comment").getText();
                String comment = AddXFileCommentView.this.formatComment(text, AddXFileCommentView.this.getComboBox("type").getValue());
                CsClipBoard.getInstance().setContents(comment);
            }
        });
        propPanel.add(addToClipboardButton, row, 0);
        CsPushButton titleCapitalizeButton = new CsPushButton("titlecapitalize", "#Apply Title Capitalization");
        titleCapitalizeButton.setToolTip("#Applies ZENTARIA's title capitalization rules to the text-area contents provided that there are no format tags.");
        titleCapitalizeButton.setRecordable(false);
        // Capitalizes the trimmed text with the model's converter unless it contains a '<', which
        // is taken as a format tag, and then nothing changes. The text area is rewritten only when
        // the result differs from the trimmed text, so text that would change only by trimming
        // keeps its surrounding whitespace.
        titleCapitalizeButton.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent event) {
                CsTextArea textArea = AddXFileCommentView.this.getTextArea("comment");
                String text = textArea.getText().trim();
                if (!text.matches(".*[\\<]+.*")) {
                    String capitalized = FlLocale.capitalize(text, ((MphDesktopWindow)AddXFileCommentView.this.getDesktop()).getModel().getConverter());
                    if (!capitalized.equals(text)) {
                        textArea.setText(capitalized);
                    }
                }

            }
        });
        propPanel.add(titleCapitalizeButton, row++, 1);
    }

    /**
     * Stacks the top toolbars, the text area and the bottom toolbars in column 0, one row each.
     * For example, two top bars and one bottom bar put the text area in row 2 and the bottom bar
     * in row 3.
     */
    private CsGridPanel buildCommentPanel(CsTextArea commentText, String type) {
        CsGridPanel panel = new CsGridPanel();
        int iconSize = 24;
        this.topBars = FormatToolBars.createTopToolBars(commentText, type, iconSize);
        this.bottomBars = FormatToolBars.createBottomToolBars(commentText, type, iconSize);
        int row = 0;
        // new int[1] holds the single value 0, so the only column used is the one that grows.
        panel.setGrowColumns(new int[1]);

        for(int i = 0; i < this.topBars.length; ++i) {
            panel.add(this.topBars[i], row++, 0);
        }

        panel.add(commentText, row++, 0);
        for(int i = 0; i < this.bottomBars.length; ++i) {
            panel.add(this.bottomBars[i], row++, 0);
        }

        // Format support is built for the same type as the toolbars, so the two stay consistent.
        commentText.setFormatSupport(FormatToolBars.createFormatSupport(type));
        return panel;
    }

    public boolean getRecording() {
        return false;
    }

    @Override
    public void preShow() {
        super.preShow();
        this.getTextArea("comment").setText("");
        this.addApplyOperation(this);
        this.configureBars(this.topBars);
        this.configureBars(this.bottomBars);
        this.getPushButton("ok").setRecordable(false);
        this.getPushButton("cancel").setRecordable(false);
    }

    /**
     * Turns off recording for every bar and for every action in each bar's action group. The bars
     * come from the fields set in buildCommentPanel, so that method must have run first.
     */
    private void configureBars(CsToolBar[] bars) {
        CsToolBar[] allBars = bars;
        int barCount = bars.length;

        for(int i = 0; i < barCount; ++i) {
            CsToolBar bar = allBars[i];
            bar.setRecordable(false);
            CsAction[] actions = bar.getActionGroup().getActions();
            CsAction[] allActions = actions;
            int actionCount = actions.length;

            for(int j = 0; j < actionCount; ++j) {
                CsAction action = allActions[j];
                action.setRecording(false);
            }
        }

    }

    @Override
    public void apply() throws FlException {
        String comment = this.getTextArea("comment").getText();
        String type = this.getComboBox("type").getValue();
        String options = "";

        switch (type.hashCode()) {
            case -1326473249:
                if (type.equals("docxml")) {
                    break;
                }
            case -977423767:
                if (type.equals("public")) {
                    options = this.getComboBox("refersto").getValue();
                    break;
                }
            case 3059181:
                if (type.equals("code")) {
                    options = this.getComboBox("codesize").getValue();
                    // Line breaks become U+2424 symbols, so "a", a newline, then "b" becomes "a",
                    // U+2424, "b".
                    comment = comment.replaceAll("\\R", "\u2424");
                    break;
                }
            case 110115790:
                if (type.equals("table")) {
                    String skipCols = ((CsTextField)this.getContentPanel().findWidget("skipcols")).getValue().trim();
                    String[] columns = FlStringUtil.strSplit(skipCols, ' ');

                    for(int i = 0; i < columns.length; ++i) {
                        String column = columns[i];
                        // Each token must be all digits and at least 1. A token such as "0" or
                        // "2a" throws an FlException that carries the raw field text, and a digit
                        // string too long for an int makes parseInt throw NumberFormatException
                        // instead.
                        if (!column.matches("^\\d+$") || Integer.parseInt(column) < 1) {
                            FlException exception = new FlException("#The specified columns to skip are not a space-separated set of positive integers.");
                            exception.addParameterPair("#Columns to skip", skipCols);
                            throw exception;
                        }
                    }

                    // Table attributes are written as name@@value pairs joined by @@.
                    String separator = "@@";
                    StringBuilder tableOptions = new StringBuilder();
                    // Worked example: skip columns "2 5", nonbreaking "3:-", empty weights and
                    // numbered unchecked give "skipcols@@2 5@@nonbreaking@@3:-@@numbered@@false".
                    if (skipCols.length() > 0) {
                        tableOptions.append("skipcols").append(separator).append(skipCols);
                    }

                    this.appendParameter(tableOptions, separator, "nonbreaking");
                    this.appendParameter(tableOptions, separator, "weights");
                    if (!this.getContentPanel().getCheckBox("tablenumbered").isSelected()) {
                        // The separator goes in only when an earlier attribute was written, so the
                        // string never starts with @@.
                        if (tableOptions.length() > 0) {
                            tableOptions.append(separator);
                        }

                        tableOptions.append("numbered").append(separator).append("false");
                    }

                    options = tableOptions.toString();
                    break;
                }
            case 570410685:
                if (type.equals("internal")) {
                    options = this.getComboBox("refersto").getValue();
                    break;
                }
            case 1949288814:
                if (type.equals("paragraph")) {
                    options = this.getComboBox("paragraphname").getValue();
                }
        }

        this.recordCommand(comment, type, options);
    }

    private void appendParameter(StringBuilder tableOptions, String separator, String param) {
        String paramText = ((CsTextField)this.getContentPanel().findWidget(param)).getValue().trim();
        if (paramText.length() > 0) {
            if (tableOptions.length() > 0) {
                tableOptions.append(separator);
            }

            tableOptions.append(param).append(separator).append(paramText);
        }

    }

    /**
     * Records nothing unless the recorder is recording, and in that case OK has no visible effect.
     * The arguments join type and options with "$__$", for example "public$__$next" or
     * "docxml$__$".
     */
    private void recordCommand(String comment, String type, String options) {
        WidgetRecorder recorder = this.getDesktop().getWidgetRecorder();
        if (recorder.isRecording()) {
            String formatted = this.formatComment(comment, type);
            String args = type + "$__$" + options;
            RecorderStateChangeCommand cmd = new RecorderStateChangeCommand(null, null, formatted, args, RecorderStateChangeCommand.RecordingType.COMMENT);
            recorder.record(cmd, true);
        }
    }

    // Code keeps its line breaks as U+2424 symbols; other text is collapsed to a single line.
    private String formatComment(String comment, String type) {
        // xcomment is the default tag, and only docxml replaces it.
        String tag = "xcomment";
        byte typeIndex = -1;
        String text;
        // docxml sets index 0 and falls into the code case, whose equals check fails, so it
        // reaches default. code sets 1, and every other type keeps -1 and takes the plain
        // whitespace-collapsing branch.
        switch(type.hashCode()) {
            case -1326473249:
                if (type.equals("docxml")) {
                    typeIndex = 0;
                }
            case 3059181:
                if (type.equals("code")) {
                    typeIndex = 1;
                }
            default:
                switch(typeIndex) {
                    case 0:
                        tag = "docxml";
                        // After normalization, runs of whitespace shrink to one space, so "a", a
                        // newline and two spaces, then "b" becomes "a b".
                        text = DocXML.normalize(comment).replaceAll("\\s+", " ").trim();
                        break;
                    case 1:
                        text = comment.replaceAll("\\R", "\u2424");
                        break;
                    default:
                        text = comment.replaceAll("\\s+", " ").trim();
                }

                return TagFormatter.format(text, null, tag, new String[0]);
        }
    }

    /**
     * Static, so every instance shares it. It starts as "previous" and is changed only by the
     * refers-to listener.
     */
    private static String lastReferTo = "previous";

    static void setLastReferTo(String refTo) {
        lastReferTo = refTo;
    }
}
