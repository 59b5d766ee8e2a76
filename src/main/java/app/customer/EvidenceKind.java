/*
 * The two kinds an Evidence can carry; KNOWLEDGE is its default.
 */
package app.customer;

public enum EvidenceKind {
    KNOWLEDGE,
    CUSTOMER
}
