/*
 * A deferred model edit bound to one model; subclasses implement execute, which command stacks
 * run.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.Model;

public abstract class ModelCommand
{
  private Model model;
  
  public ModelCommand(Model model)
  {
    this.model = model;
  }
  
  public Model getModel()
  {
    return model;
  }
  
  public abstract void execute();
}
