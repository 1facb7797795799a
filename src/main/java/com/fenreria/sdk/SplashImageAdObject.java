/*
 * Splash image creative that declares no fields beyond the inherited link.
 */
package com.fenreria.sdk;

public final class SplashImageAdObject extends AdObject {
}
