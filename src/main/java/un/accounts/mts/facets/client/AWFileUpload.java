package un.accounts.mts.facets.client;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import so.i18n.IntlObj;
import so.swing.KOptionPane;

/**
 * A control to choose a PDF file: a Browse button, and a line saying what the control holds. A file
 * over the limit given in bytes is refused with a message.
 */
public class AWFileUpload extends JPanel {

	private static final long serialVersionUID = 1L;

	private final long maxBytes;
	private final JButton browse = new JButton(lng("Browse..."));
	private final JLabel held = new JLabel();
	private String chosenName;
	private transient Consumer<byte[]> listener = bytes -> {};

	public AWFileUpload(long maxBytes) {
		super(new GridLayout(2, 1));
		this.maxBytes = maxBytes;
		setOpaque(false);
		add(browse);
		add(held);
		browse.addActionListener(e -> choose());
	}

	/** Told the bytes of each file chosen. */
	public void onChoose(Consumer<byte[]> listener) {
		this.listener = listener;
	}

	/** Shows what is held: nothing, the file chosen, or a stored document. */
	public void show(byte[] content) {
		held.setText(content == null ? lng("No document")
				: (chosenName != null ? chosenName : lng("Stored PDF")) + " (" + (content.length + 1023) / 1024 + " KB)");
		held.setToolTipText(held.getText());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		browse.setEnabled(enabled);
	}

	private void choose() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(lng("PDF documents"), "pdf"));
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		try {
			if (file.length() > maxBytes)
				throw new IOException(lng("The file is larger than") + " " + new DecimalFormat("0.#").format(maxBytes / 1048576.0) + " MB: " + file.getName());
			byte[] bytes = Files.readAllBytes(file.toPath());
			chosenName = file.getName();
			listener.accept(bytes);
		} catch (IOException ex) {
			KOptionPane.showMessageDialog(this, ex.getMessage(), lng("Upload"), KOptionPane.ERROR_MESSAGE);
		}
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
