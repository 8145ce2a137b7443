package un.accounts.mts.facets.client;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

/**
 * Binds an upload control to a field: the chosen file's bytes go into the field as a user's edit
 * (the field stays null until a file is chosen), and the control shows what the field holds and
 * follows its enabled state.
 */
public class AWFileUploadFacet extends VisualFacet<AWFileUpload> implements Data.Listener {

	public AWFileUploadFacet(AWFileUpload upload, DataField field) {
		super(field, upload);
		upload.onChoose(field::userEdit);
		field.addListener(this);
		dataChanged(field);
	}

	public void dataChanged(Data d) {
		component.show((byte[]) data.getContent());
		component.setEnabled(data.isEnabled());
	}
}
