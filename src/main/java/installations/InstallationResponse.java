/*
 * Carries one installation record as seven final fields, all set once by the constructor with no
 * checks, so the strings may be null and the numbers may take any value.
 */
package installations;

/** An app installation record: its id, registration status (a {@link common.RegistrationStatus} code) and tokens. */
public final class InstallationResponse {
    public final String fid;
    public final int registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    /**
     * Arguments come in field order, and the two longs sit side by side, so swapping them still
     * compiles.
     */
    public InstallationResponse(String fid, int registrationStatus, String authToken, String refreshToken,
            long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
