package app.tutorial.callback;

/**
 * ContinueClickListener calls this after saving the selection and before T0(false, false).
 */
public interface ModuleCallback {
    public void onModuleChosen();
}
