/*
 * Declares an empty interface with no methods that implementors must provide.
 */
package app.assistant2;

public interface DaoMarker {
}
