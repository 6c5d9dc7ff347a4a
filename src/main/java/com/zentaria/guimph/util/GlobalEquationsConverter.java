/*
 * Turns physics interfaces into model-level definitions and replaces ODE-only interfaces with
 * Global Equations interfaces. A first pass walks every node of the model and sorts each derived
 * Ode, Init, Expr, FunctionFeature and Cpl entity under the first physics interface containing its
 * source, using five maps. A second pass takes the physics containing the master feature, or else
 * every active ODE-only physics. It recreates each group's variables, functions and couplings at
 * model level, with names prefixed by the physics identifier. For ODE-only physics it then swaps
 * in a Global Equations interface filled from the ODE states and Init values. dumpGlobalVariables
 * writes the values of an ODE-only physics' variables to a semicolon-separated text file.
 */
package com.zentaria.guimph.util;

import com.zentaria.applapi.util.SelectionUtil;
import com.zentaria.core.function.FunctionBuilder;
import com.zentaria.design.operations.InterpolationOperations;
import com.zentaria.model.applapi.IVariableContainer;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.data.Node;
import com.zentaria.model.dbimodel.Cpl;
import com.zentaria.model.dbimodel.Expr;
import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.Init;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NumericalFeature;
import com.zentaria.model.dbimodel.Ode;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbmodel.PrimitiveModelEntityDb;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class GlobalEquationsConverter {
    public static void convertOdePhysicsToGlobalEquations(final ModelEntity masterFeature) {
        final Model model = masterFeature.getModel();
        final Iterator allContents = model.getNode().allContents(true);
        final HashMap<Physics, List<Ode>> hashMap = new HashMap<Physics, List<Ode>>();
        final HashMap<Physics, List<Init>> map = new HashMap<Physics, List<Init>>();
        final HashMap<Physics, List<Expr>> map2 = new HashMap<Physics, List<Expr>>();
        final HashMap<Physics, List<FunctionFeature>> map3 = new HashMap<Physics, List<FunctionFeature>>();
        final HashMap<Physics, List<Cpl>> map4 = new HashMap<Physics, List<Cpl>>();
        while (allContents.hasNext()) {
            final PrimitiveModelEntityDb modelEntity = ((Node)allContents.next()).getObjectEntity();
            if (modelEntity instanceof ModelEntity) {
                final ModelEntity modelEntity2 = (ModelEntity)modelEntity;
                // Only entities derived from another entity can belong to a physics group here;
                // all others are skipped.
                if (modelEntity2.getDerivedFrom() == null) {
                    continue;
                }
                final ModelEntity derivedFrom = modelEntity2.getDerivedFrom();
                Physics parentPhysics = null;
                // Physics interfaces are tried in model order, and the first one containing the
                // source entity wins.
                final Iterator iterator = model.physics().iterator();
                while (iterator.hasNext()) {
                    final Physics physics = (Physics)iterator.next();
                    if (ModelInternalUtil.containedBy(physics, derivedFrom)) {
                        parentPhysics = physics;
                        break;
                    }
                }
                if (parentPhysics == null) {
                    continue;
                }
                if (modelEntity2 instanceof Ode) {
                    addToPhysicsGroup(parentPhysics, hashMap, modelEntity2);
                }
                else if (modelEntity2 instanceof Init) {
                    addToPhysicsGroup(parentPhysics, map, modelEntity2);
                }
                else if (modelEntity2 instanceof Expr) {
                    addToPhysicsGroup(parentPhysics, map2, modelEntity2);
                }
                else if (modelEntity2 instanceof FunctionFeature) {
                    addToPhysicsGroup(parentPhysics, map3, modelEntity2);
                }
                else {
                    // Entities of any other type are not grouped.
                    if (!(modelEntity2 instanceof Cpl)) {
                        continue;
                    }
                    addToPhysicsGroup(parentPhysics, map4, modelEntity2);
                }
            }
        }
        Stream<Physics> stream;
        // When the master feature sits inside a physics, only that physics is processed, even if
        // it is not ODE-only. In that case only variables, functions and couplings are copied, and
        // the interface swap below is skipped.
        final Physics containingPhysics = MultiphysicsUtil.getContainingPhysics(masterFeature);
        if (containingPhysics != null) {
            stream = Stream.of(containingPhysics);
        }
        else {
            stream = model.physics().getActiveList().stream().filter(physics2 -> physics2.getApp().isODEOnly());
        }
        stream.forEach((Consumer<? super Physics>)(physics -> {
            final String shortScopeDot = physics.shortScopeDot();
            // Assumes the short scope starts with "root."; for example "root.p." gives "p.", which
            // is used below to shorten state and Init names.
            final String substring = shortScopeDot.substring("root.".length());
            final String identifier = physics.identifier();
            // Prefix for copied names; for example, identifier "p" turns an expression tag "a"
            // into "p.a".
            final String string = String.valueOf(identifier) + ".";
            final String model2 = physics.model();
            if (map2.containsKey(physics)) {
                for (final Expr expr : map2.get(physics)) {
                    // Each Expr becomes a new variables node with a unique tag based on "Expr", in
                    // the same component and with a copied selection.
                    final Expr expr2 = (Expr)model.variable().create(model.variable().uniquetag("Expr"));
                    expr2.model(model2);
                    SelectionUtil.copySelection(expr.selection(), expr2.selection());
                    for (final Expression expression : (List<Expression>)(List)expr.getExpressionValues()) {
                        final String expression2 = expression.getExpression(false);
                        expr2.set(String.valueOf(string) + expression.getTag(), expression2, expression.getDescription());
                    }
                }
            }
            if (map3.containsKey(physics)) {
                for (final FunctionFeature functionFeature : map3.get(physics)) {
                    // The new function tag is the original tag with its number suffix stripped,
                    // then made unique.
                    final FunctionFeature func = model.func().create(model.func().uniquetag(FlStringUtil.stripNumberSuffix(functionFeature.tag())), functionFeature.getOperationID());
                    func.model(model2);
                    // Names are rewritten only for functions that have a relaxnamecheck property.
                    if (func.hasProperty("relaxnamecheck")) {
                        func.set("relaxnamecheck", true);
                        // Tracks the name properties already assigned, so the first name goes to
                        // funcname and later ones, for table interpolations only, go to the
                        // inverse, primitive and random names in that order when enabled.
                        final Collection c = new HashSet();
                        final String[] functionNames = functionFeature.getOperation().getFunctionNames(functionFeature);
                        final boolean b2 = InterpolationOperations.isInterpolation(functionFeature.getOperationID());
                        final String b3 = b2 ? FunctionBuilder.InterpolationInfo.getSource(functionFeature) : null;
                        for (int i = 0; i < functionNames.length; ++i) {
                            final String s = functionNames[i];
                            // A name that already carries the physics short scope loses it, and
                            // any other name gains the identifier prefix. With scope "root.p.",
                            // "root.p.f" becomes "f" and "f" becomes "p.f".
                            final String s2 = s.startsWith(shortScopeDot) ? s.substring(shortScopeDot.length()) : (String.valueOf(string) + s);
                            // File interpolations list every function name in row i, column 0 of
                            // funcs instead of the single-name properties.
                            if (b2 && "file".equals(b3)) {
                                func.setIndex("funcs", s2, i, 0);
                            }
                            else if (!c.contains("funcname")) {
                                func.set("funcname", s2);
                                c.add("funcname");
                            }
                            else if (b2 && "table".equals(b3)) {
                                if (!c.contains("funcinvname") && functionFeature.getBoolean("defineinv")) {
                                    func.set("funcinvname", s2);
                                    c.add("funcinvname");
                                }
                                else if (!c.contains("primfunname") && functionFeature.getBoolean("defineprimfun")) {
                                    func.set("primfunname", s2);
                                    c.add("primfunname");
                                }
                                else if (!c.contains("randomname") && FunctionBuilder.InterpolationInfo.definesRandom(functionFeature)) {
                                    func.set("randomname", s2);
                                    c.add("randomname");
                                }
                            }
                        }
                    }
                    functionFeature.createDuplicate(func);
                }
            }
            if (map4.containsKey(physics)) {
                for (final Cpl cpl : map4.get(physics)) {
                    // Each coupling is recreated with the same operation on the same geometry,
                    // using a unique tag built from its stripped tag.
                    cpl.createDuplicate(model.cpl().create(model.cpl().uniquetag(FlStringUtil.stripNumberSuffix(cpl.tag())), cpl.getOperationID(), cpl.getGeom().tag()));
                }
            }
            if (physics.getApp().isODEOnly()) {
                // Replace the deactivated ODE-only interface by a Global Equations interface with the same tag
                physics.active(false);
                // The old interface gives up its tag before the new interface is created with the
                // identifier, so the new one can take that tag.
                physics.tag("old" + identifier);
                final Physics physics2 = (Physics)model.physics().create(identifier, "GlobalEquations");
                physics2.tag(identifier);
                physics2.model(model2);
                // n is a 1-based row counter: rows are written at n - 1, and stateIndices stores
                // n. For example, states a and b fill rows 0 and 1, and the map holds a→1 and b→2.
                int n = 1;
                final Map<String, Integer> stateIndices = new HashMap<String, Integer>();
                final PhysicsFeature feature = physics2.feature("ge1");
                if (hashMap.containsKey(physics)) {
                    for (final Ode ode : hashMap.get(physics)) {
                        for (final String s3 : ode.state()) {
                            String s4 = s3;
                            // Strips "root." and then the physics scope; with scope "p.",
                            // "root.p.u" becomes "u".
                            if (s4.startsWith("root.")) {
                                s4 = s4.substring("root.".length());
                            }
                            if (s4.startsWith(substring)) {
                                s4 = s4.substring(substring.length());
                            }
                            feature.setIndex("name", s4, n - 1);
                            feature.setIndex("equation", ode.ode(s3), n - 1);
                            feature.setIndex("description", ode.descr(s3), n - 1);
                            // Initial values default to "0" and are overwritten below by matching
                            // Init expressions.
                            feature.setIndex("initialValueU", "0", n - 1);
                            feature.setIndex("initialValueUt", "0", n - 1);
                            stateIndices.put(s4, n++);
                        }
                    }
                }
                if (map.containsKey(physics)) {
                    for (final Init init : map.get(physics)) {
                        for (final Expression expression3 : (List<Expression>)(List)init.getExpressionValues()) {
                            String substring2 = expression3.getTag();
                            if (substring2.startsWith("root.")) {
                                substring2 = substring2.substring("root.".length());
                            }
                            if (substring2.startsWith(substring)) {
                                substring2 = substring2.substring(substring.length());
                            }
                            // An exact state match wins first, so a state actually named "ut"
                            // takes the value directly. Only otherwise is "ut" read as the
                            // derivative of state "u".
                            final Integer value = stateIndices.get(substring2);
                            if (value != null) {
                                feature.setIndex("initialValueU", expression3.getExpression(false), value - 1);
                            }
                            else {
                                // A trailing "t" denotes the initial value of the time derivative
                                if (!substring2.endsWith("t")) {
                                    continue;
                                }
                                final Integer value2 = stateIndices.get(substring2.substring(0, substring2.length() - 1));
                                if (value2 == null) {
                                    continue;
                                }
                                feature.setIndex("initialValueUt", expression3.getExpression(false), value2 - 1);
                            }
                        }
                    }
                }
            }
        }));
    }
    
    /**
     * Creates the list for a key on first use and appends the entity, cast to the map's element
     * type without a check.
     */
    private static <U, T extends ModelEntity> void addToPhysicsGroup(final U u, final Map<U, List<T>> map, final ModelEntity modelEntity) {
        List<T> list = map.get(u);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(u, list);
        }
        list.add((T)modelEntity);
    }
    
    /**
     * Throws an FlException unless given a non-null ODE-only physics. The file at path s starts
     * with the short scope and the full scope, then has one "component;value" line per component
     * of this physics' variables.
     */
    public static void dumpGlobalVariables(final Physics physics, final String s) {
        if (physics != null && physics.getApp().isODEOnly()) {
            final Model model = physics.getModel();
            // A temporary EvalGlobal feature evaluates each component; the outer finally removes
            // it even when writing fails.
            final String uniquetag = model.result().numerical().uniquetag("gev");
            final NumericalFeature numericalFeature = model.result().numerical().create(uniquetag, "EvalGlobal");
            try {
                final IVariableData varData = model.physics().getVarData();
                final String[] allTensorVariableKeys = varData.getAllTensorVariableKeys();
                BufferedWriter bufferedWriter = null;
                try {
                    bufferedWriter = new BufferedWriter(new FileWriter(s));
                    bufferedWriter.write("Short scope;" + physics.shortScopeDot() + "\n");
                    bufferedWriter.write("Physics scope;" + physics.scopeDot() + "\n");
                    for (final String obj : allTensorVariableKeys) {
                        final IVariableContainer variable = varData.getVariable(obj);
                        if (variable == null) {
                            bufferedWriter.write("Null container for " + obj + "\n");
                        }
                        else {
                            // Variables belonging to other physics interfaces are skipped.
                            if (variable.getModelApplMode() != physics) {
                                continue;
                            }
                            for (final String s2 : variable.getComponents()) {
                                // The expression is the component name with its first five
                                // characters, "root.", removed.
                                numericalFeature.set("expr", s2.substring("root.".length()));
                                double doubleValue = Double.NaN;
                                try {
                                    // Only the first value is written; an evaluation error
                                    // produces an "(Error)" line and the dump continues.
                                    doubleValue = numericalFeature.getReal()[0][0];
                                    final String string = String.valueOf(s2) + ";" + String.valueOf(doubleValue);
                                    bufferedWriter.write(string);
                                    bufferedWriter.write("\n");
                                }
                                catch (Exception ex) {
                                    final String string = String.valueOf(s2) + ";(Error)" + ex.getMessage();
                                    bufferedWriter.write(String.valueOf(string) + "\n");
                                }
                            }
                        }
                    }
                }
                catch (IOException ex4) {
                    // I/O failures reach callers wrapped in an FlException, while a failure on
                    // close is ignored.
                    throw new FlException(ex4);
                }
                finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        }
                        catch (IOException ex3) {}
                    }
                }
            }
            finally {
                model.result().numerical().remove(uniquetag);
            }
            return;
        }
        throw new FlException("Invalid physics for global variables dump");
    }
}
