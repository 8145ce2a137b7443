package un.accounts.cashTollfee.client.rules;

import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.cashTollfee.C_CashTollfee;

/**
 * After a row is added, moves the focus back to the first entry field of its table through the
 * page's jumpFocusOn, given the event id.
 */
public class R_ResetFocusAfterAdded extends Rule implements C_CashTollfee {

    private KVisualDocument vd;

    public R_ResetFocusAfterAdded(KVisualDocument vd) {
        this.vd = vd;
    }

    @Override
    protected void apply(KernelEvent e) {
        KVisualPage page = vd.getSelectedForm().getSelectedPage();
        try {
            page.getClass().getMethod("jumpFocusOn", int.class).invoke(page, e.getID());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
