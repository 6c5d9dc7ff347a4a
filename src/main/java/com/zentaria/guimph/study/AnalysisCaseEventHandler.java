/*
 * Keeps the edited flags of model variables, coordinate systems, common features, physics, their
 * nested features and multiphysics couplings in step with the analysis-case settings of every
 * study's active steps. registerHandlers attaches one shared handler to the study list, to each
 * study's step list and to each step that has the useadvanceddisable property, and then runs a
 * full refresh. handleEvent maps each queued event to the refresh methods for the categories it
 * can affect. Each refresh first resets the flags in its category and then sets them again from
 * the active steps, so results depend on current model state rather than on which event arrived.
 */
package com.zentaria.guimph.study;

import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.Expr;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.StudyFeatureList;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.properties.StudyStepProperties;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelStudyUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton event handler. Its refresh methods are static and work only from the model passed in,
 * so the instance holds no state of its own.
 */
public class AnalysisCaseEventHandler extends NonEntityModelEventHandler {

	/**
	 * Created lazily by getInstance. Every handler registration passes this same object.
	 */
	private static AnalysisCaseEventHandler instance = null;
		
	private AnalysisCaseEventHandler()
	{
		
	}
	
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static AnalysisCaseEventHandler getInstance()
	{
		if (null == instance)
			instance = new AnalysisCaseEventHandler();
		
		return instance;
	}
	
	/**
	 * Register handlers. When this method is run, handlers are added to the model argument through an
	 * {@link EventManagerWrapper} and all edited states are refreshed.
	 * 
	 * @param model a model.
	 */
	public static void registerHandlers(Model model)
	{
		// Get event manager wrapper of a model.
		EventManagerWrapper emw = new EventManagerWrapper(model);
		
		// Add handler for creating study.
		emw.addNamedQueuedEventHandler(model.study(), "studyAdded", getInstance(), NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		
		// Add handler for deleting study.
		emw.addListQueuedEventHandler(model.study(), "studyListRemove", getInstance(), NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		
		// Add handlers for study features.
		for (java.util.Iterator it = model.study().iterator(); it.hasNext();) {
			// Each existing study needs the same per-study handlers that registerStudyHandlers
			// adds for studies created later.
			Study s = (Study)it.next();
			
			// Child events on the step list reach handleEvent. Added steps get a property handler
			// there, and removals or clears trigger a full refresh.
			emw.addListQueuedEventHandler(s.feature(), "studyFeatureListChanged", getInstance(), NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
			// Activating or deactivating any step arrives as a NAMED event with this tag. That
			// leads to a full refresh, since only active steps count.
			emw.addAllChildrenNamedQueuedEventHandler(s.feature(), "studyFeatureActive", getInstance(), NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
			
			for (java.util.Iterator jt = s.feature().iterator(); jt.hasNext();)
			{
				PropFeature pf = (PropFeature)jt.next();
				
				// Steps lacking the analysis-case property are skipped inside
				// registerFeatureHandler.
				registerFeatureHandler(emw, pf);
			}
		}

		// Flags may be stale from before registration, so all categories are recomputed once.
		refreshAll(model);
	}
	
	/**
	 * Attaches a property handler to a step only when it carries useadvanceddisable, so other
	 * steps never raise ATTRIBUTE events here. The watched names match the branches in
	 * handleEvent, including the plain activate, activateCoupling and activaterom properties.
	 */
	private static void registerFeatureHandler(EventManagerWrapper emw, PropFeature pf)
	{
		if (pf.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
		{
			emw.addPropertyQueuedEventHandler
			(
				pf, 
				"studyStepProperty", 
				getInstance(), 
				MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, 
				new String[]{
					StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledvariables.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledcoordinatesystems.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledcommon.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledphysics.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledcoupling.propName(),
					StudyStepProperties.AnalysisCaseProps.disabledreduced.propName(),
					"activate",
					"activateCoupling",
					"activaterom"
				}
			);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void handleEvent(EventWrapper ew) {
		
		// Event types other than the five cases fall through the switch and are ignored.
		switch(ew.getEventType())
		{	
			case ATTRIBUTE:
				{
					Model model = ew.getObject().getModel();
					String pName = ew.getPropName();
					
					// Only the changed property's category is recomputed. The switch
					// useadvanceddisable gates every category, so it triggers refreshAll.
					if (StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName().equals(pName))
					{
						// If flag has changes, then recalculate.
						refreshAll(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledvariables.propName().equals(pName))
					{
						refreshVariables(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledcoordinatesystems.propName().equals(pName))
					{
						refreshCoordinateSystems(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledcommon.propName().equals(pName))
					{
						refreshCommonFeatures(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledphysics.propName().equals(pName))
					{
						refreshPhysics(model);
					}
					else if ("activate".equals(pName))
					{
						refreshPhysics(model);
						refreshCommonFeatures(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledcoupling.propName().equals(pName) || "activateCoupling".equals(pName))
					{
						refreshCouplings(model);
					}
					else if (StudyStepProperties.AnalysisCaseProps.disabledreduced.propName().equals(pName) || "activaterom".equals(pName))
					{
						refreshReducedModels(model);
					}
				}
				
				break;
			case NAMED:
				// A new study arrives with tag studyAdded and needs its step handlers. The only
				// other named tag registered here, studyFeatureActive, changes which steps are
				// active and so recomputes everything.
				if ("studyAdded".equals(ew.getTag()))
				{
					registerStudyHandlers(ew, new EventManagerWrapper(ew.getObject()));
				}
				else
					refreshAll(ew.getObject().getModel());				
				break;
			case ADDCHILD:
				{
					// Wraps the list that raised the event, so new handlers are registered through
					// it.
					EventManagerWrapper emw = new EventManagerWrapper(ew.getList());
					// A new study step only gets its property handler; no refresh runs on this
					// path.
					if (ew.getObject() instanceof Study)
					{
						registerStudyHandlers(ew, emw);
					}
					else
						registerFeatureHandler(emw, (PropFeature)ew.getObject());
				}
				break;
			// Removing a study or step can drop disabled entries, so all flags are recomputed from
			// what remains.
			case REMOVECHILD:
			case CLEAR:
				refreshAll(ew.getList().getModel());
				break;
		}		
	}
	
	/**
	 * Runs every category refresh. The categories read separate model lists, so the order only
	 * fixes which flags change first.
	 */
	private static void refreshAll(Model model)
	{
		refreshVariables(model);
		refreshCoordinateSystems(model);
		refreshCommonFeatures(model);
		refreshPhysics(model);
		refreshCouplings(model);
		refreshReducedModels(model);
	}
	
	/**
	 * Same per-study registration as the loop in registerHandlers, used for studies added after it
	 * ran. ew.getObject() must be a Study.
	 */
	private void registerStudyHandlers(EventWrapper ew, EventManagerWrapper emw)
	{
		StudyFeatureList sfl = ((Study)ew.getObject()).feature();
		
		emw.addListQueuedEventHandler(sfl, "studyFeatureListChanged", getInstance(), NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		emw.addAllChildrenNamedQueuedEventHandler(sfl, "studyFeatureActive", getInstance(), NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		
		for (java.util.Iterator it = sfl.iterator(); it.hasNext();)
		{
			PropFeature pf = (PropFeature)it.next();
			
			registerFeatureHandler(emw, pf);
		}
	}
	
	/**
	 * Clears the edited flag on every variable, then sets it on each variable referenced by
	 * disabledvariables in an active step whose useadvanceddisable is true. A variable disabled by
	 * two steps is simply set twice.
	 */
	private static void refreshVariables(Model model)
	{
		for(java.util.Iterator v = model.variable().iterator();v.hasNext();){
			Expr e = (Expr)v.next();
			e.setEdited(false);
		}
		
		for (java.util.Iterator s = model.study().iterator(); s.hasNext();)
		{
			Study s_ = (Study)s.next();
			
			java.util.List<StudyFeature> feats = s_.feature().getActiveList();
			for (StudyFeature f: feats)
			{
				// hasProperty is checked first so getBoolean is only read on steps that define the
				// property.
				if (f.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()) && f.getBoolean(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
				{
					java.util.List<Expr> exprs = f.getReferenceArray(StudyStepProperties.AnalysisCaseProps.disabledvariables.propName());
					for (Expr e: exprs)
						e.setEdited(true);
				}
			}
		}
	}
	
	private static void refreshReducedModels(Model model)
	{
	}
	
	@SuppressWarnings("unchecked")
	private static void refreshCoordinateSystems(Model model)
	{
		// Collects coordinate systems whose flag flips during this pass. Only those get touched at
		// the end.
		Set<Coordsys> currState = new HashSet<Coordsys>();
		for(java.util.Iterator c = model.coordSystem().iterator();c.hasNext();){
			PropFeature f = (PropFeature)c.next();
			// Systems flagged from the previous pass are cleared and put in the set as candidates
			// for a change.
			if (f.hasProperty("analysisCaseEdited") && f.getBoolean("analysisCaseEdited"))
			{
				f.set("analysisCaseEdited", false);
				currState.add((Coordsys)f);
			}
		}
		
		for (java.util.Iterator s = model.study().iterator(); s.hasNext();)
		{
			Study s_ = (Study)s.next();
			
			java.util.List<StudyFeature> feats = s_.feature().getActiveList();
			for (StudyFeature f: feats)
			{
				if (f.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()) && f.getBoolean(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
				{
					java.util.List<Coordsys> cs = f.getReferenceArray(StudyStepProperties.AnalysisCaseProps.disabledcoordinatesystems.propName());
					for (Coordsys c: cs)
					{
						// Already set earlier in this pass, so skipped. Without this, a second
						// reference would toggle the entry again. Example: system A, not flagged
						// before, is disabled by two studies. The first reference adds A to the
						// set; a second toggle would remove it, and A would never be touched.
						if (c.hasProperty("analysisCaseEdited") && c.getBoolean("analysisCaseEdited"))
							continue;
						c.set("analysisCaseEdited", true);
						// Toggling leaves in the set exactly the systems whose state differs from
						// before. Example: A was flagged, B was not, and now only B is disabled.
						// After the first loop the set is {A}; adding B gives {A, B}, and both are
						// touched. If A were disabled again instead, it would be removed and left
						// untouched.
						if (currState.contains(c))
							currState.remove(c);
						else 
							currState.add(c);
					}
				}
			}
		}
		
		// touch runs only on changed systems, so unchanged ones raise no extra update.
		for (java.util.Iterator it = currState.iterator(); it.hasNext();)
		{
			Coordsys c = (Coordsys)it.next();
			c.touch();
		}
	}
	
	@SuppressWarnings("unchecked")
	private static void refreshCommonFeatures(Model model)
	{
		// Same change-tracking scheme as refreshCoordinateSystems, applied to common features
		// named by tag in disabledcommon.
		Set<CommonFeature> currState = new HashSet<CommonFeature>();
		for(java.util.Iterator c = model.common().iterator(); c.hasNext();){
			PropFeature f = (PropFeature)c.next();
			CommonFeature cf = (CommonFeature)f;
			// Only features whose operation allows analysis-case deactivation are cleared here.
			// getBoolean is read without a hasProperty check.
			if (cf.getOperation().isAnalysisCaseDeactivatable() && f.getBoolean("analysisCaseEdited"))
			{
				f.set("analysisCaseEdited", false);
				currState.add((CommonFeature)cf);
			}
		}
		
		for (java.util.Iterator s = model.study().iterator(); s.hasNext();)
		{
			Study s_ = (Study)s.next();
			
			java.util.List<StudyFeature> feats = s_.feature().getActiveList();
			for (StudyFeature f: feats)
			{
				if (f.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()) && f.getBoolean(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
				{
					String [] cs = f.getStringArray(StudyStepProperties.AnalysisCaseProps.disabledcommon.propName());
					for (String tag : cs)
					{
						// Tags with no matching common feature return null and are skipped.
						CommonFeature c = model.common(tag);
						if (c == null)
							continue;
						if (c.hasProperty("analysisCaseEdited") && c.getBoolean("analysisCaseEdited"))
							continue;
						
						c.set("analysisCaseEdited", true);
						if (currState.contains(c))
							currState.remove(c);
						else 
							currState.add(c);
					}
				}
			}
		}
		
		for (java.util.Iterator it = currState.iterator(); it.hasNext();)
		{
			CommonFeature c = (CommonFeature)it.next();
			c.touch();
		}
	}
	
	/**
	 * Clears the flag on every physics and, recursively, on all of its features. It then re-marks
	 * from active steps that have the analysis-case property.
	 */
	private static void refreshPhysics(Model model)
	{
		for(java.util.Iterator p = model.physics().iterator();p.hasNext();){
			Physics phys = (Physics)p.next();
			phys.setEdited(false);
			
			refreshPhysicsFeatures(phys.feature());
		}
		
		for (java.util.Iterator s = model.study().iterator(); s.hasNext();)
		{
			Study s_ = (Study)s.next();
			
			java.util.List<StudyFeature> feats = s_.feature().getActiveList();
			for (StudyFeature f: feats)
			{
				// Unlike the other categories, this part runs whenever the property exists,
				// whether or not it is true.
				if (f.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
				{
					for(java.util.Iterator p = model.physics().iterator();p.hasNext();){
						Physics phys = (Physics)p.next();
						StudyFeature sf = (StudyFeature)f;
						// Any physics the step does not activate is marked edited.
						if (!sf.activate(phys.tag()))
							phys.setEdited(true);
					}
					
					// With the switch on, ModelStudyUtil.applyDisabledPhysics passes each disabled
					// physics or physics feature to the callback, which marks it edited.
					if (f.getBoolean(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
					{
						ModelStudyUtil.applyDisabledPhysics((StudyFeature)f, new ModelStudyUtil.IApplyDisabledPhysics() {
							
							public void apply(Physics physics) {
								physics.setEdited(true);;
							}
							
							public void apply(PhysicsFeature feature) {
								feature.setEdited(true);
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Clears every coupling's flag. It then marks couplings that an active step with the
	 * analysis-case property leaves off or lists as disabled.
	 */
	private static void refreshCouplings(Model model)
	{
		for(java.util.Iterator mp = model.multiphysics().iterator();mp.hasNext();){
			MultiphysicsCoupling mps = (MultiphysicsCoupling)mp.next();
			mps.setEdited(false);
		}

		for (java.util.Iterator s = model.study().iterator(); s.hasNext();)
		{
			Study s_ = (Study)s.next();
			
			java.util.List<StudyFeature> feats = s_.feature().getActiveList();
			for (StudyFeature f: feats)
			{
				if (f.hasProperty(StudyStepProperties.AnalysisCaseProps.useadvanceddisable.propName()))
				{
					// A little complicated.
					// We must consider both deactivated and active multiphysics couplings.
					
					String[] activeCoupl = f.getStringArray("activateCoupling");
					// activateCoupling is read as consecutive tag and state pairs. Example:
					// {"c1","on","c2","off"} marks only c2. Tags not present in the model are
					// skipped.
					for(int j=0;j<activeCoupl.length;j+=2){
						String currentTag = activeCoupl[j];
						if (!model.multiphysics().hasTag(currentTag)) continue;
						if (!"on".equals(activeCoupl[j+1])) ((MultiphysicsCoupling)model.multiphysics(currentTag)).setEdited(true);
					}
					
					// disabledcoupling tags are applied whenever the property exists, without
					// checking useadvanceddisable. Unknown tags are skipped.
					String[] cpls = f.getStringArray(StudyStepProperties.AnalysisCaseProps.disabledcoupling.propName());
					for (String cpl: cpls)
					{
						if (f.getModel().multiphysics().hasTag(cpl))
							((MultiphysicsCoupling)f.getModel().multiphysics().get(cpl)).setEdited(true);
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first walk that clears the flag on each feature and then on every feature nested under
	 * it.
	 */
	private static void refreshPhysicsFeatures(PhysicsFeatureList<? extends PhysicsFeature> list)
	{
		for(PhysicsFeature feat : list)
		{
			feat.setEdited(false);
			refreshPhysicsFeatures(feat.feature());
		}
	}
}
