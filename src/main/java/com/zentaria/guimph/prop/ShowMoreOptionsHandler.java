/*
 * Links one show-more-options annotation to a widget owner: setting the option records the shown
 * flag on the annotation and re-lays out the owner.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropWidgetOwner;

public class ShowMoreOptionsHandler implements ShowOptionsHandler
{
    private final PropAnnotationInfo.ShowMoreOptionsInfo option;
    private final ShowMoreOptionsType optionType;
    private PropWidgetOwner owner;

    public ShowMoreOptionsHandler(PropAnnotationInfo.ShowMoreOptionsInfo moreOptions,
                                  PropWidgetOwner owner)
    {
        this.option = moreOptions;
        this.owner = owner;
        // The option type is matched by constant name; a name with no matching ShowMoreOptionsType
        // constant makes valueOf throw IllegalArgumentException.
        optionType = ShowMoreOptionsType.valueOf(option.getOptionType().name());
        // Applies the type's own value at once, which needs option and owner to be assigned first.
        handleEvent(optionType, optionType.getValue());
    }

    @Override
    public ShowMoreOptionsType[] getShowExpandTypes()
    {
        return new ShowMoreOptionsType[]{optionType};
    }

    /**
     * Show or hide the additional widgets of the owner
     */
    @Override
    public void handleEvent(ShowMoreOptionsType showOptionType, boolean b)
    {
        // The type argument is ignored, since this handler serves only its one type.
        option.setShown(b);
        owner.updateLayout();
    }

    @Override
    public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType()
    {
        return new ShowCommentsAndDocumentationType[0];
    }

    @Override
    public void handleEvent(ShowCommentsAndDocumentationType showCommentsAndDocumentationType, boolean b)
    {
        // Not handled
    }
}
