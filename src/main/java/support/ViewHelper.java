package support;

/** A view helper the keyboard view holds; it has no members yet. */
public final class ViewHelper {
}
