/*
 * Unchecked, so callers need not declare it.
 */
package api;

public class CrException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CrException(String sMessage) {
		super(sMessage);
	}
}
