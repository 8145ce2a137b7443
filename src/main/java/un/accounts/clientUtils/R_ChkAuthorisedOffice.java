/*
 * Warns when the office in the verified field is not among the offices the server returns for the
 * user, and only for documents whose operation class name equals the one given. apply sends an
 * empty data set as middle event eventId. It reads the comma-separated list under "User authorized
 * customs offices" and sets a warning on the field when no entry matches it, ignoring case.
 */
package un.accounts.clientUtils;

import java.util.StringTokenizer;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.sharedUtils.C_Common;

public class R_ChkAuthorisedOffice extends Rule implements C_Common{

    private transient int eventId;
    private transient String ocName;

    public R_ChkAuthorisedOffice(int eventId,String ocName) {
        this.eventId = eventId;
        this.ocName = ocName;
    }

    @Override
    public void apply(KernelEvent e) {

        DataField d = e.getDataField();
        KDocument doc = (KDocument) d.getDocument();
        
        //This is where the result from calling this rule is temporarily stored.
        DataSet result = null;
            
        // Documents of any other operation class are left untouched.
        if( doc.getOperationClassName().equals(ocName)){
            TransactionEvent te = doc.applyMiddleEvent(eventId,new DataSet());
            result = te.getResult();
            // No result means no check and no message.
            if(result==null) return;

            boolean authorized = false;
            //Here is how to extract any value you want to retreive from the result.
            String usrAuthorizedCuos = result.de("User authorized customs offices").getString("").trim();

            // A list that is exactly one of these three codes is written into IDE USER_STATION
            // instead, and the field is not compared.
            if(usrAuthorizedCuos.equals("LIL") || usrAuthorizedCuos.equals("BLA") || usrAuthorizedCuos.equals("MZU")){
                doc.ds("IDE").de("USER_STATION").tryToSetContent(usrAuthorizedCuos);
                return;
            }

            if(usrAuthorizedCuos==null || usrAuthorizedCuos.equals("")) return;
            
            // Entries are trimmed before comparing: for a list "X, Y", a field holding "y" is
            // authorized.
            StringTokenizer st = new StringTokenizer(usrAuthorizedCuos,",");

            String usrAuthorizedCuo;
            
            while(st.hasMoreTokens()){
                usrAuthorizedCuo = st.nextToken().trim();
                if(usrAuthorizedCuo.equalsIgnoreCase(d.getString("").trim()))
                    authorized = true;
            }

            // Only an unmatched office gets the warning; an empty list has already returned
            // without one.
            if(!authorized) setError(d,lng("Warning - You are not authorized to process this in this office "));
        }
    }

    public static String lng(String property){
        return IntlObj.createMessage("un.asyacc", property);
    }
}
