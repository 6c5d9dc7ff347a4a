/*
 * Lists the model navigator kinds: new model, physics, application form, study.
 */
package com.zentaria.guimph.modnav;

public enum ModelNavigatorType
{
  NEWMODEL, PHYSICS, NEWAPPLICATIONFORM, STUDY;
}
