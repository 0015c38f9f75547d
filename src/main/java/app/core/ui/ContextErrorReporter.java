package app.core.ui;

import android.content.Context;

import app.core.network.ErrorHandler;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Passes request errors to ErrorHandler; anything it throws is printed, not rethrown.
 */
public final class ContextErrorReporter implements q_2.a_2 {
    public final Context context;

    public ContextErrorReporter(Context context2) {
        this.context = context2;
    }

    @Override
    public void B(u error) {
        try {
            ErrorHandler.handle(this.context, error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
