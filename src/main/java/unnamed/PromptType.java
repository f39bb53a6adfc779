package unnamed;

/**
 * The prompts AppSettings.shouldShowPrompt decides on.
 */
public enum PromptType {
    APP_REVIEW, LOVE_US
}
