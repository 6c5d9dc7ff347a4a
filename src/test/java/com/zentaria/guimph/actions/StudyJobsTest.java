/*
 * Checks study and compute actions by typing commands at the console desktop. session writes a
 * small model class with study std1, labelled Study 1, and optionally one step tagged stat, opens
 * it, and then runs the typed commands. The other tests build the model and study by typing
 * commands through MODEL_AND_STUDY or the Add Study window. The assertions check the tree, log,
 * progress and dialog lines on the returned screen, and sometimes a written file.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Studies and computing, typed at the console desktop. The model holds a study made as the model API makes one (the
 * Add Study window's own job is another's), then the Study ribbon's actions run as clicks.
 */
class StudyJobsTest {

	/**
	 * The README's start with a model class opened first (the README's Studies.java): study std1 "Study 1" as the model API
	 * makes it, with a step stat of the given type when asked and a property name=value set on the step.
	 */
	private static String session(Path dir, String typed, String... step) throws Exception {
		// The model class is assembled as Java source text, built on ModelInternalUtil.create, and
		// closed further down once the optional step lines are added.
		String code = "public class Studies {\n public static void main(String[] args) {\n"
				+ "  com.zentaria.model.dbimodel.Model model = com.zentaria.model.util.ModelInternalUtil.create(\"Model\", com.zentaria.model.util.ModelType.MODEL);\n"
				+ "  com.zentaria.model.dbimodel.Study study = model.study().create(\"std1\");\n  study.label(\"Study 1\");\n";
		// step[0], when given, is used both as the step's type and as its label, always under tag
		// stat. So a test passing Transient gets a Transient step tagged stat.
		if (step.length > 0) {
			code += "  study.create(\"stat\", \"" + step[0] + "\").label(\"" + step[0] + "\");\n";
		}
		if (step.length > 1) {
			// The replacement turns a name=value pair into two string arguments: plistarr=1 2
			// becomes set("plistarr", "1 2").
			code += "  study.feature(\"stat\").set(\"" + step[1].replace("=", "\", \"") + "\");\n";
		}
		// The closing braces of main and of the class are added only here, after the optional step
		// lines.
		Files.writeString(dir.resolve("Studies.java"), code + " }\n}\n");
		return ConsoleSession.run(dir, "open\nanswer " + dir.resolve("Studies.java") + "\n" + typed);
	}

	@Test
	void computeSolvesTheStudyAndShowsItsSolverSequence(@TempDir Path dir) throws Exception {
		// After compute and update, the tree shows sol1 with StudyStep, Variables and Stationary
		// nodes made for the single step.
		String screen = session(dir, "study_compute\nstudy_update\ntree\nquit\n", "Stationary");
		assertTrue(screen.contains("log: Solution_time_(X)_Y#Study 1#"), screen);
		// Update solution runs an Update step for the study's solver sequence.
		assertTrue(screen.contains("messagelog: Update Solution 1"), screen);
		assertTrue(screen.contains("    Solver Configurations [solseq]\n      Solution 1 [sol1]\n        StudyStep [st1]\n        Variables [v1]\n        Stationary [s1]"), screen);
	}

	@Test
	void solverConfigurationsAreShownAndDeleted(@TempDir Path dir) throws Exception {
		// study_gensequences makes sol1. The first removesequences is answered no; the second asks
		// two questions, both answered yes, before the tree is printed.
		String screen = session(dir, "study_gensequences\nmenu Study 1/Solver Configurations\nremovesequences\nanswer no\nremovesequences\nanswer yes\nanswer yes\ntree\nquit\n", "Eigenvalue");
		assertTrue(screen.contains("View: settings:Model/sol1"), screen);
		assertTrue(screen.contains("Tree:\n  addautosequence\n"), screen);
		// Answering no keeps them; the second delete leaves the study without its solver configurations.
		assertTrue(screen.contains("Model\n  Study 1 [std1]\n    Eigenvalue [stat]\nWindow closed"), screen);
	}

	@Test
	void aStudyWithoutStepsGetsNoSolverSequence(@TempDir Path dir) throws Exception {
		// With no step argument the study has no steps, so compute makes no sol1 and raises no
		// error.
		String screen = session(dir, "study_compute\ntree\nquit\n");
		assertFalse(screen.contains("[sol1]"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void clearSolutionsAsksFirstAndContinueRunsTheStudysSequence(@TempDir Path dir) throws Exception {
		// The first clearsolutions is cancelled and the second answered no, so the solution stays.
		// study_continue then logs its time under Solution 1 rather than under the study's label.
		String screen = session(dir, "study_compute\nselect Study 1\nclearsolutions\nanswer cancel\nclearsolutions\nanswer no\nstudy_continue\nquit\n", "Stationary");
		assertTrue(screen.contains("? Confirm_operation: Are_you_sure_you_want_to_clear_all_solutions_in_X#Study 1 (yes/no)\n> no"), screen);
		assertFalse(screen.contains("Error:"), screen);
		assertTrue(screen.contains("log: Solution_time_(X)_Y#Solution 1#"), screen);
	}

	@Test
	void batchAddsABatchStepToTheStudyWhoseJobTheExternalProcessesWindowLists(@TempDir Path dir) throws Exception {
		// Batch adds a batch node after stat. Each of the two computes runs job b1 as a new
		// process, numbered 1 and 2.
		String screen = session(dir, "Batch\ntree\nshow_external_process_view\nstudy_compute\nstudy_compute\nquit\n", "Stationary");
		assertTrue(screen.contains("  Study 1 [std1]\n    Stationary [stat]\n    batch *"), screen);
		// Each compute runs the study's batch job b1 as a process.
		assertTrue(screen.contains("batch/b1: Process 1 | 100 % | Done"), screen);
		assertTrue(screen.contains("batch/b1: Process 2 | 100 % | Done"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void externalProcessViewOpensWithItsJobButtons(@TempDir Path dir) throws Exception {
		// With no job in the list the job buttons have nothing to act on.
		String screen = session(dir, "show_external_process_view\nclear_status\nstop\nquit\n", "Stationary");
		// The buttons line lists the window's job buttons in order. clear_status and stop are
		// typed while the list is empty and must not fail.
		assertTrue(screen.contains("View: external_process\n  buttons: progress stopall cancelall open_file cancel rerun clear_status stop open_log"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void logWindowShowsTheComputeAndExportsItsText(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("compute.log");
		// The first export_log is cancelled and the second writes compute.log, which must hold the
		// compute's message.
		String screen = session(dir, "study_compute\nexport_log\nanswer cancel\nexport_log\nanswer " + file + "\nquit\n", "Stationary");
		assertTrue(screen.contains("messagelog: Compute Study 1"), screen);
		// A cancelled file dialog writes nothing; the second export writes the log's text.
		assertTrue(Files.readString(file).contains("Compute Study 1"), screen);
	}

	@Test
	void convergenceCopyPutsTheSolversConvergenceInATable(@TempDir Path dir) throws Exception {
		// convergence_copy is typed once before compute and once after. The second time tbl1 is
		// filled with three rows whose second column falls from 0.66667 to 0.33333 to 0.
		String screen = session(dir, "convergence_copy\nstudy_compute\nconvergence_copy\nshow_table_view\ntable/tbl1\nquit\n", "Stationary");
		// Before a solve there is none; the solver step's iterations then give a table's rows.
		assertTrue(screen.contains("Message: No_convergence_data: No_stored_convergence_data_found"), screen);
		assertTrue(screen.contains("table/tbl1: 1.0000 | 0.66667\ntable/tbl1: 2.0000 | 0.33333\ntable/tbl1: 3.0000 | 0.0000"), screen);
	}

	@Test
	void anEmptyStudysStepGalleryAndMenuOfferTheStepTypesThatCanBeAdded(@TempDir Path dir) throws Exception {
		// The Study tab's step gallery (the Java desktop client enables it) and the study's menu.
		String screen = ConsoleSession.run(dir, "open_add_study_view\nset analysis_tree Empty study\nadd_study\nribbon\nmenu std1\nTransient\ntree\nquit\n");
		assertTrue(screen.contains(" [step: [Study_steps: [Stationary: Stationary] [Transient: Transient]]] "), screen);
		assertTrue(screen.contains("  Study_steps:\n    Stationary:\n      Stationary\n    Transient:\n      Transient\n"), screen);
		assertTrue(screen.contains("  std1\n    transient *\n"), screen);
	}

	@Test
	void computeAgainAfterAStepIsAddedSolvesTheNewStepToo(@TempDir Path dir) throws Exception {
		// The first compute solves only stat. After Transient is added, the second compute also
		// solves it as s2.
		String screen = session(dir, "study_compute\nTransient\nstudy_compute\nquit\n", "Stationary");
		// The second run solves the added step after the first (the first run solved one step only).
		assertTrue(screen.contains("messagelog: Transient s2\n"), screen);
	}

	@Test
	void studyMenuOffersComputeAndItsStepsAndAddsTheChosenOne(@TempDir Path dir) throws Exception {
		// The menu lists compute, a separator and then the step types. Choosing Parametric adds
		// parametric after stat.
		String screen = session(dir, "menu Study 1\nParametric\ntree\nquit\n", "Stationary");
		assertTrue(screen.contains("Tree:\n  study_compute\n  -\n  Parametric\n"), screen);
		assertTrue(screen.contains("  Study_steps:\n    Stationary:\n      Stationary\n"), screen);
		assertTrue(screen.contains("  show_more_options\n  copy_entity\n"), screen);
		// The optimization entries need a licence the stand-in refuses.
		assertFalse(screen.contains("  Optimization\n"), screen);
		assertTrue(screen.contains("    Stationary [stat]\n    parametric *"), screen);
	}

	@Test
	void stepMenuOffersComputeFromAFirstStepAndItsSettingsShowItsSections(@TempDir Path dir) throws Exception {
		// Adding a second Stationary makes stat the first of two steps, which changes its menu.
		// The label is accepted, while the unknown field nosuch fails with
		// IllegalArgumentException.
		String screen = session(dir, "select Study 1\nStationary\nmenu Study 1/Stationary\nselect Study 1/Stationary\nset label First\nset nosuch 1\nquit\n", "Stationary");
		// A first step of two: compute from it, not to it.
		assertTrue(screen.contains("Tree:\n  study_computefromselected\n  study_computeselected\n  -\n  study_initsol\n"), screen);
		assertTrue(screen.contains("    identifier_group.identifier: stat\n  [Physics_and_variables_selection]\n"), screen);
		assertTrue(screen.contains("label: First"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No field nosuch"), screen);
	}

	@Test
	void aStepsSettingsShowAndTakeItsStudySettings(@TempDir Path dir) throws Exception {
		// The step is made with plistarr 1 2. After set plistarr 3, moving to Study 1 and back
		// prints 3 again.
		String screen = session(dir, "select Study 1/Stationary\nset plistarr 3\nselect Study 1\nselect Study 1/Stationary\nquit\n", "Stationary", "plistarr=1 2");
		assertTrue(screen.contains("  [Stationary]\n    plistarr: 1 2\n  [Physics_and_variables_selection]"), screen);
		assertTrue(screen.contains("plistarr: 3"), screen);
	}

	@Test
	void stepValueListsTakeTypedValuesAndRangesFromTheRangeDialogs(@TempDir Path dir) throws Exception {
		// Output times (a list), a material sweep's cases (integers) and a parametric sweep's table (the Range of a cell).
		String screen = session(dir, "select Study 1/Transient\nset tlist 0 0.5\ntlist_action_vectorbutton\nset start 1\nset step 0.1\n"
				+ "set stop 2\nadd\ntlist_action_vectorbutton\nset stop \nreplace\ncancel\nmenu Study 1\nMaterialSweep\n"
				+ "plistarr_action_vectorbutton\nset stop 3\nreplace\nmenu Study 1\nParametric\nset sweep 1,1 L\ntable_range 1,2\n"
				+ "set start 0\nset step 1\nset stop 2\nreplace\nquit\n", "Transient");
		assertTrue(screen.contains("tlist: 0 0.5 range(1,0.1,2)\nDialog closed: vectorinput\n"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Empty_input_from_range_dialog_is_not_allowed"), screen);
		assertTrue(screen.contains("Dialog: Integer_range\n") && screen.contains("plistarr: range(1,1,3)\n"), screen);
		assertTrue(screen.contains("      1: L | range(0,1,2)\n"), screen);
	}

	@Test
	void statisticsFromTheStudyMenuMakesTheSequenceAndLogsTheDegreesOfFreedom(@TempDir Path dir) throws Exception {
		// studystatistics also makes the solver sequence, so sol1 shows in the tree afterwards.
		String screen = session(dir, "menu Study 1\nstudystatistics\ntree\nquit\n", "Stationary");
		// The stand-in extended mesh has no fields (no physics): the total only.
		assertTrue(screen.contains("log: Number_of_degrees_of_freedom[tab]\nlog: Total@#: 0"), screen);
		assertTrue(screen.contains("Solution 1 [sol1]"), screen);
	}

	@Test
	void studyActionsFollowTheCurrentStudyThroughGuiEvents(@TempDir Path dir) throws Exception {
		// The actions' state updaters hear the current-study and solution events: no study, no compute; after a compute,
		// clear solutions asks.
		String screen = ConsoleSession.run(dir, "study_compute\nadd_3d_model\nopen_add_study_view\n"
				+ "set analysis_tree Stationary\nadd_study\nstudy_compute\nclearsolutions\nanswer no\nquit\n");
		assertTrue(screen.contains("Disabled: study_compute\n"), screen);
		assertTrue(screen.contains("Are_you_sure_you_want_to_clear_all_solutions_in_X#std1"), screen);
	}

	/** A model with a geometry and a typed Stationary study: its compute makes a default plot group. */
	private static final String MODEL_AND_STUDY = "add_3d_model\nopen_add_study_view\nset analysis_tree Stationary\nadd_study\n";

	@Test
	void cancelTypedDuringAComputeEndsItWithoutSolutionOrPlot(@TempDir Path dir) throws Exception {
		// Typed while the solver runs: the status line's Cancel, then again once it is canceling.
		String screen = ConsoleSession.run(dir, MODEL_AND_STUDY + "study_compute\ncancel\ncancel\ntree\nquit\n");
		assertTrue(screen.contains("Progress: 33% StudyStep st1\nProgress: 33% Canceling\nDisabled: cancel\nProgress: Canceled\n"), screen);
		assertFalse(screen.contains("log: Solution_time_"), screen);
		// The plot group made for the run is dropped.
		assertFalse(screen.contains("pg1"), screen);
	}

	@Test
	void stopTypedDuringAComputeKeepsTheSolutionSoFar(@TempDir Path dir) throws Exception {
		// stop1 halts at StudyStep st1, before Variables v1, yet the solution time is logged and
		// pg1 is kept. The second stop1 and the cancel then meet a hidden and a disabled button.
		String screen = ConsoleSession.run(dir, MODEL_AND_STUDY + "study_compute\nstop1\ntree\nstop1\ncancel\nquit\n");
		assertTrue(screen.contains("Progress: 33% StudyStep st1\n"), screen);
		assertFalse(screen.contains("Variables v1"), screen);
		assertTrue(screen.contains("log: Solution_time_(X)_Y#std1#"), screen);
		// After the run the Stop buttons are hidden and Cancel is disabled.
		assertTrue(screen.contains("Progress: Stopped\nModel2\n  pg1 *\n"), screen);
		assertTrue(screen.contains("Not shown: stop1\nDisabled: cancel\n"), screen);
	}

	@Test
	void aBatchComputeMakesItsDefaultPlotGroupOnce(@TempDir Path dir) throws Exception {
		// After the batch compute, geom1's identifier is changed and then undone.
		// model_tree_toolbarexpand_all makes the second tree list comp1's children.
		String screen = ConsoleSession.run(dir, MODEL_AND_STUDY + "Batch\nstudy_compute\ntree\nselect geom1\nset identifier g7\nundo\n"
				+ "model_tree_toolbarexpand_all\ntree\nquit\n");
		assertTrue(screen.contains("Model2\n  pg1\n  std1 (+)\n"), screen);
		// Undo with a batch job in the model puts the batch list's jobs back as entities (the list is no plain collection).
		assertTrue(screen.contains("  comp1\n    geom1 *\n    mesh1\n"), screen);
	}

	/** Undo after a batch compute (the Batch step's addition) takes the job away with its selected process node. */
	@Test
	void undoAfterABatchComputeTakesTheJobAway(@TempDir Path dir) throws Exception {
		// After undo the tree shows std1 and comp1 with no pg1, and no error is raised.
		String screen = ConsoleSession.run(dir, MODEL_AND_STUDY + "Batch\nstudy_compute\nundo\ntree\nquit\n");
		assertTrue(screen.contains("Model2\n  std1 (+)\n  comp1 (+)\n"), screen);
		assertFalse(screen.contains("Error:"), screen);
	}

	@Test
	void studyReferenceFromTheStudyMenuAddsItsStep(@TempDir Path dir) throws Exception {
		// StudyReference is added three times, and the second one is relabelled Second before the
		// third is added.
		String screen = session(dir, "menu Study 1\nStudyReference\nStudyReference\nset label Second\nStudyReference\ntree\nquit\n", "Stationary");
		assertTrue(screen.contains("  StudyReference\n"), screen);
		// A third step of the type gets the next number; the second keeps its label.
		assertTrue(screen.contains("    Stationary [stat]\n    studyreference\n    Second [studyreference2]\n    studyreference3 *"), screen);
	}
}
