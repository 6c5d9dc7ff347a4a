// Stand-in for the platform's com.zentaria.model.dbimodel.SOLSEQ_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public enum SOLSEQ_TYPES {
	/** SOL: a plain solution sequence (the solver builder's). */
	NONE, SOL, PARAM, PARAMSTORE, STORE;
}
