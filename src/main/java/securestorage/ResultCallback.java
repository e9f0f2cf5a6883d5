package securestorage;

/** Told once how a storage operation ended. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
