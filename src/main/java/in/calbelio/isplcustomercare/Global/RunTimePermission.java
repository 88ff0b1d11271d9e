package in.calbelio.isplcustomercare.Global;

/**
 * LoginActivity keeps a field of this type; nothing is asked of it.
 */
public class RunTimePermission {
}
