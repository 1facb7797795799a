package ads.core;

/**
 * Base of the objects whose BridgeInvocation methods a BridgeWebView exposes to its pages.
 */
public abstract class JsbBridgeHandlers {
}
