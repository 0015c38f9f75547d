/*
 * Holds a chosen module number and a flag saying a choice was made.
 */
package app.tutorial.selection;

public class ModuleSelection {
    public Integer selectedModuleId = 0;

    public boolean isSelected = false;
}
