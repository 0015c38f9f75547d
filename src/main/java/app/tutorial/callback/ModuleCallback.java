package app.tutorial.callback;

/**
 * ContinueClickListener calls this after saving the selection and before dismiss().
 */
public interface ModuleCallback {
    public void onModuleChosen();
}
