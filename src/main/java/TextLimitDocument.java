import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that refuses any insert taking its text past a set number of characters.
 */
@SuppressWarnings("serial")
public class TextLimitDocument extends PlainDocument {
	private int limit;

	public TextLimitDocument(int limit) {
		this.limit = limit;
	}

	/**
	 * Null text is ignored. With a limit of 15 and 15 characters already in, inserting "x" would
	 * make 16 and is refused.
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		// An insert that would not fit is dropped whole.
		if (text != null && getLength() + text.length() <= limit) {
			super.insertString(offset, text, attributes);
		}
	}
}
