/*
 * Enumerates three fixed provider constants with no fields or behaviour.
 */
package app.assistant2;

public enum AiProvider {
    OPENAI_CHAT,
    ANTHROPIC_MESSAGES,
    GEMINI_GENERATE_CONTENT
}
