/*
 * Immutable holder of three ints; each constructor argument goes to the field of the same name.
 */
package app.assistant2;

/**
 * Three int values.
 */
public final class IntTriple {
  public final int thirdValue;

  public final int firstValue;

  public final int secondValue;

  public IntTriple(final int firstValue, final int secondValue, final int thirdValue) {
    this.thirdValue = thirdValue;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }
}
