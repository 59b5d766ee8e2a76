/*
 * Immutable record of one piece of customer material. It holds an id, the owning customer's id, a
 * title, content, a source label and an enabled flag. CustomerStore writes lists of these to one
 * JSON array and reads them back. enabledMaterialsOf keeps only the records whose flag is true, so
 * turning a record off removes it from an analysis without deleting it.
 */
package app.customer;

import java.util.Objects;


public final class CustomerMaterial {
    /**
     * When a stored entry lacks "source" or "enabled", CustomerStore fills in "手工录入" and true.
     */
    public final String id, customerId, title, content, source; public final boolean enabled;
    public CustomerMaterial(String id, String customerId, String title, String content, String source, boolean enabled) { this.customerId = customerId; this.title = title; this.content = content; this.source = source; this.id = id; this.enabled = enabled; }

    // Read as "active" where the materials are called customer facts (AssistantUtils).
    public final boolean getActive() { return enabled; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerMaterial)) {
            return false;
        }
        CustomerMaterial other = (CustomerMaterial) o;
        // Compares every field, including enabled, so the same material in on and off states is
        // not equal.
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        if (!Objects.equals(customerId, other.customerId)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(content, other.content)) {
            return false;
        }
        if (!Objects.equals(source, other.source)) {
            return false;
        }
        return enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Chains the five strings with multiplier 31 and adds the flag's hash, matching the fields
        // equals compares.
        int hash = ((((id.hashCode() * 31 + customerId.hashCode()) * 31 + title.hashCode()) * 31 + content.hashCode()) * 31 + source.hashCode()) * 31;
        return Boolean.hashCode(enabled) + hash;
    }

    @Override
    public final String toString() {
        return "CustomerMaterial(id=" + id + ", customerId=" + customerId + ", title=" + title + ", content=" + content + ", source=" + source
                + ", enabled=" + enabled + ")";
    }
}
