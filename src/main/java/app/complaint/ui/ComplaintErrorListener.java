package app.complaint.ui;

import d.a.b.q_2;
import d.a.b.u;

public class ComplaintErrorListener implements q_2.a_2 {

    private final ComplaintFormFragment fragment;

    public ComplaintErrorListener(ComplaintFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-enables submit after a failed request so the form can be sent again. The error text goes
     * unused.
     */
    @Override
    public void B(u error) {

        try {

            fragment.submitButton.setEnabled(true);

            String er = error.getLocalizedMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
