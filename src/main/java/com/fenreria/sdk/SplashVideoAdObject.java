/*
 * Splash video creative that declares no fields beyond the inherited link.
 */
package com.fenreria.sdk;

public final class SplashVideoAdObject extends AdObject {
}
