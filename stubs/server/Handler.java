// Stand-in for the app's backend (not available): one endpoint. It returns the envelope's data (a
// JsonElement, or any object Gson can write; null for none) or throws Fail for a business error.
package server;

public interface Handler {
    Object handle(Call call);
}
