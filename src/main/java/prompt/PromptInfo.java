package prompt;

/** What a biometric prompt shows and allows. negativeButtonText is null when no cancel button shows. */
public final class PromptInfo {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String negativeButtonText;
    /** BiometricManager.Authenticators flags. */
    public final int allowedAuthenticators;
    public final boolean confirmationRequired;

    public PromptInfo(String title, String subtitle, String description, String negativeButtonText,
            int allowedAuthenticators, boolean confirmationRequired) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.allowedAuthenticators = allowedAuthenticators;
        this.confirmationRequired = confirmationRequired;
    }
}
