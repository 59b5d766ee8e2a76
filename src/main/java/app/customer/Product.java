package app.customer;

/**
 * A product, which is also a knowledge folder. "none" and "common" are pseudo ids, never stored.
 */
public final class Product {
    public final String id, name;

    public Product(String id, String name) { this.id = id; this.name = name; }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof Product && id.equals(((Product) o).id) && name.equals(((Product) o).name));
    }

    @Override
    public final int hashCode() {
        return id.hashCode() * 31 + name.hashCode();
    }

    @Override
    public final String toString() {
        return "Product(id=" + id + ", name=" + name + ")";
    }
}
