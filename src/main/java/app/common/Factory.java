package app.common;

/**
 * A plain lock object; kind only tells the users apart (14: ModelProfileRepository.lock).
 */
public final class Factory {
    public final int kind;

    public Factory(int kind) {
        this.kind = kind;
    }
}
