/*
 * Opens web pages from menu entries: each Type constant supplies the action's key, label and
 * optional icon, and performAction maps the type to an address and opens it; no undo entry is made
 * and the label serves as tooltip text.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class WebAction extends CsAction {
	private Type type;

	public WebAction(Type type) {
		super(type.getKey(), type.text, type.icon == null ? null : new CsIcon(
				type.icon));
		this.type = type;
	}

	public void performAction() {
		// Most types append a path segment to this base by plain concatenation, so any separator
		// must already end the base; the help type opens a fixed absolute address and ignores the
		// base.
		String url = PdfOpener.getWebsiteUrl();
		switch (type) {
		case COMSOLWEB:
			PdfOpener.openUrl(url);
			break;
		case SUPPORT:
			PdfOpener.openUrl(url + "support");
			break;
		case KNOWLEDGEBASE:
			PdfOpener.openUrl(url + "knowledgebase");
			break;
		case TRAINING:
			PdfOpener.openUrl(url + "training");
			break;
		case APPLICATIONGALLERY:
			PdfOpener.openUrl(url + "applications");
			break;
		case ADDXFILECOMMENTVIEWHELP:
			PdfOpener.openUrl("https://intranet.example/confluence/x/Fai4AQ");
		}
	}

	public UndoType getUndoType() {
		return UndoType.NONE;
	}

	public CsAction.TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.TEXT;
	}

	public enum Type {
		COMSOLWEB("ZENTARIA_website", null), SUPPORT("Support_center",
				"zentaria_online_support.png"), KNOWLEDGEBASE(
				"Support_knowledge_base", "zentaria_support_knowledge_base.png"), TRAINING(
				"Training[ZENTARIA_web_site]", "zentaria_training_resources.png"), APPLICATIONGALLERY(
				"Application_gallery", "application_gallery.png"),

		ADDXFILECOMMENTVIEWHELP("Help", "help_16.png");

		private String text;
		private String icon;

		Type(String text, String icon) {
			this.text = text;
			this.icon = icon;
		}

		/**
		 * Lower-cases the constant name with a fixed locale, e.g. KNOWLEDGEBASE gives
		 * knowledgebase.
		 */
		public String getKey() {
			return toString().toLowerCase(Locale.ENGLISH);
		}

	}
}
