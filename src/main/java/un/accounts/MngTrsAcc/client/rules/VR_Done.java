package un.accounts.MngTrsAcc.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.accounts.MngTrsAcc.C_MngTrsAcc;

/**
 * Puts what the server answers (e.g. the status ACC.STA) into the document.
 */
public class VR_Done extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private Document doc;

    public VR_Done(Document doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        copy(((OperationDoneEvent) e).getServerEvent().getResult(), doc);
    }

    /** Each field of the answer into the document's field of the same path, where it has one. */
    public static void copy(DataSet answer, Document doc)
    {
        for (DataField f : answer.allFields())
          {
            String path = f.getName();
            for (DataSet p = f.getParent(); p != answer; p = p.getParent())
                path = p.getName() + "." + path;

            if (doc.path(path) instanceof DataField)
                ((DataField) doc.path(path)).tryToSetContent(f.getContent());
          }
    }
}
