package net.quavanix.horn;

/**
 * Passes requests from the game to the platform.
 */
public interface IActivityRequestHandler {
    /**
     * Sends a named request, such as "rateApp", "shareApp", "showToast" or "showBanner". Nothing
     * is returned.
     */
    void sendMsg(String msg);

}
