package com.fenreria.sdk;

public final class NativeImageAdObject extends AdObject {
}
